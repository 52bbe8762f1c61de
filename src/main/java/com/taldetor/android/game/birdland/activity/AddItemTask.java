/*
 * When run, adds one bird to the on-screen game through the GameScreen listener and then to the
 * current world's saved parrot list. It keeps a reference to the download runnable that created
 * it.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.game.UserData;
import garteto.gamescreen.GameScreen;
import garteto.model.Parrot;

class AddItemTask implements Runnable {
    final BirdDownloadRunnable owner;
    private final GameScreen listener;
    private final Parrot item;

    AddItemTask(BirdDownloadRunnable owner, GameScreen listener, Parrot item) {
        this.owner = owner;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        listener.addBird(item);
        UserData.getInstance().getCurrentWorld().parrots.add(item);

    }
}
