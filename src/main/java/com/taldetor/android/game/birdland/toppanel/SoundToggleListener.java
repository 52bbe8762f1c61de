/*
 * Click handler that passes the current game screen's battle music to the preferences singleton's
 * setMusicOn; GameScreen.instance must be set when it is clicked.
 */
package com.taldetor.android.game.birdland.toppanel;

import android.view.View;
import android.view.View.OnClickListener;

import garteto.game.AppPreferences;
import garteto.gamescreen.GameScreen;

class SoundToggleListener implements OnClickListener {
    final TopPanelView panel;

    SoundToggleListener(TopPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        AppPreferences.getInstance().setMusicOn(GameScreen.instance.battleMusic);
    }
}
