/*
 * Receives the outcome of the login that LoginRunnable opens and acts on its owner
 * LoginController. On success it marks the token as new when asked, saves the session and fetches
 * the user's profile. Cancelling tells the host to cancel with code 10001, and errors are only
 * logged.
 */
package garteto.facebook;

import android.os.Bundle;

import com.taldetor.android.DebugLog;

import garteto.facebook.FacebookError;
import garteto.facebook.FacebookException;
import garteto.facebook.FacebookListener;
import garteto.facebook.SessionUtils;

class LoginCallback implements FacebookListener {
    
    final LoginRunnable outerFragment;
    
    private final boolean newTokenFlag;
    
    LoginCallback(LoginRunnable facebookFragment, boolean newTokenFlag) {
        this.outerFragment = facebookFragment;
        this.newTokenFlag = newTokenFlag;
    }
    
    @Override
    public void onComplete(Bundle values) {
        try {
            
            // newTokenFlag is true for the login opened when no saved account exists, and false
            // for the one opened after a menu logout.
            if (newTokenFlag) {
                outerFragment.owner.newToken = true;
            }
            
            // The session is saved before fetchUserInfo, so the profile request and any later
            // restore use the new token. Any exception along the way is only logged.
            SessionUtils.save(outerFragment.owner.session, outerFragment.owner.getActivity());
            
            outerFragment.owner.fetchUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onFacebookError(FacebookError error) {
        DebugLog.log(LoginController.TAG, "onFacebookError : " + error.getMessage());
    }
    
    @Override
    public void onError(FacebookException error) {
        DebugLog.log(LoginController.TAG, error.getMessage());
    }
    
    @Override
    public void onCancel() {
        outerFragment.owner.listener.onClose(10001);
    }
}
