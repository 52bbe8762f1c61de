/*
 * Scene task that adds a purchased item's actor to the cage screen from the atlas stored under its
 * packId in GameScreen.packTextures, then re-sorts the actor order. ItemResponseHandler queues it
 * when the pack is already in the world's counts map, so no atlas is built here.
 */
package com.taldetor.android.game.birdland.activity;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.gamescreen.GameScreen;
import garteto.model.CageItem;
import garteto.cage.CageScreen;

class RegisterTextureRunnable implements Runnable {
        final ItemResponseHandler host;
	    private final CageItem item;

	    RegisterTextureRunnable(ItemResponseHandler paramItemResponseHandler, CageItem paramCageItem) {
	      this.host = paramItemResponseHandler;
	      this.item = paramCageItem;
	    }

	    @Override
	    public void run() {
	      CageScreen.instance.addItemFromRegion(this.item, (TextureAtlas) GameScreen.instance.packTextures.get(this.item.packId));
	      CageScreen.instance.refreshActorOrder();
	    }
	  }
