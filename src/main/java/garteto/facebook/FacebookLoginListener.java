/*
 * Receives the login outcome for the fragment held by a DismissDialogRunnable. On success the
 * stored session is restored into the fragment's session and user info is fetched. Errors are only
 * logged, and a cancel closes with code 10001.
 */
package garteto.facebook;

import android.os.Bundle;

import com.taldetor.android.DebugLog;

import garteto.promo.FragmentActionsListener;
import garteto.facebook.FacebookError;
import garteto.facebook.FacebookException;
import garteto.facebook.FacebookListener;
import garteto.facebook.SessionUtils;

class FacebookLoginListener implements FacebookListener 
{
    final DismissDialogRunnable owner;

    FacebookLoginListener(DismissDialogRunnable dlg)
    {
        super();
        this.owner = dlg;
    }

    @Override
    public void onComplete(Bundle values) 
    {
        try
        {
            // fetchUserInfo runs only after the session has been restored from storage. An
            // exception from either call is printed and not rethrown.
            SessionUtils.restore(owner.fragment.session, owner.fragment.getActivity());
            owner.fragment.fetchUserInfo();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onFacebookError(FacebookError e)
    {
        DebugLog.log(owner.fragment.TAG, "onFacebookError : " + e.getMessage());
    }
    
    @Override
    public void onError(FacebookException e)
    {
        DebugLog.log(owner.fragment.TAG, e.getMessage());
    }
    
    @Override
    public void onCancel()
    {
        ((FragmentActionsListener)owner.fragment.getActivity()).onClose(10001);
    }
}
