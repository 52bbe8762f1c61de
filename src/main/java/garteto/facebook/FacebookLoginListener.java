package garteto.facebook;

import android.os.Bundle;

import com.taldetor.android.DebugLog;

import garteto.promo.FragmentActionsListener;
import garteto.facebookapi.FacebookError;
import garteto.facebookapi.FacebookException;
import garteto.facebookapi.FacebookListener;
import garteto.facebookutils.SessionUtils;

/**
 * Login result handler that restores the saved session and reloads data on success.
 */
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
            // The session must be restored before loadData so that the request uses the new token.
            SessionUtils.restore(owner.owner.session, owner.owner.e());
            owner.owner.loadData();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onFacebookError(FacebookError e)
    {
        DebugLog.log(owner.owner.tag, "onFacebookError : " + e.getMessage());
    }
    
    @Override
    public void onError(FacebookException e)
    {
        DebugLog.log(owner.owner.tag, e.getMessage());
    }
    
    @Override
    public void onCancel()
    {
        ((FragmentActionsListener)owner.owner.e()).showErrorCode(10001);
    }
}
