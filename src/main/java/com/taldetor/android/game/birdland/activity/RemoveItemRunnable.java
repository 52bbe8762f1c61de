/*
 * Scene task that takes a sold bird off the cage screen by id. If the bird is found, it removes
 * the bird's Parrot from the current world and reports events 10 and 1 with the remaining count;
 * an unknown id does nothing.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.ui.BirdActor;
import garteto.game.ShopManager2;
import garteto.game.UserData;
import garteto.model.Cage;
import garteto.cage.CageScreen;

class RemoveItemRunnable implements Runnable {
	final ItemLoadRunnable host;
	private final String path;

	RemoveItemRunnable(ItemLoadRunnable paramItemLoadRunnable, String paramString) {
		this.host = paramItemLoadRunnable;
		this.path = paramString;
	}

	@Override
	public void run() {
		BirdActor actor = (BirdActor) CageScreen.instance.takeBirdById(this.path);
		if (actor != null) {
			Cage localCage = UserData.getInstance().getCurrentWorld();
			localCage.parrots.remove(actor.characterInfo);
			int i = Integer.parseInt(actor.characterInfo.species);
			int j = Integer.parseInt(actor.characterInfo.parrotId);
			// Counted after the removal, so a cage with three birds of this species reports 2 in
			// both events.
			int k = localCage.countParrotsByLevel(i);
			ShopManager2.getInstance().sendEvent(10, k, i,
					localCage.index + 1, null);
			ShopManager2.getInstance().sendEvent(1, k, j, localCage.index + 1,
					null);
		}
	}
}
