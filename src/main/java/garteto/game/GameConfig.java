/*
 * Holds speed, friction, spawn radius, lifetime and scale values, some derived from the second
 * entry of AppConfig.screenSize. The static block runs when the class is first used and reads two
 * strings from BirdlandScene's main activity, so the scene and its activity must exist by then or
 * class initialization fails.
 */
package garteto.game;

import com.taldetor.android.game.birdland.R;
import java.util.ArrayList;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.util.AppConfig;

public class GameConfig
{
    public static float scaleFactor;
    private static GameConfig instance;
    public static ArrayList goalList;
    public static final String greetingText;
    public static final String helpText;
    public float currentSpeed;
    public final float friction;
    public final float lifetime;
    public final float maxSpeed;
    public final float minSpeed;
    public float scale;
    public final float spawnRadius;
    
    static {
        GameConfig.goalList = new ArrayList();
        // For example, a second screen dimension of 800 gives a scaleFactor of 200.
        GameConfig.scaleFactor = AppConfig.screenSize[1] / 4.0f;
        greetingText = BirdlandScene.getInstance().mainActivity.getString(R.string.greeting_text);
        helpText = BirdlandScene.getInstance().mainActivity.getString(R.string.help_text);
    }
    
    private GameConfig() {
        this.minSpeed = 0.4f;
        this.maxSpeed = AppConfig.screenSize[1] / 30;
        this.spawnRadius = 3.0f;
        this.lifetime = 9.0f;
        // For example, 800 / 200.0f gives a starting current speed of 4.
        this.currentSpeed = AppConfig.screenSize[1] / 200.0f;
        this.scale = 1.0f;
        this.friction = 0.7f;
    }
    
    // The instance is never stored, so each call yields a fresh config.
    public static GameConfig getInstance() {
        return GameConfig.instance == null ? new GameConfig() : GameConfig.instance;
    }
}
