/*
 * Dismisses its message dialog first, then asks the game scene singleton to restart the app.
 * BirdlandScene.getInstance() must be non-null at click time.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;
import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.dialogs.MessageDialog;

class ShopNavigateClickListener implements android.view.View.OnClickListener {
    
    private final MessageDialog dialog;
    final MessageRunnable owner;
    
    ShopNavigateClickListener(MessageRunnable messageRunnable, MessageDialog dialog) {
        owner = messageRunnable;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        BirdlandScene.getInstance().restartApp();
    }
}
