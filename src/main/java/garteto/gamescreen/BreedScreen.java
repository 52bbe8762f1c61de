/*
 * Plays the pairing animation for two parent birds. Over its first three render frames it shows a
 * full-screen loader image, then builds a stage with a background, two bird actors, a skip button,
 * and heart and burst particle effects. The pair to show comes from the static parrotPair, which
 * must be filled before the screen renders. Timers registered with the scene drive the rest of the
 * sequence, and their listener classes call back into the package-private methods and fields here.
 * finish stops every timer once and passes both birds' info to the user data before switching
 * scenes.
 */
package garteto.gamescreen;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.taldetor.android.game.birdland.BirdlandScene;
import java.util.ArrayList;
import garteto.loader.AssetLoader;
import garteto.game.UserData;
import garteto.model.ParrotPair;
import garteto.ui.AnimalActor;
import garteto.ui.StencilLabel;
import garteto.util.AppConfig;
import garteto.util.Timer;
import garteto.widget.SkipButton;

public class BreedScreen
  implements garteto.core.InputProcessor, garteto.core.Screen
{
  /**
   * Shared by all instances. Its status names the background image file, and each parent's colors
   * name that parent's atlas folder and animation regions.
   */
  public static ParrotPair parrotPair = new ParrotPair();
  private ParticleEffect bottomLeftEmitter;
  private ParticleEffect bottomRightEmitter;
  /**
   * Holds the two burst ParticleEffect objects, drawn only while showingBursts is set.
   */
  private ArrayList burstEmitters;
  /**
   * Set by finish so that later calls return at once; loadContent resets it to false.
   */
  private boolean finished;
  private TextureAtlas firstAtlas;
  private ParticleEffect firstBurstEmitter;
  AnimalActor firstBird;
  /**
   * Holds the four heart ParticleEffect objects, drawn only while showingHearts is set.
   */
  private ArrayList heartEmitters;
  private ParticleEffect leftHeartEmitter;
  private ParticleEffect rightHeartEmitter;
  private TextureAtlas secondAtlas;
  private ParticleEffect secondBurstEmitter;
  AnimalActor secondBird;
  /**
   * Loaded from gfx/breed_anim/pack; it supplies the images for all six particle effects.
   */
  private TextureAtlas heartAtlas;
  private SpriteBatch spriteBatch;
  garteto.scene.Stage stage;
  private Timer breedTimer;
  Timer loopTimer;
  garteto.media.MediaPlayerControl sound;
  private Timer delayTimer;
  private Timer heartTimer;
  /**
   * loaderReady, texturesLoaded and animating move render through its one-step-per-frame loading
   * sequence; show clears all three.
   */
  private boolean loaderReady;
  private garteto.graphics.Texture loaderTexture;
  private AssetLoader assetLoader;
  private garteto.graphics.Texture backgroundTexture;
  private garteto.graphics.Texture skipTexture;
  private Timer startTimer;
  private boolean animating;
  private boolean texturesLoaded;
  private TextureRegion loaderRegion;
  /**
   * Package-visible; render draws the heart effects only while this is true.
   */
  boolean showingHearts;
  /**
   * Package-visible; render draws the burst effects only while this is true.
   */
  boolean showingBursts;
  
  /**
   * Only allocates the batch used for the loader and clears the flags; every texture is created
   * later by render.
   */
  public BreedScreen()
  {
    this.assetLoader = new AssetLoader();
    this.texturesLoaded = false;
    this.loaderReady = false;
    this.animating = false;
    this.showingHearts = false;
    this.showingBursts = false;
    this.spriteBatch = new SpriteBatch();
    this.finished = false;
  }
  
  /**
   * Render function: shows the loader image while loading, then draws the stage and the particle effects.
   */
  @Override
  public void render(float elapsedTime)
  {
    // Fourth and later frames: advance and draw the stage, then overlay whichever particle groups
    // are enabled.
    if (this.texturesLoaded && this.loaderReady && this.animating)
    {
      this.stage.act(elapsedTime);
      this.stage.draw();
      if (this.showingHearts)
      {
        this.stage.getSpriteBatch().begin();
        // Passing the frame delta to draw makes each effect both update and render in one call.
        for (int i = 0; i < this.heartEmitters.size(); ++i)
          ((ParticleEffect) this.heartEmitters.get(i)).draw(this.stage.getSpriteBatch(), elapsedTime);
        this.stage.getSpriteBatch().end();
      }
      if (this.showingBursts)
      {
        this.stage.getSpriteBatch().begin();
        for (int b = 0; b < this.burstEmitters.size(); ++b)
          ((ParticleEffect) this.burstEmitters.get(b)).draw(this.stage.getSpriteBatch(), elapsedTime);
        this.stage.getSpriteBatch().end();
        return;
      }
    }
    else
      if (this.texturesLoaded && this.loaderReady)
      {
        // Third frame: the loader is drawn before loadContent blocks, so it stays on screen during
        // the load. animating is set only after loading has finished.
        this.spriteBatch.begin();
        this.spriteBatch.draw(this.loaderRegion, 0.0f, 0.0f, garteto.core.Gdx.graphics.getWidth(), garteto.core.Gdx.graphics.getHeight());
        this.spriteBatch.end();
        loadContent();
        this.animating = true;
        return;
      }
      else
        if (this.loaderReady)
        {
          // Second frame: redraws the loader and only marks the textures as loaded, so the heavy
          // load waits one more frame.
          this.spriteBatch.begin();
          this.spriteBatch.draw(this.loaderRegion, 0.0f, 0.0f, garteto.core.Gdx.graphics.getWidth(), garteto.core.Gdx.graphics.getHeight());
          this.spriteBatch.end();
          this.texturesLoaded = true;
          return;
        }
        else
        {
          // First frame: loads the loader image and stretches its 800x480 region over the whole
          // screen, for example by 1.6 horizontally and 1.5 vertically on a 1280x720 display.
          this.loaderTexture = new garteto.graphics.Texture(garteto.core.Gdx.files.getFileHandle("gfx/loader.png", garteto.core.FileType.Internal));
          this.loaderTexture.setFilter(garteto.graphics.TextureFilter.Linear, garteto.graphics.TextureFilter.Linear);
          this.loaderTexture.setWrap(garteto.graphics.TextureWrap.ClampToEdge, garteto.graphics.TextureWrap.ClampToEdge);
          this.loaderRegion = new TextureRegion(this.loaderTexture, 0, 0, 800, 480);
          this.spriteBatch.begin();
          this.spriteBatch.draw(this.loaderRegion, 0.0f, 0.0f, garteto.core.Gdx.graphics.getWidth(), garteto.core.Gdx.graphics.getHeight());
          this.spriteBatch.end();
          this.loaderReady = true;
          return;
        }
  }
  
  @Override
  public void resize(int width, int height)
  {
  }
  
  @Override
  public void show()
  {
    // Resetting these flags makes the next render start the loader sequence again, which rebuilds
    // the stage and all its content.
    this.texturesLoaded = false;
    this.loaderReady = false;
    this.animating = false;
    this.showingHearts = false;
    this.showingBursts = false;
  }
  
  /**
   * Handles the loading of textures, sound, birds and particle effects for the breeding scene.
   */
  private void loadContent()
  {
    // Stage width comes from screenSize[1] and height from screenSize[0]; the background region
    // below uses the same order.
    this.stage = new garteto.scene.Stage(AppConfig.screenSize[1], AppConfig.screenSize[0], true);
    sound = garteto.core.Gdx.audio.loadMusic(garteto.core.Gdx.files.getFileHandle("snd/FallingInLove.ogg", garteto.core.FileType.Internal));
    // In an embedded world the bundled asset is tried first, with the external cache as fallback;
    // otherwise the cache is tried first. If the fallback also throws, the exception leaves
    // loadContent.
    if (UserData.getInstance().getCurrentWorld().fromEmbed)
    {
      try
      {
        this.backgroundTexture = new garteto.graphics.Texture(garteto.core.Gdx.files.internal(new StringBuilder(String.valueOf(AppConfig.gfxPath)).append(parrotPair.status).toString()));
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.backgroundTexture = new garteto.graphics.Texture(garteto.core.Gdx.files.external("/Android/data/com.taldetor.android.game.birdland/.cache/" + parrotPair.status));
      }
    }
    else
    {
      try
      {
        this.backgroundTexture = new garteto.graphics.Texture(garteto.core.Gdx.files.external("/Android/data/com.taldetor.android.game.birdland/.cache/" + parrotPair.status));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        this.backgroundTexture = new garteto.graphics.Texture(garteto.core.Gdx.files.internal(new StringBuilder(String.valueOf(AppConfig.gfxPath)).append(parrotPair.status).toString()));
      }
    }
    this.backgroundTexture.setFilter(garteto.graphics.TextureFilter.Linear, garteto.graphics.TextureFilter.Linear);
    this.backgroundTexture.setWrap(garteto.graphics.TextureWrap.ClampToEdge, garteto.graphics.TextureWrap.ClampToEdge);
    // The background is a StencilLabel with no text, added to the stage before the birds and the
    // skip button.
    StencilLabel bkg = new StencilLabel("", new TextureRegion(this.backgroundTexture, 0, 0, AppConfig.screenSize[1], AppConfig.screenSize[0]));
    this.stage.addActor(bkg);
    // Each parent's atlas follows the same embedded-first or cache-first rule, using the folder
    // named by that parent's colors.
    if (parrotPair.parentA.fromEmbed)
    {
      try
      {
        this.firstAtlas = new TextureAtlas(garteto.core.Gdx.files.internal(new StringBuilder(String.valueOf(AppConfig.gfxPath)).append(AppConfig.birdImagesDir).append("/").append(parrotPair.parentA.colors).append("/pack").toString()));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        this.firstAtlas = new TextureAtlas(garteto.core.Gdx.files.external("/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.birdImagesDir + "/" + parrotPair.parentA.colors + "/pack"));
      }
    }
    else
    {
      try
      {
        this.firstAtlas = new TextureAtlas(garteto.core.Gdx.files.external("/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.birdImagesDir + "/" + parrotPair.parentA.colors + "/pack"));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        this.firstAtlas = new TextureAtlas(garteto.core.Gdx.files.internal(new StringBuilder(String.valueOf(AppConfig.gfxPath)).append(AppConfig.birdImagesDir).append("/").append(parrotPair.parentA.colors).append("/pack").toString()));
      }
    }
    // When both parents have identical colors, they share one atlas object instead of loading it
    // twice.
    if (parrotPair.parentA.colors.equals(parrotPair.parentB.colors))
      this.secondAtlas = this.firstAtlas;
    else if (parrotPair.parentB.fromEmbed)
    {
      try
      {
        this.secondAtlas = new TextureAtlas(garteto.core.Gdx.files.internal(new StringBuilder(String.valueOf(AppConfig.gfxPath)).append(AppConfig.birdImagesDir).append("/").append(parrotPair.parentB.colors).append("/pack").toString()));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        this.secondAtlas = new TextureAtlas(garteto.core.Gdx.files.external("/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.birdImagesDir + "/" + parrotPair.parentB.colors + "/pack"));
      }
    }
    else
    {
      try
      {
        this.secondAtlas = new TextureAtlas(garteto.core.Gdx.files.external("/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.birdImagesDir + "/" + parrotPair.parentB.colors + "/pack"));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        this.secondAtlas = new TextureAtlas(garteto.core.Gdx.files.internal(new StringBuilder(String.valueOf(AppConfig.gfxPath)).append(AppConfig.birdImagesDir).append("/").append(parrotPair.parentB.colors).append("/pack").toString()));
      }
    }
    // Linear filtering is set on every texture referenced by the regions of both atlases.
    for (int i = 0; i < this.firstAtlas.getRegions().size(); ++i)
      ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) this.firstAtlas.getRegions().get(i)).getTexture().setFilter(garteto.graphics.TextureFilter.Linear, garteto.graphics.TextureFilter.Linear);
    for (int j = 0; j < this.secondAtlas.getRegions().size(); ++j)
      ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) this.secondAtlas.getRegions().get(j)).getTexture().setFilter(garteto.graphics.TextureFilter.Linear, garteto.graphics.TextureFilter.Linear);
    // findRegions with each parent's colors string picks that bird's animation frames.
    ArrayList firstAtlasRegions = (ArrayList) this.firstAtlas.findRegions(parrotPair.parentA.colors);
    ArrayList secondAtlastRegions = (ArrayList) this.secondAtlas.findRegions(parrotPair.parentB.colors);
    this.firstBird = new AnimalActor(parrotPair.parentA, firstAtlasRegions);
    this.firstBird.setFrameDuration(0.15f);
    // The per-species XML is read only from the external cache; a failure is printed and setup
    // continues.
    try
    {
      this.assetLoader.load("/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.birdXmlDir + "/" + this.firstBird.characterInfo.species + ".xml", this.firstBird, garteto.core.FileType.External);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // Birds are centred horizontally, then moved 90 units apart. For example, a stage width of 800
    // and a frame width of 200 give x = 210 for the first bird and 390 for the second.
    this.firstBird.setRenderX((this.stage.getWidth() - this.firstBird.getFrameWidth()) * 0.5f - 90.0f);
    this.firstBird.setRenderY((this.stage.getHeight() - this.firstBird.getFrameHeight()) * 0.5f);
    this.secondBird = new AnimalActor(parrotPair.parentB, secondAtlastRegions);
    this.secondBird.setFrameDuration(0.15f);
    try
    {
      this.assetLoader.load("/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.birdXmlDir + "/" + this.secondBird.characterInfo.species + ".xml", this.secondBird, garteto.core.FileType.External);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // The second bird is mirrored and copies the first bird's y directly.
    this.secondBird.setFlipped(true);
    this.secondBird.setRenderX((this.stage.getWidth() - this.secondBird.getFrameWidth()) * 0.5f + 90.0f);
    this.secondBird.y = this.firstBird.y;
    this.skipTexture = new garteto.graphics.Texture(garteto.core.Gdx.files.getFileHandle("gfx/skipAnimation.png", garteto.core.FileType.Internal));
    SkipButton skipButton = new SkipButton("", skipTexture);
    // The skip button sits 10 units in from the right edge and 5 units up from y = 0.
    skipButton.x = this.stage.getWidth() - skipButton.width - 10.0f;
    skipButton.y = 5.0f;
    this.finished = false;
    this.stage.addActor(skipButton);
    skipButton.clickListener = new ScreenDoneListener(this);
    // From here on, touches reach this screen, which forwards them to the stage and its skip
    // button.
    garteto.core.Gdx.input.setInputProcessor(this);
    this.heartAtlas = new TextureAtlas(garteto.core.Gdx.files.getFileHandle("gfx/breed_anim/pack", garteto.core.FileType.Internal));
    this.heartEmitters = new ArrayList();
    // The four heart effects share one definition and sit at the quarter points. On an 800x480
    // stage, in the order added, they are at (200,120), (200,360), (600,360) and (600,120).
    this.bottomRightEmitter = new ParticleEffect();
    this.bottomRightEmitter.load(garteto.core.Gdx.files.getFileHandle("gfx/breed_anim/heartparticle.p", garteto.core.FileType.Internal), this.heartAtlas);
    this.bottomRightEmitter.setPosition(this.stage.getWidth() * 0.25f, this.stage.getHeight() * 0.25f);
    this.heartEmitters.add(this.bottomRightEmitter);
    this.bottomLeftEmitter = new ParticleEffect();
    this.bottomLeftEmitter.load(garteto.core.Gdx.files.getFileHandle("gfx/breed_anim/heartparticle.p", garteto.core.FileType.Internal), this.heartAtlas);
    this.bottomLeftEmitter.setPosition(this.stage.getWidth() * 0.25f, this.stage.getHeight() - this.stage.getHeight() * 0.25f);
    this.heartEmitters.add(this.bottomLeftEmitter);
    this.leftHeartEmitter = new ParticleEffect();
    this.leftHeartEmitter.load(garteto.core.Gdx.files.getFileHandle("gfx/breed_anim/heartparticle.p", garteto.core.FileType.Internal), this.heartAtlas);
    this.leftHeartEmitter.setPosition(this.stage.getWidth() - this.stage.getWidth() * 0.25f, this.stage.getHeight() - this.stage.getHeight() * 0.25f);
    this.heartEmitters.add(this.leftHeartEmitter);
    this.rightHeartEmitter = new ParticleEffect();
    this.rightHeartEmitter.load(garteto.core.Gdx.files.getFileHandle("gfx/breed_anim/heartparticle.p", garteto.core.FileType.Internal), this.heartAtlas);
    this.rightHeartEmitter.setPosition(this.stage.getWidth() - this.stage.getWidth() * 0.25f, this.stage.getHeight() * 0.25f);
    this.heartEmitters.add(this.rightHeartEmitter);
    this.burstEmitters = new ArrayList();
    // The burst effects get a duration of 500 and are started immediately. They sit at 40% and 60%
    // of the width and 40% of the height, for example (320,192) and (480,192) on an 800x480 stage.
    this.firstBurstEmitter = new ParticleEffect();
    this.firstBurstEmitter.load(garteto.core.Gdx.files.getFileHandle("gfx/breed_anim/first.p", garteto.core.FileType.Internal), this.heartAtlas);
    this.firstBurstEmitter.setDuration(500);
    this.firstBurstEmitter.start();
    this.firstBurstEmitter.setPosition(this.stage.getWidth() * 0.4f, this.stage.getHeight() * 0.4f);
    this.burstEmitters.add(this.firstBurstEmitter);
    this.secondBurstEmitter = new ParticleEffect();
    this.secondBurstEmitter.load(garteto.core.Gdx.files.getFileHandle("gfx/breed_anim/second.p", garteto.core.FileType.Internal), this.heartAtlas);
    this.secondBurstEmitter.setPosition(this.stage.getWidth() - this.stage.getWidth() * 0.4f, this.stage.getHeight() * 0.4f);
    this.secondBurstEmitter.setDuration(500);
    this.secondBurstEmitter.start();
    this.burstEmitters.add(this.secondBurstEmitter);
    this.stage.addActor(this.firstBird);
    this.firstBird.scaleX = 1.0f;
    this.firstBird.scaleY = 1.0f;
    this.stage.addActor(this.secondBird);
    this.secondBird.scaleX = 1.0f;
    this.secondBird.scaleY = 1.0f;
    // The start timer, built with a LoadedListener for this screen, is registered as a scene
    // update listener.
    this.startTimer = new Timer(4.0f, false, true, new LoadedListener(this));
    BirdlandScene.getInstance().addUpdateListener(this.startTimer);
  }
  
  /**
   * Finishes the screen once: cancels all timers and then advances to the next scene.
   */
  final void finish()
  {
    // This guard lets repeated skips or timer callbacks finish only once. Because finished is set
    // after saveAndAdvance, a later call tries again if that step throws.
    if (this.finished)
      return;
    // Timers not yet created are null; disposeTimer absorbs the resulting exception, so finish can
    // run before all five timers exist.
    disposeTimer(this.startTimer);
    disposeTimer(this.loopTimer);
    disposeTimer(this.breedTimer);
    disposeTimer(this.heartTimer);
    disposeTimer(this.delayTimer);
    saveAndAdvance();
    this.finished = true;
  }
  
  /**
   * Safely cancels a timer, ignoring any failure.
   * @param timer - timer to be cancelled
   */
  private void disposeTimer(Timer timer)
  {
    // A null timer throws NullPointerException on stop, which is caught like any other failure.
    try
    {
      timer.stop();
    }
    catch (Exception e)
    {
    }
  }
  
  /**
   * Passes both birds' info to the user data and switches to scene 1.
   */
  final void saveAndAdvance()
  {
    // Reads characterInfo from both birds, so loadContent must already have run; the birds' info
    // is handed over before the scene switches.
    UserData.getInstance().startBattle(this.firstBird.characterInfo, this.secondBird.characterInfo);
    BirdlandScene.getInstance().switchScene(1);
    BirdlandScene.getInstance().setSceneFlag(false);
  }
  
  /**
   * Show breed animation tween.
   */
  final void playBreedTween()
  {
    // The timer is registered and resumed with a zero interval, and only then given its 5-second
    // interval and a TransitionDoneListener carrying heartInTween and firstHeartTween.
    this.breedTimer = new Timer(0.0f, false, false, null);
    BirdlandScene.getInstance().addUpdateListener(this.breedTimer);
    this.breedTimer.resume();
    this.firstBird.stand();
    this.secondBird.stand();
    // All four tweens are 0.5-second horizontal moves of 30 units: the first two move left and the
    // last two move right.
    garteto.actions.MoveBy firstHeartTween = garteto.actions.MoveBy.obtain(-30.0f, 0.0f, 0.5f);
    garteto.actions.MoveBy secondHeartTween = garteto.actions.MoveBy.obtain(-30.0f, 0.0f, 0.5f);
    // Completion chaining: heartOutTween ends in a FadeOutListener, and the end of heartInTween
    // passes heartOutTween and secondHeartTween to a TransitionListener.
    garteto.scene.Action heartOutTween = garteto.actions.MoveBy.obtain(30.0f, 0.0f, 0.5f).setCompletionListener(new FadeOutListener(this));
    garteto.scene.Action heartInTween = garteto.actions.MoveBy.obtain(30.0f, 0.0f, 0.5f).setCompletionListener(new TransitionListener(this, heartOutTween, secondHeartTween));
    this.breedTimer.interval = 5.0f;
    this.breedTimer.setCallback(new TransitionDoneListener(this, heartInTween, firstHeartTween));
  }
  
  /**
   * Schedules the timer that fires FlagSetListener after 7.2 seconds.
   */
  private void startHeartTimer()
  {
    this.heartTimer = new Timer(7.2f, false, true, new FlagSetListener(this));
    BirdlandScene.getInstance().addUpdateListener(this.heartTimer);
  }
  
  /**
   * Starts the heart timer and the 0.1 second delay timer.
   */
  final void startTimers()
  {
    startHeartTimer();
    startDelayTimer();
  }
  
  /**
   * Uses the two-argument Timer constructor with 0.1 and a FlagSetListener2 bound to this screen.
   */
  private void startDelayTimer()
  {
    this.delayTimer = new Timer(0.1f, new FlagSetListener2(this));
    BirdlandScene.getInstance().addUpdateListener(this.delayTimer);
  }
  
  @Override
  public void hide()
  {
    // Leaving the screen releases everything; a later show followed by render loads it all again.
    releaseResources();
  }
  
  @Override
  public void pause()
  {
  }
  
  @Override
  public void resume()
  {
  }
  
  /** 
   * Dispose all resources that the screen uses.
   */
  public void releaseResources()
  {
    // Also detaches this screen from input, so touches stop reaching the disposed stage.
    this.stage.dispose();
    garteto.core.Gdx.input.setInputProcessor(null);
    this.sound.release();
    this.backgroundTexture.dispose();
    this.skipTexture.dispose();
    this.firstAtlas.dispose();
    this.secondAtlas.dispose();
    this.heartAtlas.dispose();
    this.loaderTexture.dispose();
  }
  
  @Override
  public boolean keyDown(int keycode)
  {
    // Key events are never consumed here.
    return false;
  }
  
  @Override
  public boolean keyUp(int keycode)
  {
    return false;
  }
  
  @Override
  public boolean keyTyped(char character)
  {
    return false;
  }
  
  @Override
  public boolean touchDown(int x, int y, int pointer, int button)
  {
    // Touches are forwarded to the stage, and its return value reports whether they were handled.
    return this.stage.touchDown(x, y, pointer, button);
  }
  
  @Override
  public boolean touchUp(int x, int y, int pointer, int button)
  {
    return this.stage.touchUp(x, y, pointer, button);
  }
  
  @Override
  public boolean touchDragged(int x, int y, int pointer)
  {
    return this.stage.touchDragged(x, y, pointer);
  }
}
