/*
 * Runnable that finishes removing a placed item. It hides the progress dialog and, when a cage
 * screen is open, takes the item's actor off it. It then drops the item's config from the current
 * world and reports the new counts through ShopManager2.
 */
package com.taldetor.android.game.birdland.activity;

import garteto.ui.ItemActor;
import garteto.game.ShopManager2;
import garteto.game.UserData;
import garteto.model.Cage;
import garteto.cage.CageScreen;

class BirdAddRunnable implements Runnable {
        final RemoveItemCallback host;
	    private final ItemActor item;
	    private final String key;

	    BirdAddRunnable(RemoveItemCallback paramRemoveItemCallback, ItemActor paramItemActor, String paramString) {
	      this.host = paramRemoveItemCallback;
	      this.item = paramItemActor;
	      this.key = paramString;
	    }

	    @Override
	    public void run() {
	      this.host.owner.activity.dismissProgress();
	      if (CageScreen.instance != null) {
	        if (this.item.config.standable) {
	          CageScreen.instance.refreshBirdsOn(this.item);
	        }
	        CageScreen.instance.takeActorById(this.key);
	      }
	      UserData.getInstance().getCurrentWorld().items.remove(this.item.config);
	      Cage localCage = UserData.getInstance().getCurrentWorld();
	      // itemId must be a decimal string, since parseInt throws NumberFormatException on
	      // anything else.
	      int i = Integer.parseInt(this.item.config.itemId);
	      // Counted after the removal above, so a cage that held three items of id 5 gives j = 2.
	      int j = localCage.countItemsOfId(i);
	      int k = localCage.getItemCount();
	      ShopManager2.getInstance().sendEvent(2, j, i, localCage.index + 1, null);
	      ShopManager2.getInstance().sendEvent(12, k, localCage.index + 1, -1, null);
	    }
	  }
