package com.taldetor.android.birdland.wallpaper;

import android.view.MotionEvent;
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
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartWallpaper {
    @Test
    public void start() throws Exception {
        StartGame.start(null);
        StartGame.runUntil(StartGame::cageShows);
        StartGame.controller.get().finish();
        StartGame.end();
        WallpaperEngine engine = WallpaperTest.attach();
        WallpaperGameScene scene = BirdWallpaperService.getInstance().screen.scene;
        for (Object o : scene.getCageItems()) {
            CageItem item = ((ItemActor) o).config;
            System.out.println("ITEM " + item.itemId + " \"" + item.name + "\" at " + item.positionX + "," + item.positionY);
        }
        for (Object o : scene.getBirds()) {
            GameScreen bird = (GameScreen) o;
            System.out.println("BIRD " + bird.characterInfo.name + " state " + bird.stateMachine.state + " at " + bird.getRenderX() + "," + bird.getRenderY());
        }
        WallpaperTest.frames(300);
        GameScreen bird = (GameScreen) scene.getBirds().get(0);
        float x = bird.getRenderX() + bird.getFrameWidth() * bird.scaleX / 2, y = bird.getRenderY() + bird.getFrameHeight() * bird.scaleY / 2;
        WallpaperTest.touch(engine, MotionEvent.ACTION_DOWN, x * Gdx.graphics.getWidth() / scene.getWidth(), Gdx.graphics.getHeight() - 1 - y * Gdx.graphics.getHeight() / scene.getHeight());
        System.out.println("TOUCH on " + bird.characterInfo.name + ": state now " + bird.stateMachine.state + ", " + scene.getRoot().getActors().size() + " actors on the stage");
        engine.onDestroy();
    }
}
