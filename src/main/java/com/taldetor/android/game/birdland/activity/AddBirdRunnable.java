/*
 * Runnable that puts a bought parrot into play. It first adds the bird to the game screen, then
 * appends the same Parrot object to the current world's parrot list, so the screen and the world
 * data hold one shared instance.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.game.UserData;
import garteto.gamescreen.GameScreen;
import garteto.model.Parrot;

class AddBirdRunnable implements Runnable {
	final BuyBirdResponseHandler host;
	private final GameScreen loader;
	private final Parrot bird;

	AddBirdRunnable(BuyBirdResponseHandler paramBuyBirdResponseHandler,
			GameScreen paramGameScreen, Parrot paramParrot) {
		this.host = paramBuyBirdResponseHandler;
		this.loader = paramGameScreen;
		this.bird = paramParrot;
	}

	@Override
	public void run() {
		this.loader.addBird(this.bird);
		UserData.getInstance().getCurrentWorld().parrots.add(this.bird);
	}
}
