/*
 * Builds and runs the cage scene. show creates the world, then fillCageFirstTime reaches loadCage,
 * which either enqueues a reused loader task for cage data already held or first asks the server
 * for it. When a load finishes, populateCage rebuilds the cage from its pack atlases, items, chest
 * and parrots, and addBird turns each parrot into an actor. Atlases are cached in two maps, keyed
 * by asset name and by parrot colors, and dispose frees them. When a pack or bird file fails to
 * load, its cache directory is deleted and a dialog is posted to the UI thread.
 */
package garteto.gamescreen;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import com.taldetor.android.DebugLog;
import com.taldetor.android.birdland.wallpaper.LiveWallpaperSupport;
import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.BirdlandApi;
import garteto.loader.AssetLoader;
import garteto.cage.CageScreen;
import garteto.util.AppConfig;
import garteto.util.Dialogs;
import garteto.util.Recyclable;
import garteto.game.AppPreferences;
import garteto.game.UserData;
import garteto.dialogs.BirdDialog;
import garteto.download.FileDownloader;
import garteto.model.Asset;
import garteto.model.Cage;
import garteto.model.CageItem;
import garteto.model.Friend;
import garteto.model.Parrot;
import garteto.model.XmlParser;
import garteto.ui.BirdActor;
import garteto.ui.CoinEffect;
import garteto.ui.FloatingEffect;
import garteto.ui.MenuPanel;
import garteto.ui.SparkEffect;
import garteto.ui.SpriteFactory;
import garteto.ui.ToggleButton2;

public class GameScreen implements Recyclable, garteto.core.Screen {
	/**
	 * Set by the constructor and cleared in dispose.
	 */
	public static GameScreen	instance;
	public com.badlogic.gdx.graphics.g2d.TextureRegion	shiningStarSprite;
	public com.badlogic.gdx.graphics.g2d.TextureRegion	happySmileSprite;
	private CageScreen	world;
	private XmlParser	parser;
	private AssetLoader	assetLoader	= new AssetLoader();
	/**
	 * Atlases stored under each asset's name and looked up by each item's packId; an asset already
	 * present is not loaded again.
	 */
	public HashMap			packTextures	= new HashMap();
	/**
	 * Bird atlases keyed by the parrot's colors string, so parrots with equal colors share one
	 * atlas.
	 */
	public HashMap			colorPacks	= new HashMap();
	/**
	 * Runnables held until QueueListener.onLoadFinished runs them in insertion order.
	 */
	ArrayList								pendingTasks = new ArrayList();
	QueueListener queueListener	= new QueueListener(this);
	/**
	 * The loader tasks are reused: loadCage sets their cage field and enqueues the same object, so
	 * each load overwrites the previous target.
	 */
	LoadSceneTask	birdHandler	= new LoadSceneTask(this);
	LoadCageTask fillHandler	= new LoadCageTask(this);
	/**
	 * Static, so the first-run block in fillCageFirstTime runs once per process rather than once
	 * per GameScreen; while it is true, loadCage also skips clearDirt.
	 */
	private static boolean	firstTime	= true;
	public garteto.media.MediaPlayerControl	themeMusic;
	public garteto.media.MediaPlayerControl	battleMusic;
	public garteto.media.StateListener chkSound;
	public garteto.media.StateListener	clickSound;
	public garteto.media.StateListener	coinSound;
	public garteto.media.StateListener	cleanSound;
	
	public GameScreen() {
		instance = this;
	}
	
	@Override
	public void render(float delta) {
		// world exists only after show, so render must not run before show.
		world.act(delta);
		world.draw();
	}
	
	@Override
	public void resize(int width, int height) {}
		
