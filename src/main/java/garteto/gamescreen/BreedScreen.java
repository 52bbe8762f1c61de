package garteto.gamescreen;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.taldetor.android.game.birdland.BirdlandScene;
import java.util.ArrayList;
import garteto.assets.AssetLoader;
import garteto.game.UserData;
import garteto.model.ParrotPair;
import garteto.ui.AnimalActor;
import garteto.ui.StencilLabel;
import garteto.util.AppConfig;
import garteto.util.Timer;
import garteto.widgets.SkipButton;

/**
 * Screen that plays the breeding scene for the pair held in parrotPair, then hands both birds on
 * and switches to scene 1.
 */
public class BreedScreen
  implements garteto.f.e, garteto.f.l
{
  /**
   * Static and shared: whatever sets the pair must do so before loadContent runs, because the
   * background, atlases and birds are all read from it there.
   */
  public static ParrotPair parrotPair = new ParrotPair();
  private ParticleEffect bottomLeftEmitter;
  private ParticleEffect bottomRightEmitter;
  private ArrayList burstEmitters;
  /**
   * Guards finish so timers are cancelled and the scene is switched at most once, even if the skip
   * button and a timer both fire.
   */
  private boolean finished;
  private TextureAtlas firstAtlas;
  private ParticleEffect firstBurstEmitter;
  AnimalActor firstBird;
  private ArrayList heartEmitters;
  private ParticleEffect leftHeartEmitter;
  private ParticleEffect rightHeartEmitter;
  private TextureAtlas secondAtlas;
  private ParticleEffect secondBurstEmitter;
  AnimalActor secondBird;
  private TextureAtlas heartAtlas;
  private SpriteBatch spriteBatch;
  garteto.ag.d stage;
  private Timer breedTimer;
  Timer loopTimer;
  garteto.ar.b sound;
  private Timer delayTimer;
  private Timer heartTimer;
  private boolean loaderReady;
  private garteto.g.b loaderTexture;
  private AssetLoader assetLoader;
  private garteto.g.b backgroundTexture;
  private Timer startTimer;
  private boolean animating;
  private boolean texturesLoaded;
  private TextureRegion loaderRegion;
  boolean showingHearts;
  boolean showingBursts;
  
  /**
   * Only the sprite batch is created here; stage, sound, textures and emitters wait for
   * loadContent, so releaseResources must not run before it.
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
  public void a(float elapsedTime)
  {
    // Loading spreads over four frames, each drawing the loader image first: the texture is made,
    // then texturesLoaded is set, then loadContent runs, then the stage animates. This keeps the
    // loader on screen while the heavy loading happens.
    if (this.texturesLoaded && this.loaderReady && this.animating)
    {
      this.stage.a(elapsedTime);
      this.stage.c();
      // Hearts are drawn after the stage so they appear over the birds and background; each group
      // is wrapped in its own begin and end on the stage batch.
      if (this.showingHearts)
      {
        this.stage.e().a();
        for (int i = 0; i < this.heartEmitters.size(); ++i)
          ((ParticleEffect) this.heartEmitters.get(i)).draw(this.stage.e(), elapsedTime);
        this.stage.e().b();
      }
      if (this.showingBursts)
      {
        this.stage.e().a();
        for (int b = 0; b < this.burstEmitters.size(); ++b)
          ((ParticleEffect) this.burstEmitters.get(b)).draw(this.stage.e(), elapsedTime);
        this.stage.e().b();
        // Bursts are drawn last, over the hearts.
        return;
      }
    }
    else
      if (this.texturesLoaded && this.loaderReady)
      {
        this.spriteBatch.a();
        this.spriteBatch.draw(this.loaderRegion, 0.0f, 0.0f, garteto.f.m.b.f(), garteto.f.m.b.g());
        this.spriteBatch.b();
        // loadContent runs after the loader frame is drawn, so the loader is what stays visible
        // while it blocks.
        loadContent();
        // Set only after loadContent returns; if it throws, animating stays false and the next
        // frame calls loadContent again.
        this.animating = true;
        return;
      }
      else
        if (this.loaderReady)
        {
          this.spriteBatch.a();
          this.spriteBatch.draw(this.loaderRegion, 0.0f, 0.0f, garteto.f.m.b.f(), garteto.f.m.b.g());
          this.spriteBatch.b();
          this.texturesLoaded = true;
          return;
        }
        else
        {
          this.loaderTexture = new garteto.g.b(garteto.f.m.e.a("gfx/loader.png", garteto.f.d.Internal));
          this.loaderTexture.a(garteto.g.k.Linear, garteto.g.k.Linear);
          this.loaderTexture.a(garteto.g.f.ClampToEdge, garteto.g.f.ClampToEdge);
          // The region is a fixed 800 by 480 but is stretched to the full screen size as it is
          // drawn.
          this.loaderRegion = new TextureRegion(this.loaderTexture, 0, 0, 800, 480);
          this.spriteBatch.a();
          this.spriteBatch.draw(this.loaderRegion, 0.0f, 0.0f, garteto.f.m.b.f(), garteto.f.m.b.g());
          this.spriteBatch.b();
          this.loaderReady = true;
          return;
        }
  }
  
  @Override
  public void a(int width, int height)
  {
  }
  
  @Override
  public void a()
  {
    // Clearing these flags restarts the load sequence from the first step on the next render, so
    // the loader texture is built again.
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
    // Index 1 is passed as the width and index 0 as the height, the same order used for the
    // background region below.
    this.stage = new garteto.ag.d(AppConfig.screenSize[1], AppConfig.screenSize[0], true);
    sound = garteto.f.m.c.b(garteto.f.m.e.a("snd/FallingInLove.ogg", garteto.f.d.Internal));
    // Both branches try the two storage roots in opposite order; whichever is not preferred is the
    // fallback. If the fallback also throws, the exception leaves this method.
    if (UserData.getInstance().getCurrentWorld().preferExternal)
    {
      try
      {
        this.backgroundTexture = new garteto.g.b(garteto.f.m.e.b(new StringBuilder(String.valueOf(AppConfig.rootPath)).append(parrotPair.status).toString()));
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.backgroundTexture = new garteto.g.b(garteto.f.m.e.c("/Android/data/com.taldetor.android.game.birdland/.cache/" + parrotPair.status));
      }
    }
    else
    {
      try
      {
        this.backgroundTexture = new garteto.g.b(garteto.f.m.e.c("/Android/data/com.taldetor.android.game.birdland/.cache/" + parrotPair.status));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        this.backgroundTexture = new garteto.g.b(garteto.f.m.e.b(new StringBuilder(String.valueOf(AppConfig.rootPath)).append(parrotPair.status).toString()));
      }
    }
    this.backgroundTexture.a(garteto.g.k.Linear, garteto.g.k.Linear);
    this.backgroundTexture.a(garteto.g.f.ClampToEdge, garteto.g.f.ClampToEdge);
    // The region covers the stage size from the top-left corner of the texture.
    StencilLabel bkg = new StencilLabel("", new TextureRegion(this.backgroundTexture, 0, 0, AppConfig.screenSize[1], AppConfig.screenSize[0]));
    this.stage.a(bkg);
    if (parrotPair.parentA.externalPack)
    {
      try
      {
        this.firstAtlas = new TextureAtlas(garteto.f.m.e.b(new StringBuilder(String.valueOf(AppConfig.rootPath)).append(AppConfig.packsDir).append("/").append(parrotPair.parentA.packName).append("/pack").toString()));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        this.firstAtlas = new TextureAtlas(garteto.f.m.e.c("/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.packsDir + "/" + parrotPair.parentA.packName + "/pack"));
      }
    }
    else
    {
      try
      {
        this.firstAtlas = new TextureAtlas(garteto.f.m.e.c("/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.packsDir + "/" + parrotPair.parentA.packName + "/pack"));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        this.firstAtlas = new TextureAtlas(garteto.f.m.e.b(new StringBuilder(String.valueOf(AppConfig.rootPath)).append(AppConfig.packsDir).append("/").append(parrotPair.parentA.packName).append("/pack").toString()));
      }
    }
    // Parents from the same pack share one atlas, so a pack is not loaded twice; releaseResources
    // then calls dispose on that same atlas twice.
    if (parrotPair.parentA.packName.equals(parrotPair.parentB.packName))
      this.secondAtlas = this.firstAtlas;
    else if (parrotPair.parentB.externalPack)
    {
      try
      {
        this.secondAtlas = new TextureAtlas(garteto.f.m.e.b(new StringBuilder(String.valueOf(AppConfig.rootPath)).append(AppConfig.packsDir).append("/").append(parrotPair.parentB.packName).append("/pack").toString()));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        this.secondAtlas = new TextureAtlas(garteto.f.m.e.c("/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.packsDir + "/" + parrotPair.parentB.packName + "/pack"));
      }
    }
    else
    {
      try
      {
        this.secondAtlas = new TextureAtlas(garteto.f.m.e.c("/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.packsDir + "/" + parrotPair.parentB.packName + "/pack"));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        this.secondAtlas = new TextureAtlas(garteto.f.m.e.b(new StringBuilder(String.valueOf(AppConfig.rootPath)).append(AppConfig.packsDir).append("/").append(parrotPair.parentB.packName).append("/pack").toString()));
      }
    }
    // Linear filtering on every page of both atlases keeps the scaled bird frames smooth.
    for (int i = 0; i < this.firstAtlas.a().size(); ++i)
      ((com.badlogic.gdx.graphics.g2d.q) this.firstAtlas.a().get(i)).f().a(garteto.g.k.Linear, garteto.g.k.Linear);
    for (int j = 0; j < this.secondAtlas.a().size(); ++j)
      ((com.badlogic.gdx.graphics.g2d.q) this.secondAtlas.a().get(j)).f().a(garteto.g.k.Linear, garteto.g.k.Linear);
    // Regions are looked up by the pack name, so every atlas must name its frames after its pack.
    ArrayList firstAtlasRegions = (ArrayList) this.firstAtlas.b(parrotPair.parentA.packName);
    ArrayList secondAtlastRegions = (ArrayList) this.secondAtlas.b(parrotPair.parentB.packName);
    this.firstBird = new AnimalActor(parrotPair.parentA, firstAtlasRegions);
    // At 0.15 seconds a frame, the animation runs at about 6.7 frames a second.
    this.firstBird.setFrameDuration(0.15f);
    try
    {
      // A failed load is only printed; the bird keeps its defaults and the scene goes on.
      this.assetLoader.load("/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.cageDir + "/" + this.firstBird.characterInfo.parrotCount + ".xml", this.firstBird, garteto.f.d.External);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // Both birds are centred and then moved 90 units apart to either side of the middle, e.g. on
    // an 800-wide stage with a 100-wide frame, x is 260 for the first bird and 440 for the second.
    this.firstBird.setRenderX((this.stage.a() - this.firstBird.getFrameWidth()) * 0.5f - 90.0f);
    this.firstBird.setRenderY((this.stage.b() - this.firstBird.getFrameHeight()) * 0.5f);
    this.secondBird = new AnimalActor(parrotPair.parentB, secondAtlastRegions);
    this.secondBird.setFrameDuration(0.15f);
    try
    {
      this.assetLoader.load("/Android/data/com.taldetor.android.game.birdland/.cache/" + AppConfig.cageDir + "/" + this.firstBird.characterInfo.parrotCount + ".xml", this.secondBird, garteto.f.d.External);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // Flipped so the second bird faces the first.
    this.secondBird.setFlipped(true);
    this.secondBird.setRenderX((this.stage.a() - this.secondBird.getFrameWidth()) * 0.5f + 90.0f);
    // The second bird copies the first bird's J instead of computing its own.
    this.secondBird.J = this.firstBird.J;
    garteto.g.b skipTexture = new garteto.g.b(garteto.f.m.e.a("gfx/skipAnimation.png", garteto.f.d.Internal));
    SkipButton skipButton = new SkipButton("", skipTexture);
    // Keeps the skip button 10 units from the right edge and 5 from the bottom.
    skipButton.I = this.stage.a() - skipButton.K - 10.0f;
    skipButton.J = 5.0f;
    this.finished = false;
    this.stage.a(skipButton);
    // Skipping ends the screen through the listener.
    skipButton.c = new ScreenDoneListener(this);
    // The screen becomes the input processor here; releaseResources clears it again.
    garteto.f.m.d.a(this);
    this.heartAtlas = new TextureAtlas(garteto.f.m.e.a("gfx/breed_anim/pack", garteto.f.d.Internal));
    this.heartEmitters = new ArrayList();
    this.bottomRightEmitter = new ParticleEffect();
    this.bottomRightEmitter.load(garteto.f.m.e.a("gfx/breed_anim/heartparticle.p", garteto.f.d.Internal), this.heartAtlas);
    // Four heart emitters sit at the quarter points of the stage, e.g. on 800x480 at (200,120),
    // (200,360), (600,360) and (600,120).
    this.bottomRightEmitter.setPosition(this.stage.a() * 0.25f, this.stage.b() * 0.25f);
    this.heartEmitters.add(this.bottomRightEmitter);
    this.bottomLeftEmitter = new ParticleEffect();
    this.bottomLeftEmitter.load(garteto.f.m.e.a("gfx/breed_anim/heartparticle.p", garteto.f.d.Internal), this.heartAtlas);
    this.bottomLeftEmitter.setPosition(this.stage.a() * 0.25f, this.stage.b() - this.stage.b() * 0.25f);
    this.heartEmitters.add(this.bottomLeftEmitter);
    this.leftHeartEmitter = new ParticleEffect();
    this.leftHeartEmitter.load(garteto.f.m.e.a("gfx/breed_anim/heartparticle.p", garteto.f.d.Internal), this.heartAtlas);
    this.leftHeartEmitter.setPosition(this.stage.a() - this.stage.a() * 0.25f, this.stage.b() - this.stage.b() * 0.25f);
    this.heartEmitters.add(this.leftHeartEmitter);
    this.rightHeartEmitter = new ParticleEffect();
    this.rightHeartEmitter.load(garteto.f.m.e.a("gfx/breed_anim/heartparticle.p", garteto.f.d.Internal), this.heartAtlas);
    this.rightHeartEmitter.setPosition(this.stage.a() - this.stage.a() * 0.25f, this.stage.b() * 0.25f);
    this.heartEmitters.add(this.rightHeartEmitter);
    this.burstEmitters = new ArrayList();
    this.firstBurstEmitter = new ParticleEffect();
    this.firstBurstEmitter.load(garteto.f.m.e.a("gfx/breed_anim/first.p", garteto.f.d.Internal), this.heartAtlas);
    // Both bursts are given a 500 duration and started here, but they are only drawn once
    // showingBursts is set.
    this.firstBurstEmitter.setDuration(500);
    this.firstBurstEmitter.a();
    // The bursts sit at 40% of the width from either side, at 40% of the height.
    this.firstBurstEmitter.setPosition(this.stage.a() * 0.4f, this.stage.b() * 0.4f);
    this.burstEmitters.add(this.firstBurstEmitter);
    this.secondBurstEmitter = new ParticleEffect();
    this.secondBurstEmitter.load(garteto.f.m.e.a("gfx/breed_anim/second.p", garteto.f.d.Internal), this.heartAtlas);
    this.secondBurstEmitter.setPosition(this.stage.a() - this.stage.a() * 0.4f, this.stage.b() * 0.4f);
    this.secondBurstEmitter.setDuration(500);
    this.secondBurstEmitter.a();
    this.burstEmitters.add(this.secondBurstEmitter);
    this.stage.a(this.firstBird);
    // O and P are set to 1 on both birds after they are added to the stage.
    this.firstBird.O = 1.0f;
    this.firstBird.P = 1.0f;
    this.stage.a(this.secondBird);
    this.secondBird.O = 1.0f;
    this.secondBird.P = 1.0f;
    // The sequence starts 4 seconds after loading, through LoadedListener.
    this.startTimer = new Timer(4.0f, false, true, new LoadedListener(this));
    BirdlandScene.getInstance().addUpdateListener(this.startTimer);
  }
  
  /**
   * Finishes the screen once: cancels all timers and then advances to the next scene.
   */
  final void finish()
  {
    if (this.finished)
      return;
    // Every timer is cancelled even if it was never created; disposeTimer swallows the resulting
    // exception.
    disposeTimer(this.startTimer);
    disposeTimer(this.loopTimer);
    disposeTimer(this.breedTimer);
    disposeTimer(this.heartTimer);
    disposeTimer(this.delayTimer);
    // finished is set only after saveAndAdvance returns, so if it throws, a later call tries
    // again.
    saveAndAdvance();
    this.finished = true;
  }
  
  /**
   * Safely cancels a timer, ignoring any failure.
   * @param timer - timer to be cancelled
   */
  private void disposeTimer(Timer timer)
  {
    try
    {
      timer.cancel();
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
    // Both birds' character info goes to user data before the scene switches.
    UserData.getInstance().startBattle(this.firstBird.characterInfo, this.secondBird.characterInfo);
    BirdlandScene.getInstance().switchScene(1);
    BirdlandScene.getInstance().setSceneFlag(false);
  }
  
  /**
   * Show breed animation tween.
   */
  final void playBreedTween()
  {
    // Starts with no duration and no listener; both are set below, after the tweens are built.
    this.breedTimer = new Timer(0.0f, false, false, null);
    BirdlandScene.getInstance().addUpdateListener(this.breedTimer);
    this.breedTimer.start();
    this.firstBird.stand();
    this.secondBird.stand();
    // Tweens chain: after 5 seconds TransitionDoneListener starts the first pair, heartInTween
    // then passes on to heartOutTween and secondHeartTween, and heartOutTween ends with
    // FadeOutListener.
    garteto.o.n firstHeartTween = garteto.o.n.a(-30.0f, 0.0f, 0.5f);
    garteto.o.n secondHeartTween = garteto.o.n.a(-30.0f, 0.0f, 0.5f);
    garteto.ag.h heartOutTween = garteto.o.n.a(30.0f, 0.0f, 0.5f).a(new FadeOutListener(this));
    garteto.ag.h heartInTween = garteto.o.n.a(30.0f, 0.0f, 0.5f).a(new TransitionListener(this, heartOutTween, secondHeartTween));
    this.breedTimer.duration = 5.0f;
    this.breedTimer.setListener(new TransitionDoneListener(this, heartInTween, firstHeartTween));
  }
  
  /**
   * Schedules the timer that fires FlagSetListener after 7.2 seconds.
   */
  private void startHeartTimer()
  {
    // Fires 7.2 seconds after startTimers is called.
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
  
  private void startDelayTimer()
  {
    this.delayTimer = new Timer(0.1f, new FlagSetListener2(this));
    BirdlandScene.getInstance().addUpdateListener(this.delayTimer);
  }
  
  @Override
  public void b()
  {
    releaseResources();
  }
  
  @Override
  public void c()
  {
  }
  
  @Override
  public void d()
  {
  }
  
  /** 
   * Dispose all resources that the screen uses.
   */
  public void releaseResources()
  {
    // Order matters only in that every field must already be set; calling this before loadContent
    // has run fails on the first null.
    this.stage.d();
    // Detaches input so no touch reaches a stage that has been disposed.
    garteto.f.m.d.a(null);
    this.sound.a();
    this.backgroundTexture.d();
    this.firstAtlas.b();
    this.secondAtlas.b();
    this.heartAtlas.b();
    this.loaderTexture.d();
  }
  
  @Override
  public boolean a(int keycode)
  {
    return false;
  }
  
  @Override
  public boolean b(int keycode)
  {
    return false;
  }
  
  @Override
  public boolean a(char character)
  {
    return false;
  }
  
  @Override
  public boolean a(int x, int y, int pointer, int button)
  {
    // Touch events go to the stage so the skip button receives them.
    return this.stage.a(x, y, pointer, button);
  }
  
  @Override
  public boolean b(int x, int y, int pointer, int button)
  {
    return this.stage.b(x, y, pointer, button);
  }
  
  @Override
  public boolean a(int x, int y, int pointer)
  {
    return this.stage.a(x, y, pointer);
  }
}
