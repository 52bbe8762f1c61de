/*
 * On click, asks the BirdlandScene singleton to restart the app; it serves as the restart button.
 */
package garteto.util;

import android.view.View;

import com.taldetor.android.game.birdland.BirdlandScene;

class ResumeGameClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        BirdlandScene.getInstance().restartApp();
    }
}
