package com.taldetor.android.birdland.wallpaper;

import android.view.MotionEvent;
import com.taldetor.android.game.birdland.ShadowPreparingActivity;
import com.taldetor.android.game.birdland.StartGame;
import garteto.core.Gdx;
import garteto.model.CageItem;
import garteto.ui.ItemActor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Plays the game until its cage shows and leaves it, which saves the cage for the wallpaper, then starts the live
 * wallpaper under Robolectric and prints what it shows; run with mvn -B test -Dtest=StartWallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowPreparingActivity.class)
public class StartWallpaper {
    @Test
    public void start() throws Exception {
        StartGame.start(null);
        StartGame.runUntil(StartGame::cageShows);
        StartGame.controller.get().finish();
        StartGame.end();
        WallpaperEngine engine = WallpaperTest.attach();
        WallpaperGameScene scene = BirdWallpaperService.getInstance().screen.scene;
        System.out.println("CAGE from " + (scene.useInternalAssets ? "the asset fallback" : "the saved cage_data.xml") + ", THEME " + scene.getTheme().region.getTexture().getWidth() + "x" + scene.getTheme().region.getTexture().getHeight() + " texture");
        for (Object o : scene.getCageItems()) {
            CageItem item = ((ItemActor) o).config;
            System.out.println("ITEM " + item.itemId + " pack " + item.packId + (item.isFood ? " feeder" : "") + " at " + item.positionX + "," + item.positionY);
        }
        for (Object o : scene.getBirds()) {
            GameScreen bird = (GameScreen) o;
            System.out.println("BIRD colour " + bird.characterInfo.colors + " specie " + bird.characterInfo.species + " age " + bird.characterInfo.stage + " state " + bird.stateMachine.state + " at " + bird.getRenderX() + "," + bird.getRenderY());
        }
        WallpaperTest.frames(300);
        GameScreen bird = (GameScreen) scene.getBirds().get(0);
        float x = bird.getRenderX() + bird.getFrameWidth() * bird.scaleX / 2, y = bird.getRenderY() + bird.getFrameHeight() * bird.scaleY / 2;
        int actors = scene.getRoot().getActors().size(), state = bird.stateMachine.state;
        WallpaperTest.touch(engine, MotionEvent.ACTION_DOWN, x * Gdx.graphics.getWidth() / scene.getWidth(), Gdx.graphics.getHeight() - 1 - y * Gdx.graphics.getHeight() / scene.getHeight());
        int down = bird.stateMachine.state;
        WallpaperTest.frames(20);
        int smiles = scene.getRoot().getActors().size() - actors;
        WallpaperTest.touch(engine, MotionEvent.ACTION_UP, x * Gdx.graphics.getWidth() / scene.getWidth(), Gdx.graphics.getHeight() - 1 - y * Gdx.graphics.getHeight() / scene.getHeight());
        System.out.println("TOUCH on bird colour " + bird.characterInfo.colors + ": state " + state + " -> " + down + " on down (finger clip), " + smiles + " smile(s) added, " + bird.stateMachine.state + " after up");
        engine.onDestroy();
    }
}
