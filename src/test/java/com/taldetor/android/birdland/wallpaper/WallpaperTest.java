package com.taldetor.android.birdland.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.taldetor.android.game.birdland.ShadowPreparingActivity;
import com.taldetor.android.game.birdland.StartGame;
import garteto.core.Gdx;
import garteto.database.GameDatabase;
import garteto.game.UserData;
import garteto.model.Parrot;
import garteto.scene.Actor;
import garteto.ui.ItemActor;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowPreparingActivity.class)
public class WallpaperTest {

    static void frames(int n) {
        for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
    }

    static void touch(WallpaperEngine engine, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    // Android attaches the engine through WallpaperManager, which Robolectric's android-all can't load: give it the attach record by hand.
    static WallpaperEngine attach() throws Exception {
        WallpaperStarter starter = Robolectric.buildService(WallpaperStarter.class).create().get();
        WallpaperEngine engine = (WallpaperEngine) starter.onCreateEngine();
        Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object wrapper = ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        Field field = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
        field.setAccessible(true);
        field.set(engine, wrapper);
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 800, 480);
        engine.onVisibilityChanged(true);
        frames(10);
        return engine;
    }

    @Test
    public void birdsLiveInTheCageAndReactToTouches() throws Exception {
        WallpaperEngine engine = attach();
        BirdWallpaperService wallpaper = BirdWallpaperService.getInstance();
        WallpaperGameScene scene = wallpaper.screen.scene;
        assertEquals(2, scene.getCageItems().size());
        assertEquals(1, scene.getBirds().size());
        GameScreen bird = (GameScreen) scene.getBirds().get(0);
        ItemActor feeder = (ItemActor) scene.pickRandomFeedable();
        float food = feeder.config.currentValue;

        bird.clearActions();
        bird.characterInfo.hunger = 0;
        bird.stateMachine.setState(4);
        assertSame(feeder, bird.container);
        frames(600);
        assertTrue(feeder.config.currentValue < food);

        bird.clearActions();
        bird.stateMachine.setState(1);
        float x = bird.getRenderX() + bird.getFrameWidth() * bird.scaleX / 2, y = bird.getRenderY() + bird.getFrameHeight() * bird.scaleY / 2;
        int smiles = scene.getRoot().getActors().size();
        touch(engine, MotionEvent.ACTION_DOWN, x * Gdx.graphics.getWidth() / scene.getWidth(), Gdx.graphics.getHeight() - 1 - y * Gdx.graphics.getHeight() / scene.getHeight());
        assertEquals(5, bird.stateMachine.state);
        frames(20);
        assertTrue(scene.getRoot().getActors().size() > smiles);
        touch(engine, MotionEvent.ACTION_UP, x * Gdx.graphics.getWidth() / scene.getWidth(), Gdx.graphics.getHeight() - 1 - y * Gdx.graphics.getHeight() / scene.getHeight());
        assertEquals(2, bird.stateMachine.state);
        // The smiles fade in once they have risen, then out again.
        float brightest = 0;
        for (int i = 0; i < 120; i++, frames(1))
            for (Actor smile : scene.getRoot().getActors()) if (smile instanceof FlyingObstacle) brightest = Math.max(brightest, smile.color.a);
        assertTrue(brightest > 0.5f);

        WallpaperScreen screen = wallpaper.screen;
        GameDatabase.getInstance().setWallpaperChanged(1);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        frames(10);
        assertNotSame(screen, wallpaper.screen);
        assertFalse(GameDatabase.getInstance().isWallpaperChanged());

        engine.onDestroy();
        assertNull(BirdWallpaperService.getInstance());
    }

    @Test
    public void showsTheCageTheGameSaved() throws Exception {
        StartGame.start(null);
        assertTrue(StartGame.runUntil(StartGame::cageShows));
        List<String> saved = new ArrayList<>(), shown = new ArrayList<>(), items = new ArrayList<>();
        for (Parrot p : UserData.getInstance().getCurrentWorld().parrots) saved.add(p.colors);
        StartGame.controller.get().finish();
        StartGame.end();
        WallpaperEngine engine = attach();
        WallpaperGameScene scene = BirdWallpaperService.getInstance().screen.scene;
        assertFalse(scene.useInternalAssets);
        for (Object o : scene.getBirds()) if (((GameScreen) o).fingerStart != null) shown.add(((GameScreen) o).characterInfo.colors);
        assertEquals(saved, shown);
        for (Object o : scene.getCageItems()) items.add(((ItemActor) o).config.itemId);
        assertEquals("[10, 243]", items.toString());
        engine.onDestroy();
    }

    @Test
    public void leavingTheGameWithoutFinishingStillSavesTheCage() throws Exception {
        StartGame.start(null);
        assertTrue(StartGame.runUntil(StartGame::cageShows));
        File saved = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.taldetor.android.game.birdland/.cache/cage_data.xml");
        saved.delete();
        StartGame.end();
        assertTrue(saved.length() > 0);
    }
}
