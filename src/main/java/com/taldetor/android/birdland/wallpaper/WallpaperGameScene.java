/*
 * A stage that holds the wallpaper cage: a background theme, cage items and birds, all inside the
 * gameContainer group. The items and birds are also kept in their own lists, so the pick methods
 * can choose items by their standable or food flag. loadTheme puts the background at child index 0
 * so it draws beneath everything else. An animator Timer, registered with the owner service,
 * receives the frame delta through the service's render loop. startAnimation sets the shared
 * FlyingObstacle bounds and restarts that timer. Touch callbacks are passed on to the stage's own
 * handlers with pointer 0 and button 0.
 */
package com.taldetor.android.birdland.wallpaper;

import com.taldetor.android.DebugLog;

import java.util.ArrayList;

import garteto.util.AppConfig;
import garteto.util.Recyclable;
import garteto.util.Timer;
import garteto.util.TimerListener;
import garteto.model.ExtendedItem;
import garteto.model.XmlParser;
import garteto.ui.AnimalActor;
import garteto.ui.ItemActor;
import garteto.ui.SpriteFactory;
import garteto.ui.StencilLabel;

public class WallpaperGameScene extends garteto.scene.Stage implements TouchListener, ItemMoveListener, Recyclable{
	/**
	 * GameScreen actors from addBird. dispose calls onDetach on each one as an AnimalActor.
	 */
	private ArrayList birds = new ArrayList(50);
	/**
	 * Items in the order they were added. All four pick methods scan this list.
	 */
	private ArrayList cageItems = new ArrayList(30);

	private StencilLabel themeItem;

	/**
	 * Set by WallpaperScreen.fillCage. It is false while loading from the external cache and true
	 * once that load fails and the built-in data is used.
	 */
	public boolean useInternalAssets = false;
	int layoutIndex;

	BirdWallpaperService owner;

	public boolean enabled = true;	

	/**
	 * Each ProgressSlider reported through onItemMoved, held at most once.
	 */
	private ArrayList movedItems = new ArrayList();
	com.badlogic.gdx.utils.Pool pool = new ObstaclePool(this, 50, 50);
	TimerListener dragListener = new PoolRecycleListener(this);
	/**
	 * Ticks every 0.07 at first. The constructor pauses it until startAnimation resumes it.
	 */
	Timer animator = new Timer(0.07F, true, false, dragListener);

	public String packFolder;
	public String specieFolder;
	
	public garteto.scene.Group gameContainer;
	public XmlParser cage;
	public WallpaperGameScene(float w, float h, XmlParser data, boolean isPortrait,BirdWallpaperService owner){
		super(w, h, isPortrait);
		this.owner = owner;
		gameContainer = new garteto.scene.Group("GameContainer");
		this.addActor(gameContainer);
		this.getSpriteBatch().enableBlending();
		cage = data;
		smileSprite = new com.badlogic.gdx.graphics.g2d.TextureRegion(new garteto.graphics.Texture(garteto.core.Gdx.files.internal("gfx/w_smile.png")));
		// Registered, then paused at once, so the timer only advances after startAnimation.
		owner.addRenderable(animator);
		animator.pause();
	}

	com.badlogic.gdx.graphics.g2d.TextureRegion smileSprite;

	public void startAnimation(float x1, float y1, float x2, float y2, int index, float aDurationFactor){
		// A call made while the timer is running is ignored, so a running animation is never
		// restarted partway.
		if (!animator.isRunning()){

			// The bounds are static on FlyingObstacle and shared. x2 and y2 are stored as the
			// width and height exactly as passed.
			FlyingObstacle.bounds.setX(x1);
			FlyingObstacle.bounds.setY(y1);
			FlyingObstacle.bounds.setWidth(x2);
			FlyingObstacle.bounds.setHeight(y2);
			// The duration factor becomes the timer's tick interval.
			this.animator.interval = aDurationFactor;
			this.layoutIndex = index;
			this.animator.reset();
			this.animator.resume();
		}
	}

	@Override
	public void act(float aDelta) {
		super.act(aDelta);

	}	

	
	public ArrayList getCageItems(){
		return this.cageItems;
	}

	public ArrayList getBirds(){
		return this.birds;
	}

	
	
