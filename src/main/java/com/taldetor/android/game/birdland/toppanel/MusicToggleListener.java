/*
 * Click handler that toggles music through the preferences singleton, passing the current game
 * screen's theme music; GameScreen.instance must be set when it is clicked.
 */
package com.taldetor.android.game.birdland.toppanel;

import android.view.View;
import android.view.View.OnClickListener;

import garteto.game.AppPreferences;
import garteto.gamescreen.GameScreen;

class MusicToggleListener implements OnClickListener
{
    final TopPanelView panel;

    MusicToggleListener(TopPanelView panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(View v)
    {
        AppPreferences.getInstance().toggleMusic(GameScreen.instance.themeMusic);
    }
}
