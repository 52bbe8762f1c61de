/*
 * UI-thread task that hides the progress indicator of the activity behind owner.owner, ignoring
 * any failure including a failed cast. It then shows the account-info loading error in titleView.
 */
package garteto.facebook;

import com.taldetor.android.R;

import garteto.promo.FragmentActionsListener;

class ShowErrorTask implements Runnable
{
    final AlbumsResponseListener owner;
    
    ShowErrorTask(AlbumsResponseListener fb)
    {
        this.owner = fb;
    }
    
    @Override
    public void run() {
        try
        {
            ((FragmentActionsListener)owner.owner.getActivity()).hideProgress();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        owner.owner.titleView.setText(owner.owner.getString(R.string.pa_msg_loading_account_info_error));
    }
}
