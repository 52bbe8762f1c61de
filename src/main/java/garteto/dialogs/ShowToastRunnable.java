/*
 * When run, shows a short map-saved toast using the main activity's application context. It is
 * built with the SaveBitmapRunnable that owns it.
 */
package garteto.dialogs;

import android.widget.Toast;

import garteto.util.Dialogs;

import com.taldetor.android.game.birdland.BirdlandScene;

class ShowToastRunnable implements Runnable {

    final SaveBitmapRunnable owner;

    ShowToastRunnable(SaveBitmapRunnable parent) {
        owner = parent;
    }

    @Override
    public void run() {
        Dialogs.showToast(BirdlandScene.getInstance().mainActivity
                .getApplicationContext(), R.string.message_map_has_been_saved,
                Toast.LENGTH_SHORT);
    }
}
