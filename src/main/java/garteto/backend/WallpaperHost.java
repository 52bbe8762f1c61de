/*
 * Runs the engine inside a live wallpaper. initialize builds the graphics, input, sound and file
 * subsystems and publishes them, together with this host, through the static Gdx fields. onPause
 * and onResume forward lifecycle events to those subsystems, and onResume republishes the Gdx
 * fields so they point at this host again. initialize must run first, because onPause and onResume
 * dereference gameLoop and inputRouter without a null check.
 */
package garteto.backend;

import android.service.wallpaper.WallpaperService;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import java.util.ArrayList;
import java.util.List;

import garteto.core.AudioFactory;
import garteto.core.Files;
import garteto.core.Gdx;
import garteto.core.Graphics;
import garteto.core.Input;

public class WallpaperHost
  implements garteto.core.Logger
{
  static
  {
    // Native libraries load once, when the class is initialized, before any subsystem can be
    // built.
    com.badlogic.gdx.utils.GdxNativesLoader.load();
  }

  protected garteto.backend.AndroidGraphics gameLoop;
  protected garteto.backend.AndroidInput inputRouter;
  protected garteto.backend.SoundManager soundManager;
  protected com.badlogic.gdx.backends.android.AndroidFiles assets;
  protected final List listeners = new ArrayList();
  private android.service.wallpaper.WallpaperService.Engine engine;
  private garteto.app.MyScene config;
  protected android.os.Handler handler;
  /**
   * Stays true until the first onResume, which runs right after initialize.
   */
  protected boolean firstResume = true;

  protected android.service.wallpaper.WallpaperService service;

  public WallpaperHost(android.service.wallpaper.WallpaperService service, android.service.wallpaper.WallpaperService.Engine engine)
  {
    this.service = service;
    this.engine = engine;
  }

  /**
   * The flag becomes useGL20 of a fresh settings object, and every other setting keeps its
   * default.
   */
  public void initialize(garteto.app.MyScene config, boolean flag)
  {
    AndroidApplicationConfiguration config2 = new AndroidApplicationConfiguration();
    config2.useGL20 = flag;
    initialize(config, config2);
  }

  public void initialize(garteto.app.MyScene config, AndroidApplicationConfiguration settings)
  {
    // When settings.resolutionStrategy is null, a default ViewportConfig is used.
    this.gameLoop = new garteto.backend.AndroidGraphics(this, settings.useGL20, settings.resolutionStrategy == null ? new garteto.graphics.ViewportConfig() : settings.resolutionStrategy);
    // Every subsystem is built before the Gdx fields are assigned, so each getter below returns a
    // non-null value.
    this.inputRouter = new garteto.backend.AndroidInput(this, settings);
    this.soundManager = new garteto.backend.SoundManager(getService());
    this.assets = new com.badlogic.gdx.backends.android.AndroidFiles(getService().getAssets());
    this.config = config;
    // A Handler built with no arguments binds to the calling thread's looper, so initialize must
    // run on a thread that has one.
    this.handler = new android.os.Handler();
    Gdx.app = this;
    Gdx.input = getInput(); 
    Gdx.audio = getSoundManager(); 
    Gdx.files = getAssets2(); 
    Gdx.graphics = getGameLoop(); 
  }

  public void onPause()
  {
    // Graphics pause first. Then the sound manager records which streams were playing, and input
    // pauses last.
    this.gameLoop.pause();
    if (this.soundManager != null) this.soundManager.pauseAll();
    this.inputRouter.pause();
  }

  public void onResume()
  {
    Gdx.app = this;
    Gdx.input = this.getInput(); 
    Gdx.audio = this.getSoundManager(); 
    Gdx.files = this.getAssets2(); 
    Gdx.graphics = this.getGameLoop(); 
    ((AndroidInput)this.getInput()).resume();
    // Only the streams that were playing at the last onPause restart.
    if (this.soundManager != null) this.soundManager.resumeAll();
    // The first resume follows initialization, so the graphics are not resumed then
    if (!this.firstResume) this.gameLoop.resume();
    else this.firstResume = false;
  }

  public void releaseSound(){
	// Frees only the SoundPool; music streams are left as they are.
	if(soundManager!= null)soundManager.release();
  }
  
  public AudioFactory getSoundManager()
  {
    return this.soundManager;
  }

  public Files getAssets2()
  {
    return this.assets;
  }

  public Graphics getGameLoop()
  {
    return this.gameLoop;
  }

  public Input getInput()
  {
    return this.inputRouter;
  }
  
  @Override
  public void log(String tag, String message)
  {
    // Logs at debug level under the given tag.
    Log.d(tag, message);
  }
  
  public WallpaperService getService() {
 		return service;
   	}
 	
  public WallpaperService.Engine getEngine() {
 		return engine;
   	}
 	
	public garteto.app.MyScene getConfig() {
	   	return config;
	   	}
  
}
