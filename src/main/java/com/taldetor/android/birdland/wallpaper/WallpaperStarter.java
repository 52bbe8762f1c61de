/*
 * Live wallpaper service that builds the engine. Each onCreateEngine opens the game database,
 * clears its wallpaper-changed flag and publishes the default display and the preset resolution
 * into static fields. It then creates a WallpaperEngine bound to this service. The scene and
 * started fields are filled in later by that engine when it sets up its surface.
 */
package com.taldetor.android.birdland.wallpaper;

import android.content.Context;
import android.content.res.Configuration;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.WindowManager;

import com.eightbitmage.gdxlw.LibdgxWallpaperService;

import garteto.database.GameDatabase;
import garteto.util.AppConfig;
import garteto.util.Dialogs;

public class WallpaperStarter extends LibdgxWallpaperService {
    BirdWallpaperService scene;
    WallpaperEngine engine;
    boolean started = false;

    @Override
    public WallpaperService.Engine onCreateEngine() {
        Log.i("WallpaperStarter", "onCreateEngine");
        GameDatabase.getInstance().open(getApplicationContext());
        GameDatabase.getInstance().setWallpaperChanged(0);
        BirdWallpaperService.display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The values are copied element by element into the existing static array, so anything
        // holding AppConfig.screenSize sees the new values.
        int[] resolution = Dialogs.getDevicePresetResolution();
        AppConfig.screenSize[0] = resolution[0];
        AppConfig.screenSize[1] = resolution[1];
        engine = new WallpaperEngine(this, this);
        return engine;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        Log.i("WallpaperStarter", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
