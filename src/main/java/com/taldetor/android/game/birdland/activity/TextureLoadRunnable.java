package com.taldetor.android.game.birdland.activity;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.DebugLog;

import garteto.util.AppConfig;
import garteto.core.Gdx;
import garteto.gamescreen.GameScreen;
import garteto.model.Asset;
import garteto.model.CageItem;
import garteto.cage.CageScreen;

/**
 * Scene task that builds the TextureAtlas for a newly bought item's pack, stores it in
 * GameScreen.packTextures under the asset name and adds the item's actor from it. Embedded packs
 * load from the internal gfxPath, and downloaded ones load from the app's external cache folder.
 */
class TextureLoadRunnable implements Runnable {
        final ItemResponseHandler host;
	    private final Asset info;
	    private final CageItem item;

	    TextureLoadRunnable(ItemResponseHandler paramItemResponseHandler, Asset paramAssets, CageItem paramCageItem) {
	      this.host = paramItemResponseHandler;
	      this.info = paramAssets;
	      this.item = paramCageItem;
	    }

	    @Override
	    public void run() {
	      TextureAtlas localTextureAtlas;
	      if (this.info.ready) {
	        DebugLog.log("path: " + AppConfig.gfxPath + this.info.assetPath + "/pack");
	        localTextureAtlas = new TextureAtlas(Gdx.files.internal(AppConfig.gfxPath + this.info.assetPath + "/pack"));
	      } else {
	        // For an assetPath of items/pack7, this reads .cache/items/pack7/pack.
	        localTextureAtlas = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.birdland/.cache/" + this.info.assetPath + "/pack"));
	      }
	      // assetName was set from item.packId, so the lookup on the next line returns the atlas
	      // just stored.
	      GameScreen.instance.packTextures.put(this.info.assetName, localTextureAtlas);
	      CageScreen.instance.addItemFromRegion(this.item, (TextureAtlas) GameScreen.instance.packTextures.get(this.item.packId));
	      CageScreen.instance.refreshActorOrder();
	    }
	  }
