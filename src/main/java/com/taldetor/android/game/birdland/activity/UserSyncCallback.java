/*
 * Session callback that compares the stored display name with the signed-in session user's id.
 * When they differ, it asks the server to replace the stored user with the session id and leaves
 * the progress open for StatusUpdateCallback. When they match, or the session fails, it closes the
 * progress at once.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.api.BirdlandApi;
import garteto.game.UserData;
import garteto.session.AppSessionManager;
import garteto.session.SessionCallback;
import garteto.session.SessionRequest;

class UserSyncCallback implements SessionCallback {
    final MainActivity activity;

    UserSyncCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SessionRequest request) {
        if (!UserData.getInstance().data.displayName.equals(String.valueOf(AppSessionManager.getInstance().getCurrentUser().getId()))) {
            BirdlandApi.replaceRemoveUser(UserData.getInstance().data.displayName, String.valueOf(AppSessionManager.getInstance().getCurrentUser().getId()), new StatusUpdateCallback(this));
        } else {
            activity.dismissProgress();
        }
    }

    @Override
    public void onError(SessionRequest request, Exception e) {
        activity.dismissProgress();
    }
}
