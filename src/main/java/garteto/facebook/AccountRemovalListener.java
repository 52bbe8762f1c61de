/*
 * Acts on a finished logout request from LogoutDialogFragment. It clears cookies and the stored
 * session, then removes the logged-out account from the saved list. The dialog's accounts array is
 * filtered by the dialog's accessToken, and the result is saved under "fbAccounts" and swapped
 * into the dialog. The host activity is then told through onAccountRemoved, and the dialog redraws
 * its list.
 */
package garteto.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

import garteto.facebook.BaseRequestListener;
import garteto.facebook.FacebookCookies;
import garteto.facebook.SessionUtils;
import garteto.promo.FragmentActionsListener;

class AccountRemovalListener extends BaseRequestListener {
    
    final LogoutDialogFragment facebookFragment;

    AccountRemovalListener(LogoutDialogFragment controller) {
        this.facebookFragment = controller;
    }
    
    @Override
    public void onComplete(String arg0, Object arg1) {
        
        // With no saved accounts, nothing is cleared, saved or redrawn.
        if (facebookFragment.accounts.length() > 0) {

            FacebookCookies.clearCookies(facebookFragment.getActivity());
            SessionUtils.clear(facebookFragment.getActivity());

            try {
                JSONArray tmp = new JSONArray();
                JSONObject accountObject;
                int arrayLength = facebookFragment.accounts.length();
                
                // keep every account except the one that was logged out
                for (int i = 0; i < arrayLength; i++) {
                    accountObject = facebookFragment.accounts.getJSONObject(i);

                    // Entries are matched by token, not by userId, so every entry carrying that
                    // token is dropped. An entry without "accessToken" makes getString throw, and
                    // the rest of the update is skipped.
                    if (!accountObject.getString("accessToken").equals(facebookFragment.userId)) {
                        tmp.put(accountObject);
                    }
                }
                
                facebookFragment.store.writeJsonArray(facebookFragment.getActivity().getApplicationContext(), "fbAccounts", tmp);
                facebookFragment.accounts = tmp;
                
                ((FragmentActionsListener) facebookFragment.getActivity()).hideProgressDialog();
                
                facebookFragment.loadProfile();
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    
}