	public void addItem(TouchableActor aItem){
		this.cageItems.add(aItem);
		gameContainer.addActor(aItem);
		DebugLog.debug("itemX: " + aItem.getRenderX() + " itemY: " + aItem.getRenderY());
		// onItemPlaced is empty in this class, so placing an item has no further effect unless it
		// is overridden.
		this.onItemPlaced(aItem, aItem.getRenderX(), aItem.getRenderY());		
		DebugLog.debug("after itemX: " + aItem.getRenderX() + " itemY: " + aItem.getRenderY());
	}


	public void addItemFromPack(ExtendedItem aItem, com.badlogic.gdx.graphics.g2d.TextureAtlas pack){
		DebugLog.debug("itemId: " + aItem.itemId);
		TouchableActor itemSprite = SpriteFactory.createWallpaperSprite(aItem, pack.findRegions(aItem.itemId), true,this);
		this.addItem(itemSprite);
	}

	public void onItemPlaced(TouchableActor aItem, float aX, float aY) {
	}

	

	/**
	 * Two passes. The first counts the standable items and remembers the last one: a count of 0
	 * returns null, and a count of 1 returns that item with no random draw. Otherwise it draws nu
	 * from 0..count-1 inclusive and returns the nu-th match in the second pass. Example: with [A
	 * standable, B not, C standable], count is 2, and nu=1 skips A, passes over B and returns C.
	 */
	public TouchableActor pickRandomStandable(){
		int count = 0;
		TouchableActor item = null;
		for (TouchableActor a : (ArrayList<TouchableActor>)cageItems)if (a.camera.standable){
			count++;
			item = a;
		}

		if (count == 0)return null;
		if (count == 1)return item;

		int nu = com.badlogic.gdx.math.MathUtils.random(0, count-1);
		int current = 0;

		for (Object it : cageItems){
			item = (TouchableActor) it;
			if (!item.camera.standable)continue;
			if (current++ == nu)return item;
		}

		return null;
	}

	/**
	 * Same selection as pickRandomStandable, except the excluded item, compared by identity, is
	 * never counted or returned. A null exclusion excludes nothing.
	 */
	public ItemActor pickRandomStandableExcept(ItemActor itemToExclude){
		int count = 0;
		TouchableActor item = null;
		for (TouchableActor a : (ArrayList<TouchableActor>)cageItems)if (a.camera.standable && a != itemToExclude){
			count++;
			item = a;
		}

		if (count == 0)return null;
		if (count == 1)return item;

		int nu = com.badlogic.gdx.math.MathUtils.random(0, count-1);
		int current = 0;

		for (Object it : cageItems){
			item = (TouchableActor) it;
			if (!item.camera.standable || item == itemToExclude)continue;
			if (current++ == nu)return item;
		}

		return null;
	}


	/**
	 * Same two-pass selection over items whose isFood flag is set, skipping the excluded item by
	 * identity.
	 */
	public ItemActor pickRandomFeedableExcept(ItemActor itemToExclude){
		int count = 0;
		TouchableActor item = null;
		for (TouchableActor a : (ArrayList<TouchableActor>)cageItems)if (a.camera.isFood && a != itemToExclude){
			count++;
			item = a;
		}

		if (count == 0)return null;
		if (count == 1)return item;

		int nu = com.badlogic.gdx.math.MathUtils.random(0, count-1);
		int current = 0;

		for (Object it : cageItems){
			item = (TouchableActor) it;
			if (!item.camera.isFood || item == itemToExclude)continue;
			if (current++ == nu)return item;
		}

		return null;
	}



	/**
	 * Same two-pass selection over food items, with no exclusion.
	 */
	public TouchableActor pickRandomFeedable(){
		int count = 0;
		TouchableActor item = null;
		for (TouchableActor a : (ArrayList<TouchableActor>)cageItems)if (a.camera.isFood){
			count++;
			item = a;
		}

		if (count == 0)return null;
		if (count == 1)return item;

		int nu = com.badlogic.gdx.math.MathUtils.random(0, count-1);
		int current = 0;

		for (Object it : cageItems){
			item = (TouchableActor) it;
			if (!item.camera.isFood)continue;
			if (current++ == nu)return item;
		}

		return null;
	}

