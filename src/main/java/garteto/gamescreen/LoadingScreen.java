/*
 * Startup loading screen that draws a background, a logo animation and a label while it logs the
 * user in and downloads their world. render() drives a small state machine over shared flags. Once
 * active is false and the network is connected, it logs in if needed and then starts the world
 * download. LoginCallback clears uidRequested, SyncCallback sets readyToStart, and
 * EndFrameListener sets loadDone at the animation's last frame. The scene switches only when both
 * readyToStart and loadDone are true. show() must run before render() or hide(), since it builds
 * the stage and resources they use.
 */
package garteto.gamescreen;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.ui.ActionEntry;
import garteto.ui.AnimatedSprite;
import garteto.util.AppConfig;
import garteto.core.FileType;
import garteto.core.Gdx;
import garteto.core.Screen;
import garteto.download.ProgressListener;
import garteto.download.FileDownloader;
import garteto.game.UserData;
import garteto.graphics.Texture;
import garteto.graphics.TextureFilter;
import garteto.graphics.TextureWrap;
import garteto.api.ResponseListener;
import garteto.scene.Stage;
import garteto.session.AppSessionManager;
import garteto.scene.LabelActor;
import garteto.scene.SceneActor;

public class LoadingScreen implements Screen {
	/**
	 * Lets the first render after show() only draw, which delays every network step by one frame.
	 */
	private boolean firstFrame = true;
	private Stage transitionTimer;
	private Texture batch;

	private TextureRegion background;
	private TextureAtlas atlas;
	AnimatedSprite loadingAnimation;
	private BitmapFont font;
	LabelActor loadingLabel;

	public boolean active = true;
	public boolean needsLogin = false;
	/**
	 * Set by EndFrameListener when the animation reaches its last frame; show() resets it to
	 * false.
	 */
	boolean loadDone = false;
	/**
	 * Set in render() before logging in and cleared only by a successful LoginCallback.
	 */
	boolean uidRequested = false;

	/**
	 * Set just before the download starts and never reset, so each screen instance starts at most
	 * one download.
	 */
	private boolean downloadStarted = false;
	/**
	 * Set by SyncCallback once the world is downloaded and item data is available.
	 */
	boolean readyToStart = false;

	private ProgressListener loginListener = new MessageListener(this);
	private ResponseListener loginCallback = new LoginCallback(this);
	private ResponseListener syncCallback = new SyncCallback(this);
	
	public LoadingScreen(int width, int height) {
		DebugLog.debug("new loading screen");
	}

	@Override
	public void render(float deltaTime) {
		transitionTimer.act(deltaTime);
		transitionTimer.draw();

		// Both flags are needed. For example, a sync that finishes first still waits for the
		// animation's last frame before switching to scene 2. A finished animation alone falls
		// through to the network branches below.
		if (readyToStart) {
			if (loadDone) {
				BirdlandScene.getInstance().switchScene(2);
			}
		} else if (firstFrame) {
			firstFrame = false;
		} else if (BirdlandScene.getInstance().isNetworkConnected() && !active && needsLogin
				&& !uidRequested) {
			// uidRequested blocks both network branches until LoginCallback clears it, so it is
			// set before the request, whose answer may come before login() returns.
			needsLogin = false;
			uidRequested = true;
			// log in first, then the user's world is downloaded on a later frame
			UserData.login(String.valueOf(AppSessionManager.getInstance().getUserSession().getUserId()),
					loginCallback);
		} else if (BirdlandScene.getInstance().isNetworkConnected() && !active && !needsLogin
				&& !uidRequested && !downloadStarted) {
			UserData userData = UserData.getInstance();
			if (userData == null) {
				needsLogin = true;
			} else {
				downloadStarted = true;
				FileDownloader.startCageLoad(userData.getCurrentWorld(), syncCallback, loginListener);
			}
		}
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void show() {
		DebugLog.debug("show loading screen");
		// Picks the font set that matches a screen width of 320 or 480 pixels.
		if (AppConfig.screenSize[0] == 320) {
			font = new BitmapFont(Gdx.files.internal("gfx/font_320_480/cooperstd.fnt"),
					Gdx.files.internal("gfx/font_320_480/cooperstd.png"), false);
		} else if (AppConfig.screenSize[0] == 480) {
			font = new BitmapFont(Gdx.files.internal("gfx/font_480_800/cooperstd.fnt"),
					Gdx.files.internal("gfx/font_480_800/cooperstd.png"), false);
		}

		loadingLabel = new LabelActor("", font, "Loading...");
		loadingLabel.offsetX = 20;
		loadingLabel.offsetY = 20;

		firstFrame = true;

		active = true;
		loadDone = false;

		// A new stage is built on each show(), so actors from an earlier show are not carried
		// over.
		transitionTimer = new Stage(800, 480, true);

		batch = new Texture(Gdx.files.getFileHandle("gfx/loader.png", FileType.Internal));
		batch.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		batch.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		// The background is the top-left 800x480 region of the loader texture, the same size as
		// the stage.
		background = new TextureRegion(batch, 0, 0, 800, 480);

		SceneActor scene = new SceneActor("", background);

		atlas = new TextureAtlas(Gdx.files.internal("gfx/logo_480_800/pack"));
		ArrayList<AtlasRegion> regions = (ArrayList<AtlasRegion>) atlas.getRegions();
		regions.get(0).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		loadingAnimation = new AnimatedSprite("", regions);

		loadingAnimation.play();
		loadingAnimation.setFrameDuration(0.1f);
		// The event sits on the last frame index (frame 9 of a 10-frame animation, for example),
		// so EndFrameListener fires once the logo has played through.
		loadingAnimation.addEvent(new ActionEntry(loadingAnimation.getFrameCount() - 1, "endFrame",
				new EndFrameListener(this)));
		loadingAnimation.setRenderX(295);
		loadingAnimation.setRenderY(305);

		// Actors are added background first, then the animation, then the label.
		transitionTimer.addActor(scene);
		transitionTimer.addActor(loadingAnimation);
		transitionTimer.addActor(loadingLabel);
	}

	@Override
	public void hide() {
		// These are released here, along with the stage built in show().
		transitionTimer.dispose();
		batch.dispose();
		atlas.dispose();
		font.dispose();
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}
}