	@Override
	public void show() {
		world = new CageScreen(AppConfig.screenSize[1], AppConfig.screenSize[0], this.parser, true);
		// These sprites come from the world's atlas, so they can only be looked up after the world
		// is created.
		this.shiningStarSprite = world.atlas.findRegion("shiningStar");
		happySmileSprite = world.atlas.findRegion("happySmile");
		FloatingEffect.reset();		
		SparkEffect.reset();
		CoinEffect.initPool();
		fillCageFirstTime(UserData.getInstance().getCurrentWorld(), (UserData.getInstance().data.chestClosed));
		
		chkSound = garteto.core.Gdx.audio.loadSound(garteto.core.Gdx.files.getFileHandle("snd/chktz.ogg", garteto.core.FileType.Internal));
		clickSound = garteto.core.Gdx.audio.loadSound(garteto.core.Gdx.files.getFileHandle("snd/Click.ogg", garteto.core.FileType.Internal));
		coinSound = garteto.core.Gdx.audio.loadSound(garteto.core.Gdx.files.getFileHandle("snd/Coin.ogg", garteto.core.FileType.Internal));
		cleanSound = garteto.core.Gdx.audio.loadSound(garteto.core.Gdx.files.getFileHandle("snd/clean.ogg", garteto.core.FileType.Internal));
	}
	
	/**
	 * cage only receives fromEmbed as its chestMoneyUsed flag. loadCage decides which cage loads,
	 * and a null id means the current world; the flag later reaches populateCage through
	 * FinishLoadRunnable.
	 */
	public void fillCageFirstTime(Cage cage, boolean fromEmbed) {
		DebugLog.log("fillCageFirstTime");
		
		AppPreferences.getInstance().setSendNotifications(UserData.getInstance().data.config.sendNotifications);	
		world.game = BirdlandScene.getInstance().items;
		cage.chestMoneyUsed = fromEmbed;
		
		// This runs while firstTime is still true, so loadCage skips clearDirt on this first pass.
		selectCage(null, null);
		
		if(firstTime) {
			// The tutorial is offered only when user data is initialized and its tutorial flag is
			// set.
			if(UserData.initialized && UserData.getInstance().data.config.tutorialFlag) {
				BirdlandScene.getInstance().runOnUiThread(new ShowTutorialDialogTask(this));
			}
			
			if(!UserData.initialized) {
				try {
					// Any exception from the wallpaper check or the cage sync is swallowed, so
					// clearCounters and the steps that follow still run.
					if(!BirdDialog.getInstance().dialogShown && AppPreferences.getInstance().getWallpaperShowCount() < 2 && LiveWallpaperSupport.isSupported(BirdlandScene.getInstance().mainActivity)) {
						BirdlandScene.getInstance().saveCageData();
						CageScreen.instance.syncCageToServer();
						CageScreen.instance.resetFeedTimer();
					}
				} catch(Exception e) {}
			AppPreferences.getInstance().clearCounters();
			}
			
			// These steps are posted to the activity's UI thread in the order shown, not run here.
			BirdlandScene.getInstance().mainActivity.runOnUiThread(new DismissDialogTask(this));
			BirdlandScene.getInstance().mainActivity.runOnUiThread(BirdlandScene.getInstance().mainActivity::initTapjoy);
			
			if(!UserData.initialized  && UserData.getInstance().data.config.showBanner) {
				BirdlandScene.getInstance().mainActivity.runOnUiThread(new TrackDialogEventTask(this));	
			}
		}
		
		// Cleared after every call, so later calls skip the whole first-run block.
		firstTime = false;
	}
	
