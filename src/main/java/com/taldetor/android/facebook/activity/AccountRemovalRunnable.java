/*
 * Runs once a logout has finished. It clears the stored session and drops every saved account
 * whose access token equals the activity's current token. The shorter list is written back under
 * "fbAccounts", and then the screen either reloads, finishes or asks for confirmation. All state
 * is reached through the owning LogoutRunnable's activity, and the dialog listeners created here
 * take this runnable as their owner.
 */
package com.taldetor.android.facebook.activity;

import android.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garteto.facebook.SessionUtils;
import garteto.session.AppSessionManager;

class AccountRemovalRunnable implements Runnable {
    final LogoutRunnable owner;

    AccountRemovalRunnable(LogoutRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SessionUtils.clear(owner.activity.getApplicationContext());
        if (owner.activity.accounts.length() > 0) {
            try {
                // Builds a filtered copy rather than removing entries in place; for example, three
                // accounts with one matching token leave two. The copy replaces activity.accounts
                // only after the write returns, so a throwing write leaves the in-memory list as
                // it was.
                JSONArray newAccounts = new JSONArray();
                int n = owner.activity.accounts.length();
                for (int i = 0; i < n; i++) {
                    JSONObject srcEntry = owner.activity.accounts.getJSONObject(i);
                    if (!srcEntry.getString("accessToken").equals(owner.activity.accessToken)) {
                        newAccounts.put(srcEntry);
                    }
                }
                owner.activity.storage.writeJsonArray(owner.activity.getApplicationContext(), "fbAccounts", newAccounts);
                owner.activity.accounts = newAccounts;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // In reload mode the linked token is cleared and the screen is refreshed in place unless
        // the activity is finishing; the method returns here in every reload case.
        if (owner.activity.reloadAfterLogout) {
            if (!owner.activity.isFinishing()) {
                owner.activity.linkedToken = null;
                SessionUtils.clear(owner.activity.getApplicationContext());
                try {
                    owner.activity.refresh();
                    return;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            return;
        }
        // The activity finishes when no current user is known or the current user differs from the
        // linked user. When they match, the confirmation dialog appears only if a valid app
        // session exists; otherwise nothing more happens.
        if (owner.activity.currentUserId == null || !owner.activity.currentUserId.equals(owner.activity.linkedUserId)) {
            owner.activity.finish();
        } else if (AppSessionManager.getInstance().hasSession() && AppSessionManager.getInstance().getSession().isValid()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
            // Non-cancelable, so the dialog closes only through its Yes or No buttons.
            builder.setMessage("Are you sure you want to disconnect this account from Pixelnest ?").setCancelable(false).setPositiveButton("Yes", new ConfirmExitListener(this)).setNegativeButton("No", new DismissAndFinishListener(this));
            builder.create().show();
        }
    }
}
