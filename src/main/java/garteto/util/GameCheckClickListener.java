/*
 * Retry action for the offline dialog. If the network is still down, it shows a toast and leaves
 * the dialog open. If the user is not logged in, it closes the dialog and has the scene check the
 * connection again. Otherwise it notifies the API queue and closes the dialog.
 */
package garteto.util;

import com.taldetor.android.game.birdland.R;
import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.BirdlandApi;
import garteto.dialogs.MessageDialog;
import garteto.session.AppSessionManager;

class GameCheckClickListener implements View.OnClickListener {
    private final Activity activity;

    private final MessageDialog dialog;

    GameCheckClickListener(Activity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!BirdlandScene.getInstance().isNetworkConnected())
            Dialogs.showToastResource(activity.getApplicationContext(), R.string.still_offline, Toast.LENGTH_SHORT);
        else if (!AppSessionManager.getInstance().isLoggedIn()) {
            dialog.dismiss();
            BirdlandScene.getInstance().checkConnection(false);

        } else {
            BirdlandApi.notifyQueue(null);
            dialog.dismiss();
        }
    }

}
