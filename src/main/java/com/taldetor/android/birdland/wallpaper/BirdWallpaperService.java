/*
 * Runs the live wallpaper's frame loop and holds its shared state. create registers this object
 * for surface-size changes and builds a WallpaperScreen. Each render first runs the Runnables
 * queued by postTask, clears the colour buffer, renders the screen with the frame delta, and then
 * passes that delta to every FloatListener added with addRenderable. When resume finds that the
 * database reports a changed wallpaper, it releases the current screen's assets and queues a
 * WallpaperStartTask, so the new screen is built at the start of the next render. The static
 * instance field points to the most recently constructed service until dispose clears it.
 */
package com.taldetor.android.birdland.wallpaper;

import android.util.Log;
import android.view.Display;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import garteto.util.AppConfig;
import garteto.util.Dialogs;
import garteto.util.FloatListener;
import garteto.database.GameDatabase;

public class BirdWallpaperService extends WallpaperListener implements SurfaceSizeListener{
    public static Display display;
    /**
     * Set by the constructor and cleared by dispose, so getInstance returns null before
     * construction and after disposal.
     */
    private static BirdWallpaperService instance;
    /**
     * Runnables from postTask. They run in the order they were queued, at the start of the next
     * render.
     */
    private ArrayList pendingTasks = new ArrayList();
    /**
     * FloatListeners that get the frame delta after the screen draws. WallpaperGameScene adds its
     * animator Timer here.
     */
    private ArrayList renderables = new ArrayList();
    public boolean paused = false;
    /**
     * Starts at -1 so that the first render raises it to 0.
     */
    public long frameCount = -1;
    WallpaperEngine engine;
    public WallpaperScreen screen;
    public BirdWallpaperService(WallpaperEngine engine) {
    	instance = this;
    	this.engine = engine;
    }
    public static BirdWallpaperService getInstance() {
        return instance;
    }
    @Override
    public void create() {
        Log.i("BirdWallpaper", "create");
        engine.setSurfaceSizeListener(this);
        startScreen();
    }

    @Override
    public void render() {
    	frameCount++;
        // Each task is removed before it runs. A task that posts another task appends it, and the
        // appended task runs in this same loop.
        while(pendingTasks.size()!= 0){
            ((Runnable)pendingTasks.remove(0)).run();
        }
        // Clearing before the screen draws means the previous frame never shows through.
        garteto.core.Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
        float delta = garteto.core.Gdx.graphics.getDeltaTime();
        // update and draw the screen
        if (screen != null) screen.render(delta);
        // Listeners are called in the order they were added, after the screen has drawn.
        for(int i=0; i<renderables.size(); i++){
            ((FloatListener)renderables.get(i)).onValueChanged(delta);
        }
        
    }
    @Override
    public void resize(int width, int height) {
         super.resize(width, height);
    }
   
   
    
    public void startScreen() {
        
        screen = new WallpaperScreen(this);
        screen.show();
    }
    @Override
    public void pause() {
        Log.i("BirdWallpaper", "pause");
        super.pause();
    }
    /**
     * Static and rewritten on every resume. It records whether isPaused() was true just before
     * super.resume, and is only logged.
     */
    private static boolean wasPreviewed;
    @Override
    public void resume() {
        Log.i("BirdWallpaper", "resume");

        Log.i("BirdWallpaper", "isBeforePreviewed:  "+ wasPreviewed);

        // Old textures are released now, but the rebuild is deferred to the next render through
        // the task queue.
        if (GameDatabase.getInstance().isWallpaperChanged()){
            if (screen != null){
                screen.disposeAssets();
            }
            
            postTask(new WallpaperStartTask(this));    
        }
        // Checked before super.resume, so this reflects the paused state from before resuming. A
        // failure of the analytics event is ignored.
        if (isPaused()){
            try {
                GoogleAnalyticsTracker.getInstance().trackEvent("birdland_wallpaper", "set_wallpaper", "set_wallpaper_1", 1);
            } catch (Exception e) {
                // empty
            }
            wasPreviewed = true;
        }
        else{
            wasPreviewed = false;
        }
        super.resume();
    }
    @Override
    public void dispose() {
        Log.i("BirdWallpaper", "dispose");
        super.dispose();
        instance = null;
    }
    
    boolean hasWallpaper = false;
    public void postTask(Runnable task){
        pendingTasks.add(task);
    }
    
    public void addRenderable(FloatListener aRenderable){
        this.renderables.add(aRenderable);
    }
    
    public void removeRenderable(FloatListener aRenderable){
        // remove(Object) drops only the first equal entry, so a listener that was added twice
        // stays registered once.
        if(this.renderables.contains(aRenderable)){
        	this.renderables.remove(aRenderable);	
        }
    }
    
    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Log.i("BirdWallpaper", "orientationChaged portrait  "+ Dialogs.isPortrait());
        // Portrait passes screenSize[1] as the width and screenSize[0] as the height, with the
        // portrait flag set. Landscape passes them in index order. Both calls need screen, which
        // create builds.
        if (Dialogs.isPortrait()){
            screen.resizeCage(AppConfig.screenSize[1], AppConfig.screenSize[0], true);    
        }
        else{
            screen.resizeCage(AppConfig.screenSize[0], AppConfig.screenSize[1], false);
        }
        
        
    }
    
}