	public void addBird(GameScreen aBird){
		this.birds.add(aBird);
		// The starting position is random within the lower-left quarter: x in [0, width/2] and y
		// in [0, height/2]. onAttach runs only after the bird is in the container.
		aBird.x = com.badlogic.gdx.math.MathUtils.random(0.0F, (float)this.getWidth()/2);
		aBird.y = com.badlogic.gdx.math.MathUtils.random(0.0F, (float)this.getHeight()/2);
		this.gameContainer.addActor(aBird);
		aBird.onAttach();
	}

	public void loadTheme(String path, boolean fromEmbed){
		DebugLog.debug("loading theme");
		try{
			garteto.graphics.Texture bgTexture = null;

			// Embedded themes come from the resolution folder gfx/res_<s0>_<s1>/. Other themes
			// come from the external cache folder.
			if (fromEmbed){
				DebugLog.debug("theme from embed: path: " + AppConfig.gfxPath + path);
				bgTexture = new garteto.graphics.Texture(garteto.core.Gdx.files.internal("gfx/" + "res_" + AppConfig.screenSize[0] + "_" + AppConfig.screenSize[1] + "/" + path));	
			}
			else{
				bgTexture = new garteto.graphics.Texture(garteto.core.Gdx.files.external("/Android/data/com.taldetor.android.game.birdland/.cache/" + path));	
			}
			bgTexture.setFilter(garteto.graphics.TextureFilter.Nearest, garteto.graphics.TextureFilter.Nearest);
			bgTexture.setWrap(garteto.graphics.TextureWrap.ClampToEdge, garteto.graphics.TextureWrap.ClampToEdge);
			
			DebugLog.debug("sizes : " + AppConfig.screenSize[1] + "  " + AppConfig.screenSize[0]);
			// Takes a region screenSize[1] wide and screenSize[0] tall from the texture's corner.
			com.badlogic.gdx.graphics.g2d.TextureRegion region = new com.badlogic.gdx.graphics.g2d.TextureRegion(bgTexture, 0, 0, AppConfig.screenSize[1], AppConfig.screenSize[0]);
			StencilLabel bg = new StencilLabel("",region);
			bg.height = AppConfig.screenSize[1];
			// Width is scaled from the height as s1*s1/s0. For example, with s0=800 and s1=480,
			// the height is 480 and the width is 230400/800 = 288.
			bg.width = (float) (AppConfig.screenSize[1]*AppConfig.screenSize[1])/AppConfig.screenSize[0];
			// The new texture is built before the old theme is removed, so a failed load leaves
			// the old theme showing. The old texture is disposed here because the stage does not
			// dispose it.
			if ( this.themeItem != null){
				this.gameContainer.removeActor(themeItem);
				this.themeItem.region.getTexture().dispose();
			}
			// Index 0 makes the background draw first, behind the items and birds.
			this.gameContainer.addActorAt(0, bg);
			this.themeItem = bg;		
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	public StencilLabel getTheme(){
		return this.themeItem;
	}

	@Override
	public void onItemMoved(ProgressSlider item, float x, float y){
		if (!movedItems.contains(item))this.movedItems.add(item);
	}
	@Override
	public boolean touchDown (int x, int y, int p, int b) {
		return super.touchDown(x, y, p, b);
	}

	@Override
	public boolean touchUp (int x, int y, int p, int b) {

		return super.touchUp(x, y, p, b);
	}

	@Override
	public void dispose() {
		// Wrapped so that a scene which never loaded a theme, where themeItem is null, still goes
		// on to dispose the rest.
		try {
			themeItem.region.getTexture().dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
		smileSprite.getTexture().dispose();
		for(Object bird : this.birds){
			((AnimalActor)bird).onDetach();
		}	
		super.dispose();
	}

	@Override
	public boolean onTouchDown(int aX, int aY) {
			// Adapts TouchListener calls to the stage's handlers with pointer 0 and button 0.
			// Moves go to touchDragged.
			return touchDown(aX, aY, 0, 0);
		
	}

	
	@Override
	public boolean onTouchUp(int aX, int aY) {
		return touchUp(aX, aY, 0, 0);
	}

	
	@Override
	public boolean onTouchMove(int aX, int aY) {
		return touchDragged(aX, aY, 0);
	}
}
