/*
 * UI-thread task that puts the no-friends-with-albums text into the messageText view of the
 * fragment's parentListener. Any failure, such as a missing view, is printed and ignored.
 */
package garteto.facebook;

import android.widget.TextView;

import com.taldetor.android.R;

class ErrorTextTask implements Runnable 
{
    final FeedsRequestCallback owner;

    ErrorTextTask(FeedsRequestCallback cb)
    {
        this.owner = cb;
    }

    @Override
    public void run ()
    {
        try
        {
            ((TextView)owner.owner.parentListener.getView().findViewById(R.id.messageText)).setText(owner.owner.getString(R.string.pa_label_no_friends_with_albums));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