	/**
	 * Rebuilds the world from scratch: first clearCage, then the nest, pack atlases, items, chest,
	 * theme and parrots. force is used only when creating the chest.
	 */
	public void populateCage(Cage currentCage, boolean force) {
		BirdDialog.getInstance().hideDialog(false);
		world.clearCage();
		if(AppConfig.mode == 1) UserData.getInstance().data.selectCage(currentCage.userCageId);
		world.addCageActor(SpriteFactory.createDefaultBird(world.atlas.findRegions("Nest")));
		
		for(Asset asset:currentCage.counts.values()) {
			if(!packTextures.containsKey(asset.assetName)) {	
				com.badlogic.gdx.graphics.g2d.TextureAtlas textureAtlas;
				// Ready assets are read from internal storage under gfxPath; the rest are read
				// from the external download cache.
				if (asset.ready) {
					DebugLog.log("path: " + AppConfig.gfxPath + asset.assetPath + "/pack");
					textureAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas(garteto.core.Gdx.files.internal(AppConfig.gfxPath + asset.assetPath + "/pack"));
				} else {
					try {
						textureAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas(garteto.core.Gdx.files.external("/Android/data/com.taldetor.android.game.birdland/.cache/" + asset.assetPath  + "/pack"));
					} catch (Exception e) {
						e.printStackTrace();
						FileDownloader.deleteRecursive(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Android/data/com.taldetor.android.game.birdland/.cache/").append(asset.assetPath).toString()));
						BirdlandScene.getInstance().runOnUiThread(new ShowAlertDialogTask(this));
						// Returning here leaves the cage with only the nest; its items, chest,
						// theme and parrots are not added.
						return;
					}
				}
				packTextures.put(asset.assetName, textureAtlas);
			}
		}
			
		for(CageItem item:currentCage.items) {
			DebugLog.log("item id: " + item.itemId + " packId: " + item.packId);
			try {	
				world.addItemFromRegion(item, (com.badlogic.gdx.graphics.g2d.TextureAtlas)packTextures.get(item.packId));
			} catch(IndexOutOfBoundsException e) {
				e.printStackTrace();
				BirdlandScene.getInstance().showErrorDialogMaybeAsync(3, Dialogs.stackTraceToString(e), true);
				FileDownloader.deleteRecursive(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Android/data/com.taldetor.android.game.birdland/.cache/").append("items").toString()));
				DebugLog.error("item id: " + item.itemId + " packId: " + item.packId);
			}
		}
		
		// Only the cage at index 0 gets the chest, offset by -100 in x and +30 in y from the
		// world's center.
		if(currentCage.index == 0) {
			ToggleButton2 chest = SpriteFactory.createBirdAt(world.atlas.findRegions("chest"), world.getCenterX() - 100.0F, world.getCenterY() + 30.0F, force);	
			world.addCageActor(chest);
		}
		
		world.refreshActorOrder();
		// lastName keeps the previous cage's name before applyCageData replaces world.cage.
		// Switching from a cage named Garden gives Garden; on the first load world.cage is null,
		// so it is empty.
		String lastName;
		if(world.cage == null) {
			lastName = "";
		} else {
			lastName = world.cage.name;
		}
		
		world.applyCageData(currentCage);
		
		String name;
		
		// After applyCageData, name is empty only if world.cage is still null; otherwise
		// loadCageTheme receives the old name alongside currentCage.name.
		if(world.cage == null) name = "";
		else name = lastName;
		
		world.loadCageTheme(currentCage.theme, currentCage.fromEmbed, name, currentCage.name);
		
		for(Parrot p:currentCage.parrots) {
			// addBird's false result is ignored, so one failed parrot does not stop the rest.
			addBird(p);
		}
		
		// In mode 1 the cage was also selected in user data at the start, and the pack task is
		// posted only after the cage is built.
		if(AppConfig.mode == 1) BirdlandScene.getInstance().runOnUiThread(new ApplyPackTask(this, currentCage));
		world.enableGoalButton();
	}
	
	/**
	 * Records the friend in queueListener before loading and always passes queueListener as the
	 * callback.
	 */
	public void selectCage(Friend friend, String cageId) {
		queueListener.onCageLoaded(friend);
		loadCage(friend, cageId, queueListener);
	}
	  
	/**
	 * A friend counts as another user only when it is non-null and its userId differs from the
	 * player's; otherwise the player's own cages are used. A cage marked fullData is loaded by
	 * enqueuing a reused task; otherwise a loading message is posted and the server is asked for
	 * the cage, with a callback chosen per case.
	 */
	public void loadCage(Friend friend, String cageId, Callback callback) {
		BirdDialog.getInstance().hideDialog(false);
		if(!firstTime) CageScreen.instance.clearDirt();
		
		if(friend != null && !friend.userId.equals((UserData.getInstance().data.userId))) {
			UserData.getInstance().data.currentFriend = friend;
			// When the friend has no cage list, the cage info is requested from the server instead
			// of looked up.
			if(friend.cages == null) {
				BirdlandScene.getInstance().runOnUiThread(new CageLoadTask(this));
				BirdlandApi.getCageInfo(friend.userId, cageId, new LevelJsonCallback(this, friend, cageId));
			} else {
				fillHandler.cage = friend.findCage(cageId);
				if(fillHandler.cage.fullData) {
					BirdlandScene.getInstance().enqueueTask(fillHandler);
				} else {
					BirdlandScene.getInstance().runOnUiThread(new ShowLoadingTextTask(this));	
					BirdlandApi.getCageInfo(friend.userId, cageId, new BreedJsonCallback(this));
				}
			}
		} else {
			// A null id, or the current world's own id, loads the current world directly without a
			// server call.
			if(cageId == null || cageId.equals(UserData.getInstance().getCurrentWorld().userCageId)) {
				birdHandler.cage = UserData.getInstance().getCurrentWorld();
				BirdlandScene.getInstance().enqueueTask(birdHandler);
			} else {
				Cage selectedCage = UserData.getInstance().data.findCage(cageId);
				if(selectedCage.fullData) {
					birdHandler.cage = selectedCage;
					BirdlandScene.getInstance().enqueueTask(birdHandler);
				} else {
					BirdlandScene.getInstance().runOnUiThread(new ShowLoadingTextTask2(this)); 
					BirdlandApi.getCageInfo(UserData.getInstance().data.userId, cageId, new CageJsonCallback(this, cageId));
				} 
			} 	
		}
	}
	
	/**
	 * Stages 2 and 3 become BirdActor instances and stage 1 an egg MenuPanel; any other stage adds
	 * nothing yet still returns true. False means a load step failed, after its cache directory
	 * was deleted and a dialog posted.
	 */
	public boolean addBird(Parrot p) {
		DebugLog.log("addBird colors: " + p.colors + " birdId: " + p.parrotId);
		if(p.stage == 3 || p.stage == 2) {
			com.badlogic.gdx.graphics.g2d.TextureAtlas textureAtlas;
			if(colorPacks.containsKey(p.colors)) {
				textureAtlas = (com.badlogic.gdx.graphics.g2d.TextureAtlas)colorPacks.get(p.colors);
			} else {
				if(p.fromEmbed)
					textureAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas(garteto.core.Gdx.files.internal(AppConfig.gfxPath + AppConfig.birdImagesDir + "/" + p.colors + "/pack"));
				else {
					try {
						textureAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas(garteto.core.Gdx.files.external("/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.birdImagesDir + "/" + p.colors + "/pack"));
					} catch (Exception e) {
						e.printStackTrace();
						FileDownloader.deleteRecursive(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Android/data/com.taldetor.android.game.birdland/.cache/").append(AppConfig.birdImagesDir + "/" + p.colors).toString()));
						BirdlandScene.getInstance().runOnUiThread(new ShowLoadingDialogTask(this));
						return false;
					}
				}
				colorPacks.put(p.colors, textureAtlas);
			}
			// Regions are looked up by the colors string itself, so the atlas must name its frames
			// after it.
			ArrayList hand = (ArrayList)textureAtlas.findRegions(p.colors);
						
			BirdActor actor = null;
			try {
				actor = new BirdActor(p, hand);
			} catch (Exception e) {
				FileDownloader.deleteRecursive(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Android/data/com.taldetor.android.game.birdland/.cache/").append(AppConfig.birdImagesDir + "/" + p.colors).toString()));
				BirdlandScene.getInstance().runOnUiThread(new ShowNoticeDialogTask(this));
				if(actor != null){
					try {
						actor.onDetach();
					} catch (Exception e2) {
						
					}
				}
				return false;
			}
			
			
			// When the stored image quality is 1, the actor's textures switch to linear filtering.
			if(AppPreferences.getInstance().getImageQuality(1) == 1) {
				actor.tint(garteto.graphics.TextureFilter.Linear, garteto.graphics.TextureFilter.Linear);
			}
			
			try {
				// The species XML is read from internal gfx for embedded birds, and from the
				// external cache otherwise.
				if(p.fromEmbed) assetLoader.load((AppConfig.gfxPath + AppConfig.birdXmlDir + "/" + p.species + ".xml"), actor, garteto.core.FileType.Internal);
				else  assetLoader.load(("/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.birdXmlDir + "/" + p.species + ".xml"), actor, garteto.core.FileType.External);
			} catch(Exception e) {
				e.printStackTrace();
				// On failure the whole bird XML cache directory is deleted, not just this species'
				// file.
				FileDownloader.deleteRecursive(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Android/data/com.taldetor.android.game.birdland/.cache/").append(AppConfig.birdXmlDir).toString()));
				BirdlandScene.getInstance().runOnUiThread(new ShowErrorDialogTask(this, e));
				try {
					actor.onDetach();
				} catch (Exception  e2) {
					
				}
				return false;	
			}
			
			try {
				this.world.addBird(actor);
			} catch(IndexOutOfBoundsException e) {
				e.printStackTrace();
				// The actor is removed from the world and detached, so no half-added bird remains.
				this.world.removeCageBird(actor);
				FileDownloader.deleteRecursive(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Android/data/com.taldetor.android.game.birdland/.cache/").append(AppConfig.birdXmlDir).toString()));
				BirdlandScene.getInstance().showErrorDialogMaybeAsync(3, Dialogs.stackTraceToString(e), true);	
				try {
					actor.onDetach();
				} catch (Exception e2) {}
				return false;
			}
			
			// Density 1 scales birds to 0.095; every other density uses 0.17.
			if(AppConfig.density ==  1) {
				actor.setScaleFactor(0.095f);	
			} else {
				actor.setScaleFactor(0.17f*1.f);
			}
		} else if(p.stage == 1) {
			ArrayList hand = (ArrayList) world.atlas.findRegions("Egg");
			MenuPanel panel = new MenuPanel(p, hand);
			this.world.addCageBird(panel);
		}
		return true;
	}
	
	@Override
	public void hide() {
		DebugLog.log("gamescreen hide");
		// Hiding disposes the screen, so a hidden GameScreen is not shown again.
		dispose();
	}
	
	@Override
	public void pause() {
		DebugLog.log("gamescreen pause");
	}
	
	@Override
	public void resume() {
	}
	
	/**
	 * Clears both static instances and nulls the atlas maps, so later loads need a new GameScreen.
	 * Only themeMusic is null-checked; the other sounds are released unconditionally and must
	 * exist.
	 */
	public void dispose() {
		CageScreen.instance.dispose();
		CageScreen.instance = null;
		instance = null;
		for(com.badlogic.gdx.graphics.g2d.TextureAtlas textureAtlas : (Collection<com.badlogic.gdx.graphics.g2d.TextureAtlas>)colorPacks.values()) {
			textureAtlas.dispose();
		}
		colorPacks = null;
		for(com.badlogic.gdx.graphics.g2d.TextureAtlas textureAtlas : (Collection<com.badlogic.gdx.graphics.g2d.TextureAtlas>)packTextures.values()) {
			textureAtlas.dispose();
		}
		packTextures = null;
		if(themeMusic != null) themeMusic.release();
		battleMusic.release();
		chkSound.release();
		clickSound.release();
		coinSound.release();
		cleanSound.release();
	}
	
	/**
	 * Tasks wait until the next onLoadFinished, which runs them in order on its own thread.
	 */
	public void queueTask(Runnable task) {
		pendingTasks.add(task);
	}
}
