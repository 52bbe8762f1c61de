/*
 * Runs the cage scene: a Stage whose gameContainer holds the theme background, the cage items, the
 * birds, invisible boundary lines and dirt sprites, with a bottomBar of stats and mode buttons
 * drawn above it. The cage is modelled as four slanted bands between an outer and an inner corner
 * rectangle. placeItemActor and updatePositions clamp each item into the band of its mode and
 * store a depth fraction in offsetX, which decides draw order. Birds and items are added and
 * removed through paired methods that keep the lists, the container and the cloned snapshots in
 * cageItems and birdData in step. syncCageToServer compares live values against those snapshots,
 * sends only the changes together with pending rewards, then retakes the snapshot.
 */
package garteto.cage;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.actions.Delay;
import garteto.actions.FadeIn;
import garteto.actions.MoveTo;
import garteto.actions.Parallel;
import garteto.actions.RotateBy;
import garteto.actions.ScaleTo;
import garteto.actions.Sequence;
import garteto.api.BirdlandApi;
import garteto.game.AppPreferences;
import garteto.game.GameConfig;
import garteto.game.RewardNotifier;
import garteto.game.ShopManager;
import garteto.game.ShopManager2;
import garteto.game.SoundUtil;
import garteto.game.UpdateListener;
import garteto.game.UserData;
import garteto.media.MediaPlayerControl;
import garteto.model.Cage;
import garteto.model.CageItem;
import garteto.model.Parrot;
import garteto.model.UserProfile;
import garteto.model.XmlParser;
import garteto.dialogs.BirdDialog;
import garteto.download.FileDownloader;
import garteto.core.FileType;
import garteto.core.Gdx;
import garteto.graphics.Texture;
import garteto.graphics.TextureFilter;
import garteto.graphics.TextureWrap;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.scene.Stage;
import garteto.gamescreen.GameScreen;
import garteto.ui.AnimalActor;
import garteto.ui.BirdActor;
import garteto.ui.OneShotButton;
import garteto.ui.FloatingEffect;
import garteto.ui.HoldableButton;
import garteto.ui.ItemActor;
import garteto.ui.MenuPanel;
import garteto.ui.PassiveActor;
import garteto.ui.PositionCallback;
import garteto.ui.Slider;
import garteto.ui.SpriteFactory;
import garteto.ui.StencilLabel;
import garteto.ui.TextLabel;
import garteto.ui.ToggleSprite;
import garteto.util.AppConfig;
import garteto.util.SpriteLayout;
import garteto.util.Recyclable;
import garteto.util.Timer;
import garteto.scene.LabelActor;
import garteto.scene.SceneActor;
import garteto.widget.SkipButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CageScreen extends Stage implements Recyclable, PositionCallback {
    /**
     * Set to the most recently constructed screen; showWallpaperNotification reads the atlas
     * through it.
     */
    public static CageScreen instance = null;
    /**
     * Current interaction mode, static and so shared by every instance. The constructor and
     * applyCageData reset it to 1. touchDown and touchDragged treat 4 as cleaning: the ambient
     * track is muted and drag effects are spawned.
     */
    public static int state = 1;
    public TextureAtlas atlas;
    public BitmapFont impressFont;
    public BitmapFont cooperFont;
    public BitmapFont localFont;

    /**
     * Points at the bottom-bar toggle that is currently on. buildBottomBar starts it at
     * interactionButton, and applyCageData moves it back there in mode 2 when item editing was
     * active.
     */
    ToggleSprite activeButton;

    public SkipButton photoButton;
    /**
     * Dirt and web sprites of a dirty cage. It is null until buildDirtSprites runs and is set to
     * null again when removeDirt finishes the cleaning, which is why clearDirt checks for null.
     */
    private ArrayList dirtSprites;

    private LabelActor featherLabel;
    private LabelActor coinLabel;
    private SceneActor hungerBar;
    private SceneActor happyBar;
    private LabelActor expLabel;
    private SceneActor expBar;
    private LabelActor lvlLabel;

    private StencilLabel background;
    private SkipButton homeButton;

    SkipButton shopButton;
    Group bottomBar;

    ToggleSprite interactionButton;
    ToggleSprite birdEditButton;
    ToggleSprite itemEditButton;
    ToggleSprite cleanCageButton;

    private LabelActor cageNameLabel;
    private SceneActor cageBackground;
    private SceneActor levelBack;
    private LabelActor friendLabel;
    private SceneActor friendCageBg;
    private LabelActor cageNumberLabel;
    private SceneActor starImage;
    private SkipButton goalButton;

    private SceneActor topBoundLine;
    private SceneActor rightBoundLine;
    private SceneActor bottomBoundLine;
    private SceneActor leftBoundLine;
    private SceneActor innerLeftBoundLine;
    private SceneActor outerRightBoundLine;
    private SceneActor innerRightBoundLine;
    private SceneActor outerLeftBoundLine;

    public Cage cage;
    /**
     * Live birds in the cage. addCageBird and removeCageBird keep this list in step with
     * gameContainer and with the birdData snapshot.
     */
    ArrayList<AnimalActor> birds = new ArrayList<AnimalActor>(50);
    /**
     * Items placed in the cage. updatePositions sorts this list by depth, and refreshActorOrder
     * re-adds the actors to gameContainer in that order.
     */
    ArrayList<ItemActor> cageActors = new ArrayList<ItemActor>(30);
    AnimalActor highlightedBird, secondHighlightedBird;

    /*
     * outer coordinate are the boundaries of the cage, inner coordinates are
     * the top and bottom bound for items.
     */
    public final Vector2 topLeft = new Vector2(20f, getHeight() - 20f);
    /**
     * Field initializers run after super(...) returns, so these getWidth and getHeight calls see
     * the Stage as its constructor left it. With an 800 high stage, topLeft.y and topRight.y are
     * 780.
     */
    public final Vector2 topRight = new Vector2(getWidth() - 20f,
            getHeight() - 20f);

    /**
     * Inner corners sit 80 units inward from the outer ones on both axes. With a 480 wide stage,
     * topRight.x is 460 and innerTopRight.x is 380.
     */
    public final Vector2 innerTopLeft = new Vector2(topLeft.x + 80f, topLeft.y - 80f);
    public final Vector2 innerTopRight = new Vector2(topRight.x - 80f,
            topRight.y - 80f);

    /**
     * Bottom corners sit 20 units in from the stage's lower corners. Together with the inner
     * corners they frame four bands, where W and H are the stage size: a lower band between y 20
     * and 100, an upper band between y H-100 and H-20, a left band between x 20 and 100, and a
     * right band between x W-100 and W-20.
     */
    public final Vector2 bottomLeft = new Vector2(20f, 20f);
    public final Vector2 bottomRight = new Vector2(getWidth() - 20f, 20f);

    public final Vector2 innerBottomLeft = new Vector2(bottomLeft.x + 80f, bottomLeft.y + 80f);
    public final Vector2 innerBottomRight = new Vector2(bottomRight.x - 80f, bottomRight.y + 80f);

    /**
     * Clones of each food item's config, taken when the item is added or by snapshotCageState.
     * syncCageToServer compares the live currentValue against these to decide what to send.
     */
    private ArrayList cageItems = new ArrayList();
    /**
     * Clones of each bird's Parrot data, the baseline that syncCageToServer diffs birds against.
     */
    private ArrayList birdData = new ArrayList();

    UpdateListener themeListener = new ReloadTrigger(this);

    /**
     * Built with first argument 10; feedTimer and birdTimer below use 5 and 60. The constructor
     * registers all three as scene update listeners and dispose removes the same three.
     */
    private Timer dirtTimer = new Timer(10f, true, true, new ItemPositionSaver(this));

    /**
     * Font folder chosen by buildBottomBar for the screen size. loadImpressFont builds its paths
     * from it, so it stays empty if screenSize[0] is neither 320 nor 480.
     */
    String assetPrefix = "";

    /**
     * resetFeedTimer restarts this timer with its own interval.
     */
    private Timer feedTimer = new Timer(5f, true, true, new ItemBoundsUpdater(this));

    private Timer birdTimer = new Timer(60f, true, true, new SceneRefreshListener(this));

    public Group wallpaperGroup = null;
    public SceneActor wallpaperIcon = null;
    public SceneActor toolTipBox = null;
    public TextLabel toolTipText = null;
    public SceneActor toolTipArrow = null;

    /**
     * Holds the goal button's resting x as laid out in buildBottomBar. It stays 0 when no goal
     * button is created.
     */
    private float goalHomeY = 0.0F;
    /**
     * Reused scratch vectors, so the touch handlers allocate nothing per event. touchIn receives
     * stage coordinates and touchOut receives coordinates local to the dialog group.
     */
    private Vector2 touchOut = new Vector2();
    private Vector2 touchIn = new Vector2();

    /**
     * Posted to the UI thread at the start of every touchDown.
     */
    Runnable hideTask = new ToppanelHideTask(this);

    /**
     * Holds the scene content under bottomBar. The constructor adds it to the stage before
     * buildBottomBar adds the bar, so everything in it draws beneath the bar. loadCageTheme keeps
     * the background at index 0 of this group.
     */
    public Group gameContainer = new Group("GameContainer");

    public XmlParser game;

    public CageScreen(final float screenWidth, float screenHeight, XmlParser g,
            boolean enableDebugRendering) {
        super(screenWidth, screenHeight, enableDebugRendering);

        addActor(gameContainer);

        getSpriteBatch().enableBlending();

        instance = this;
        game = g;

        BirdlandScene.getInstance().addUpdateListener(dirtTimer);
        BirdlandScene.getInstance().addUpdateListener(feedTimer);
        BirdlandScene.getInstance().addUpdateListener(birdTimer);

        // Makes this stage the input processor, so touchDown, touchUp and touchDragged below
        // receive input; dispose sets it back to null.
        Gdx.input.setInputProcessor(this);

        // buildBottomBar loads the atlas and fonts and creates the labels. It has to run before
        // createBoundLines and before the labels are filled in below.
        buildBottomBar();
        state = 1;
        UserProfile profile = UserData.getInstance().data;

        // Level is clamped to 1..50 and experience to at least 0 before leveling is indexed, so
        // level - 1 is never negative. leveling must have an entry at index level, up to 50.
        // Example: a stored level of 57 becomes 50, and the bar then uses leveling[50] as its max
        // and leveling[49] as its min.
        profile.level = profile.level > 50 ? 50 : profile.level;

        if (profile.experience < 0) {
            profile.experience = 0;
        }

        if (profile.level < 1) {
            profile.level = 1;
        }

        setExpLabel(profile.experience,
                profile.config.leveling[profile.level],
                profile.config.leveling[profile.level - 1], profile.level);
        coinLabel.setText("" + profile.money);
        featherLabel.setText("" + profile.feathers);

        // Needs the atlas from buildBottomBar. It adds the eight invisible lines to gameContainer
        // before any item exists.
        createBoundLines();

        // themeListener is registered with the shop here and unset again in dispose.
        ShopManager.getInstance().setListener(themeListener);

    }

    @Override
    public void act(float deltaTime) {

        super.act(deltaTime);

    }

    /**
     * Adds the actor to the list and the container before placeItemActor runs, because placement
     * reads the actor's index in gameContainer to reorder it. Target lines are then chosen from
     * config.position. Food items also get a cloned config in cageItems as their sync baseline.
     */
    public void addCageActor(ItemActor actor) {
        cageActors.add(actor);
        gameContainer.addActor(actor);
        placeItemActor(actor, actor.getRenderX(), actor.getRenderY());
        applyItemButtons(actor);
        if (actor.config.isFood) {
            cageItems.add(actor.config.clone());
        }
    }

    /**
     * Builds the actor from every atlas region named after itemId and adds it through
     * addCageActor.
     */
    public void addItemFromRegion(CageItem info, TextureAtlas atlas) {
        addCageActor(SpriteFactory.createSprite(info,
                atlas.findRegions(info.itemId)));
    }

    /**
     * Returns the x on the slanted edge from bottomLeft to innerBottomLeft at height y, by linear
     * interpolation. With the default corners this edge is x = y, so y 60 gives 60.
     */
    public float leftBoundX(float y) {
        return (y - bottomLeft.y)
                * (innerBottomLeft.x - bottomLeft.x)
                / (innerBottomLeft.y - bottomLeft.y)
                + bottomLeft.x;
    }

    /**
     * Returns the x on the slanted edge from bottomRight to innerBottomRight at height y. With the
     * default corners this is W - y, so on a 480 wide stage y 60 gives 420.
     */
    public float rightBoundX(float y) {
        return (y - bottomRight.y)
                * (innerBottomRight.x - bottomRight.x)
                / (innerBottomRight.y - bottomRight.y)
                + bottomRight.x;
    }

    /**
     * placeItemActor passes the clamped height as x and the wanted x as y, and uses the result as
     * the render x. The result is kept between the left edge and the right edge minus the width at
     * that height. Example on a 480 wide stage, height 60, width 40: the range is 60..380, so 30
     * becomes 60.
     */
    public float clampToCageY(float x, float y, float w) {
        float a = leftBoundX(x);
        float b = rightBoundX(x) - w;
        if (y < a) {
            return a;
        } else if (y > b) {
            return b;
        } else {
            return y;
        }
    }

    /**
     * Clamps the value between bottomLeft.y and innerBottomLeft.y, which is 20..100 with the
     * default corners.
     */
    public float topBoundY(float x) {
        // The returned value becomes the render y of mode 1 items.
        float a = innerBottomLeft.y;
        float b = bottomLeft.y;
        if (x > a) {
            return a;
        } else if (x < b) {
            return b;
        } else {
            return x;
        }
    }

    /**
     * Takes a y (placeItemActor passes an item's top edge) and returns the x on the slanted edge
     * from innerTopLeft to topLeft. With the default corners this is H - y: on an 800 high stage a
     * top at 760 gives 40 and a top at 700 gives 100.
     */
    public float bottomBoundY(float x) {
        return (x - innerTopLeft.y)
                * (topLeft.x - innerTopLeft.x)
                / (topLeft.y - innerTopLeft.y)
                + innerTopLeft.x;
    }

    /**
     * Also takes a y, and returns the x on the edge from innerTopRight to topRight. With the
     * default corners this is y + W - H, so on a 480 by 800 stage a top at 760 gives 440.
     */
    public float innerRightBoundX(float x) {
        return (x - innerTopRight.y)
                * (topRight.x - innerTopRight.x)
                / (topRight.y - innerTopRight.y)
                + innerTopRight.x;
    }

    /**
     * Keeps x between the two upper slanted edges at height y, with the right limit reduced by the
     * width. Example on a 480 by 800 stage, top at 760, width 40: the range is 40..400.
     */
    public float clampToWallX(float y, float x, float w) {
        float a = bottomBoundY(y);
        float b = innerRightBoundX(y) - w;
        if (x < a) {
            return a;
        } else if (x > b) {
            return b;
        } else {
            return x;
        }
    }

    /**
     * Keeps y so that the item's top, y + h, lies between innerTopLeft.y and topLeft.y. Example on
     * an 800 high stage with h 40: y stays within 660..740.
     */
    public float clampToTopBoundX(float y, float h) {
        float a = topLeft.y - h;
        float b = innerTopLeft.y - h;
        if (y > a) {
            return a;
        } else if (y < b) {
            return b;
        } else {
            return y;
        }
    }

    /**
     * Keeps x in the left band, from bottomLeft.x to innerBottomLeft.x (20..100 by default). The
     * width is not subtracted.
     */
    public float clampToCageX(float x) {
        if (bottomLeft.x > x) {
            return bottomLeft.x;
        } else if (innerBottomLeft.x < x) {
            return innerBottomLeft.x;
        } else {
            return x;
        }
    }

    /**
     * Returns the y on the upper-left edge for a given x, which is H - x with the default corners:
     * x 20 gives H - 20 and x 100 gives H - 100.
     */
    public float topSlopeY(float x) {
        return (topLeft.y - innerTopLeft.y)
                / (topLeft.x - innerTopLeft.x)
                * (x - innerTopLeft.x) + innerTopLeft.y;
    }

    /**
     * Returns the y on the lower-left edge for x, which is simply x with the default corners.
     */
    public float bottomSlopeY(float x) {
        return (innerBottomLeft.y - bottomLeft.y)
                / (innerBottomLeft.x - bottomLeft.x)
                * (x - bottomLeft.x) + bottomLeft.y;
    }

    /**
     * Keeps a left-band item between the two left slanted edges at its x, with the top limit
     * lowered by its height. Example on an 800 high stage, x 50, h 100: y stays within 50..650.
     */
    public float clampToInnerBottomY(float y, float x, float h) {
        float a = topSlopeY(x) - h;
        float b = bottomSlopeY(x);
        if (y < b) {
            return b;
        } else if (y > a) {
            return a;
        } else {
            return y;
        }
    }

    /**
     * Keeps the item's right edge, x + w, inside the right band from innerBottomRight.x to
     * bottomRight.x. Example on a 480 wide stage with w 60: x stays within 320..400.
     */
    public float clampToRightBoundX(float x, float w) {
        if (bottomRight.x - w < x) {
            return bottomRight.x - w;
        } else if (innerBottomRight.x - w > x) {
            return innerBottomRight.x - w;
        } else {
            return x;
        }
    }

    /**
     * Returns the y on the upper-right edge for x, which is x - W + H with the default corners; at
     * x W - 20 it gives H - 20.
     */
    public float bottomCurveY(float x) {
        return (topRight.y - innerTopRight.y)
                / (topRight.x - innerTopRight.x)
                * (x - innerTopRight.x) + innerTopRight.y;
    }

    /**
     * Returns the y on the lower-right edge for x, which is W - x with the default corners: x W -
     * 20 gives 20 and x W - 100 gives 100.
     */
    public float topCurveY(float x) {
        return (innerBottomRight.y - bottomRight.y)
                / (innerBottomRight.x - bottomRight.x)
                * (x - bottomRight.x) + bottomRight.y;
    }

    /**
     * Evaluates both right edges at the item's right side, x + w, and keeps y between them, with
     * the top limit lowered by h. Example on a 480 by 800 stage, x 380, w 60, h 100: the right
     * side is at 440 and the range is 40..660.
     */
    public float clampToCurve(float y, float x, float h, float w) {
        float a = bottomCurveY(x + w) - h;
        float b = topCurveY(x + w);
        if (y < b) {
            return b;
        } else if (y > a) {
            return a;
        } else {
            return y;
        }
    }

    /**
     * Keeps the item horizontally inside the inner rectangle, 100..W-100-w by default.
     */
    public float clampToInnerX(float x, float w) {
        if (x < innerBottomLeft.x) {
            return innerBottomLeft.x;
        } else if (x > innerBottomRight.x - w) {
            return innerBottomRight.x - w;
        } else {
            return x;
        }
    }

    /**
     * Keeps the item vertically inside the inner rectangle, 100..H-100-h by default.
     */
    public float clampToInnerY(float y, float h) {
        if (y < innerBottomLeft.y) {
            return innerBottomLeft.y;
        } else if (y > innerTopLeft.y - h) {
            return innerTopLeft.y - h;
        } else {
            return y;
        }
    }

    /**
     * Moves an item to (x, y) clamped to the band of its mode, records its depth fraction in
     * offsetX and adjusts its place in gameContainer. Mode 3 items are only moved above every
     * other mode 3 item. The other modes then go through one ordering pass. Modes outside 1..4
     * keep their position and offsetX but still take part in that pass.
     */
    public void placeItemActor(ItemActor item, float x, float y) {
        if (item.mode == 3) {
            float a = clampToInnerY(y, item.height);
            float b = clampToInnerX(x, item.width);
            item.setRenderX(b);
            item.setRenderY(a);
            // findTopmostIndex is called after the removal, so it reflects the shortened child
            // list and the item lands directly after the highest remaining mode 3 actor.
            if (item != findTopmostBird()) {
                gameContainer.removeActor(item);
                gameContainer.addActorAt(findTopmostIndex() + 1, item);
            }
        } else {
            if (item.mode == 1) {
                float a = topBoundY(y);
                float c = clampToCageY(a, x, item.width);
                item.setRenderX(c);
                item.setRenderY(a);
                // Depth fraction of the lower band: 0 at bottomLeft.y and 1 at innerBottomLeft.y.
                // Example: y 60 gives (60 - 20) / 80 = 0.5.
                item.offsetX = (a - bottomLeft.y)
                        / (innerBottomLeft.y - bottomLeft.y);
            } else if (item.mode == 2) {
                float a = clampToTopBoundX(y, item.height);
                float b = clampToWallX(a + item.height, x, item.width);
                // Upper band fraction: the top edge's distance above innerTopLeft.y, divided by 80
                // minus h. Example on an 800 high stage, h 20, top at 740: 40 / 60, about 0.67.
                item.offsetX = (a + item.height - innerTopLeft.y)
                        / (topLeft.y - (item.height + innerTopLeft.y));
                item.setRenderX(b);
                item.setRenderY(a);
            } else if (item.mode == 4) {
                // Mode 4 items switch side when dragged past the stage's horizontal middle, with
                // flipped meaning the right band. The target lines change together with the side.
                if (item.isFlipped() && x < getWidth() * 0.5f) {
                    item.setFlipped(false);
                    item.setTargets(outerLeftBoundLine, innerLeftBoundLine,
                            null, null);
                } else if (!item.isFlipped() && x > getWidth() * 0.5f) {
                    item.setFlipped(true);
                    item.setTargets(innerRightBoundLine, outerRightBoundLine, null,
                            null);
                }

                float a;
                float b;

                if (item.isFlipped()) {
                    b = clampToRightBoundX(x, item.width);
                    a = clampToCurve(y, b, item.height, item.width);

                    // Right band fraction, measured from the right edge: 0 at bottomRight.x and 1
                    // at innerBottomRight.x. Example on a 480 wide stage with the right edge at
                    // 440: (440 - 460) / (380 - 460) = 0.25.
                    item.offsetX = (item.width + b - bottomRight.x)
                            / (innerBottomRight.x - bottomRight.x);
                } else {
                    b = clampToCageX(x);
                    a = clampToInnerBottomY(y, b, item.height);

                    // Left band fraction: 0 at x 20 and 1 at x 100, so x 40 gives 0.25.
                    item.offsetX = (b - bottomLeft.x)
                            / (innerBottomLeft.x - bottomLeft.x);
                }
                item.setRenderY(a);
                item.setRenderX(b);
            }

            // keeps the previous value for actors of an unknown placement
            float actorLength = 0;
            int i;
            // One pass over all cage actors compares the item's fraction with each actor's,
            // computed from config.position rather than mode. A smaller fraction means nearer the
            // outer edge, so the item is moved after that actor to draw over it; a larger one
            // moves it before. Example: an item at 0.25 and index 3 and an actor at 0.5 and index
            // 5 puts the item right after the actor. Being a single pass, it fixes pairs in list
            // order rather than sorting the whole container.
            for (i = 0; i < cageActors.size(); i++) {

                ItemActor actor = (ItemActor) cageActors.get(i);

                if (actor.config.position == 1) {
                    actorLength = (actor.getRenderY() - bottomLeft.y)
                            / (innerBottomLeft.y - bottomLeft.y);
                } else if (actor.config.position == 2) {
                    actorLength = (actor.height + actor.getRenderY() - innerTopLeft.y)
                            / (topLeft.y - (actor.height + innerTopLeft.y));
                } else if (actor.config.position == 4) {
                    if (actor.isFlipped()) {
                        actorLength = (actor.getRenderX() + actor.width - bottomRight.x)
                                / (innerBottomRight.x - bottomRight.x);
                    } else {
                        actorLength = (actor.getRenderX() - bottomLeft.x)
                                / (innerBottomLeft.x - bottomLeft.x);
                    }
                } else if (actor.config.position == 3) {
                    // Inner-rectangle actors take no part in this depth ordering.
                    continue;
                }

                if (item.offsetX < actorLength
                        && gameContainer.getActors().indexOf(item) < gameContainer.getActors()
                        .indexOf(actor)) {
                    gameContainer.removeActor(item);
                    gameContainer.addActorAfter(actor, item);
                } else if (item.offsetX > actorLength
                        && gameContainer.getActors().indexOf(item) > gameContainer.getActors()
                        .indexOf(actor)) {
                    gameContainer.removeActor(item);
                    gameContainer.addActorBefore(actor, item);
                }
            }
        }
    }

    /**
     * Re-clamps every cage actor from its current render position with the same rules as
     * placeItemActor, then sorts cageActors by offsetX. It leaves gameContainer untouched;
     * refreshActorOrder applies the new order. Mode 3 actors get offsetX 0 here.
     */
    public void updatePositions() {
        for (int i = 0; i < cageActors.size(); i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);
            float x = actor.getRenderX();
            float y = actor.getRenderY();

            if (actor.mode == 3) {
                float a = clampToInnerY(y, actor.height);
                float b = clampToInnerX(x, actor.width);
                actor.setRenderX(b);
                actor.setRenderY(a);
                actor.offsetX = 0;
            } else if (actor.mode == 1) {
                float a = topBoundY(y);
                float b = clampToCageY(a, x, actor.width);

                actor.setRenderX(b);
                actor.setRenderY(a);
                actor.offsetX = (a - bottomLeft.y)
                        / (innerBottomLeft.y - bottomLeft.y);

            } else if (actor.mode == 2) {
                float a = clampToTopBoundX(y, actor.height);
                float b = clampToWallX(a + actor.height, x, actor.width);

                actor.offsetX = (a + actor.height - innerTopLeft.y)
                        / (topLeft.y - (actor.height + innerTopLeft.y));
                actor.setRenderX(b);
                actor.setRenderY(a);
            } else if (actor.mode == 4) {
                // Switches side as placeItemActor does, but setTargets is not called here.
                if (actor.isFlipped() && x < getWidth() * 0.5f) {
                    actor.setFlipped(false);
                } else if (!actor.isFlipped() && x > getWidth() * 0.5f) {
                    actor.setFlipped(true);
                }
                float a, b;

                if (actor.isFlipped()) {
                    b = clampToRightBoundX(x, actor.width);
                    a = clampToCurve(y, b, actor.height, actor.width);

                    actor.offsetX = (actor.width + b - bottomRight.x)
                            / (innerBottomRight.x - bottomRight.x);
                } else {
                    b = clampToCageX(x);
                    a = clampToInnerBottomY(y, b, actor.height);

                    actor.offsetX = (b - bottomLeft.x)
                            / (innerBottomLeft.x - bottomLeft.x);
                }

                actor.setRenderY(a);
                actor.setRenderX(b);
            }
        }

        // Sorts by descending depth. Placement 3 is forced to 10 on both sides, so it sorts first.
        Collections.sort(cageActors, new Comparator() {

            public int compare(Object o1, Object o2) {
                float firstPos = ((ItemActor) o1).offsetX;
                float secondPos = ((ItemActor) o2).offsetX;

                if (((ItemActor) o1).config.position == 3) {
                    firstPos = 10;
                }

                if (((ItemActor) o2).config.position == 3) {
                    secondPos = 10;
                }

                // Example: fractions 0.2 and 0.8 plus a position 3 actor sort as 10, 0.8, 0.2.
                // Inner-rectangle actors therefore come first and the nearest items last.
                return firstPos < secondPos ? 1 : firstPos == secondPos ? 0
                        : -1;
            }
        });

    }

    /**
     * Removes every cage actor from gameContainer and re-adds them in sorted order, so later,
     * nearer actors draw on top. Birds, bound lines, dirt and the background stay where they are.
     * Re-added non-passive actors are appended after all of them.
     */
    public void refreshActorOrder() {
        updatePositions();

        for (int i = 0; i < cageActors.size(); i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);
            gameContainer.removeActor(actor);
        }

        for (int i = 0; i < cageActors.size(); i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);

            if(actor instanceof PassiveActor){
                // Passive actors go to index 1, just above the background at index 0. Each later
                // one is inserted ahead of the earlier ones, so several passive actors end up in
                // reverse list order.
                gameContainer.addActorAt(1, actor);
            } else {
                gameContainer.addActor(actor);
            }

        }
    }

    /**
     * Picks a standable item uniformly at random. The first pass counts the candidates;
     * MathUtils.random then picks an index from 0 to count - 1 inclusive, and the second pass
     * walks to it. Example: standable items A, B and C in list order with a roll of 1 return B.
     * Returns null when no item is standable, and skips the roll when exactly one is.
     */
    public ItemActor findFirstItem() {
        int counter = 0;
        ItemActor curActor = null;

        for (int i = 0; i < cageActors.size(); i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);
            if (actor.config.standable) {
                curActor = actor;
                counter++;
            }
        }

        if (counter == 0) {
            return null;
        } else if (counter == 1) {
            return curActor;
        } else {
            int rnd = MathUtils.random(0, counter - 1);
            int c = 0;

            for (int i = 0; i < cageActors.size(); i++) {
                ItemActor actor = (ItemActor) cageActors.get(i);
                if (actor.config.standable) {
                    if (c == rnd) {
                        return actor;
                    } else {
                        c++;
                    }
                }
            }

        }

        return null;
    }

    /**
     * Makes the same two-pass random choice as findFirstItem over standable items other than excl.
     * excl itself is never returned, and null comes back when it was the only candidate.
     */
    public ItemActor findOtherItem(ItemActor excl) {
        int counter = 0;
        ItemActor curActor = null;
        for (int i = 0; i < cageActors.size(); i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);
            if (actor.config.standable && actor != excl) {
                curActor = actor;
                counter++;
            }
        }
        if (counter == 0) {
            return null;
        } else if (counter == 1) {
            return curActor;
        } else {
            int rnd = MathUtils.random(0, counter- 1);
            int c = 0;

            for (int i = 0; i < cageActors.size(); i++) {
                ItemActor actor = (ItemActor) cageActors.get(i);
                if (actor.config.standable && actor != excl) {
                    if (c == rnd) {
                        return actor;
                    } else {
                        c++;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Random pick among food items other than excl, using the same count-then-walk method.
     */
    public ItemActor findOtherFeedItem(ItemActor excl) {
        int counter = 0;
        ItemActor curActor = null;

        Iterator iterator = cageActors.iterator();

        while (iterator.hasNext()) {
            ItemActor actor = (ItemActor) iterator.next();
            if (actor.config.isFood && actor != excl) {
                curActor = actor;
                counter++;
            }
        }
        if (counter == 0) {
            return null;
        } else if (counter == 1) {
            return curActor;
        } else {
            int rnd = MathUtils.random(0, counter - 1);
            int c = 0;

            iterator = cageActors.iterator();
            while (iterator.hasNext()) {
                ItemActor actor = (ItemActor) iterator.next();
                if (actor.config.isFood && actor != excl) {
                    if (c == rnd) {
                        return actor;
                    } else {
                        c++;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Random pick among all food items in the cage, with no exclusion; returns null when there is
     * none.
     */
    public ItemActor findLastItem() {
        int counter = 0;
        ItemActor curActor = null;

        Iterator iterator = cageActors.iterator();

        while (iterator.hasNext()) {
            ItemActor actor = (ItemActor) iterator.next();
            if (actor.config.isFood) {
                curActor = actor;
                counter++;
            }
        }
        if (counter == 0) {
            return null;
        } else if (counter == 1) {
            return curActor;
        } else {
            int rnd = MathUtils.random(0, counter - 1);
            int c = 0;

            iterator = cageActors.iterator();

            while (iterator.hasNext()) {
                ItemActor actor = (ItemActor) iterator.next();
                if (actor.config.isFood) {
                    if (c == rnd) {
                        return actor;
                    } else {
                        c++;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Among cage actors with mode 3, returns the one with the highest index in gameContainer,
     * which is the one drawn last. Actors missing from the container give index -1 and never win.
     * Returns null when no mode 3 actor is in the container.
     */
    public ItemActor findTopmostBird() {

        List topmostList = gameContainer.getActors();
        int topMostIndex = -1;
        int curActorIndex = -1;
        int count = cageActors.size();

        for(int i = 0; i < count; i++){
            ItemActor actor = (ItemActor)cageActors.get(i);
            if (actor.mode == 3) {
                curActorIndex = topmostList.indexOf(actor);
                if (curActorIndex > topMostIndex) {
                    topMostIndex = curActorIndex;
                }
            }
        }

        if (topMostIndex == -1) {
            return null;
        } else {
            return (ItemActor) topmostList.get(topMostIndex);
        }

    }

    /**
     * Performs the same search as findTopmostBird but returns the index itself, or -1 when no mode
     * 3 actor is in the container.
     */
    public int findTopmostIndex() {
        List topmostList = gameContainer.getActors();

        int topMostIndex = -1;
        int curActorIndex = -1;

        int count = cageActors.size();

        for (int i = 0; i < count; i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);
            if (actor.mode == 3) {
                curActorIndex = topmostList.indexOf(actor);
                if (curActorIndex > topMostIndex) {
                    topMostIndex = curActorIndex;
                }
            }
        }

        return topMostIndex;
    }

    /**
     * Removes the actor from the list and the container. For food it also drops the cageItems
     * snapshot, so the next sync does not look for it. Only the first snapshot with a matching
     * userItemId is removed, and the break stops the loop once the list has shrunk.
     */
    public void removeCageActor(ItemActor actor) {
        cageActors.remove(actor);
        gameContainer.removeActor(actor);

        if (actor.config.isFood) {
            for (int i = 0; i < cageItems.size(); i++) {
                CageItem info = (CageItem) cageItems.get(i);
                if (info.userItemId.equals(actor.config.userItemId)) {
                    cageItems.remove(info);
                    break;
                }
            }
        }
    }

    /**
     * Appends the bird to the list and the container, refreshes the count label and stores a clone
     * of its data as the sync baseline. A newly added bird is therefore not sent until its values
     * drift.
     */
    public void addCageBird(AnimalActor actor) {
        birds.add(actor);
        gameContainer.addActor(actor);
        updateBirdCount();
        birdData.add(actor.characterInfo.clone());
    }

    /**
     * Places the panel at a random spot over the player bird. x runs from 10% to 80% of the bird's
     * scaled width; y runs from 0% to 70% of the bird's scaled height minus the panel's scaled
     * width. Example: a 100 wide bird at x 200 gives an x between 210 and 280. A PassiveActor must
     * be among the cage actors; with none, findPlayerBird returns null and the first line throws.
     */
    public void addFeather(MenuPanel actor) {
        PassiveActor playerBird = findPlayerBird();
        actor.x = playerBird.x + playerBird.getScaledWidth() * 0.1F + playerBird.getScaledWidth() * MathUtils.random() * 0.7F;
        actor.y = playerBird.y + (playerBird.getScaledHeight() - actor.getScaledWidth()) * MathUtils.random() * 0.7F;

        addCageBird(actor);

        // addCageBird appended the panel at the end of gameContainer. Moving it right after the
        // player bird draws it just above that bird instead of above everything.
        gameContainer.removeActor(actor);
        gameContainer.addActorAfter(playerBird, actor);
    }

    /**
     * Drops the bird at a random point in the lower-left quarter of the stage, x 0..W/2 and y
     * 0..H/2. onAttach is called only after addCageBird has put the bird in the list and the
     * container.
     */
    public void addBird(BirdActor actor) {
        actor.x = MathUtils.random(0.0F, (getWidth()
                / 2.0F));
        actor.y = MathUtils.random(0.0F, getHeight()
                / 2.0F);

        addCageBird(actor);
        actor.onAttach();
    }

    /**
     * Undoes addCageBird: removes the bird from the list and the container, calls onDetach,
     * refreshes the count label and deletes birdData snapshots with the same userParrotId.
     */
    public void removeCageBird(AnimalActor actor) {
        birds.remove(actor);
        gameContainer.removeActor(actor);
        actor.onDetach();
        updateBirdCount();
        Parrot info = actor.characterInfo;

        // find the bird info in birdData by id
        Parrot oldInfo = null;
        for (int i = 0; i < birdData.size(); i++) {
            oldInfo = (Parrot) birdData.get(i);
            if (oldInfo.userParrotId.equals(info.userParrotId)) {
                birdData.remove(oldInfo);
            }
        }
    }

    /**
     * Returns the first bird with the id after removing it through removeCageBird. The method
     * returns straight after the removal, so the iterator is never advanced over the modified
     * list, which would throw ConcurrentModificationException.
     */
    public AnimalActor takeBirdById(String id) {
        Iterator iterator = birds.iterator();
        while (iterator.hasNext()) {
            AnimalActor animal = (AnimalActor) iterator.next();
            if (animal.characterInfo.userParrotId.equals(id)) {
                removeCageBird(animal);
                return animal;
            }
        }
        return null;
    }

    /**
     * Works like takeBirdById for items matched by config.userItemId, which are removed through
     * removeCageActor.
     */
    public ItemActor takeActorById(String id) {
        Iterator iterator = cageActors.iterator();
        while (iterator.hasNext()) {
            ItemActor animal = (ItemActor) iterator.next();
            if (animal.config.userItemId.equals(id)) {
                removeCageActor(animal);
                return animal;
            }
        }
        return null;
    }

    public ItemActor findActorById(String id) {
        Iterator iterator = cageActors.iterator();
        while (iterator.hasNext()) {
            ItemActor animal = (ItemActor) iterator.next();
            if (animal.config.userItemId.equals(id)) {
                return animal;
            }
        }
        return null;
    }

    /**
     * Counts standable items, the same set findFirstItem chooses from.
     */
    public int countItems() {
        int count = 0;

        Iterator iterator = cageActors.iterator();
        while (iterator.hasNext()) {
            ItemActor animal = (ItemActor) iterator.next();
            if (animal.config.standable) {
                count++;
            }
        }
        return count;
    }

    public AnimalActor findBirdById(String id) {
        Iterator iterator = birds.iterator();
        while (iterator.hasNext()) {
            AnimalActor animal = (AnimalActor) iterator.next();
            if (animal.characterInfo.userParrotId.equals(id)) {
                return animal;
            }
        }
        return null;
    }

    /**
     * Matches birds whose characterInfo.gender equals age, with stage 3, the given species and
     * canBreed set. Each match is returned at once with a chance of one in three (random 0..2
     * equals 1); otherwise it is remembered, and the last match is returned after the loop.
     * Example: with matches A then B and both rolls failing, B comes back. Returns null when
     * nothing matches.
     */
    public AnimalActor findBirdOfAge(int age, String specie) {
        AnimalActor target = null;

        Iterator iterator = birds.iterator();
        while (iterator.hasNext()) {
            AnimalActor animal = (AnimalActor) iterator.next();
            if (animal.characterInfo.gender == age
                    && animal.characterInfo.stage == 3
                    && animal.characterInfo.species.equals(specie)
                    && animal.characterInfo.canBreed) {
                if (MathUtils.random(0, 2) == 1) {
                    return animal;
                } else {
                    target = animal;
                }
            }
        }

        return target;
    }

    /**
     * Applies the same gender, stage and species test as findBirdOfAge, but ignores canBreed and
     * involves no randomness.
     */
    public boolean hasBirdOfAge(int age, String specie) {
        Iterator iterator = birds.iterator();
        while (iterator.hasNext()) {
            AnimalActor animal = (AnimalActor) iterator.next();
            if (animal.characterInfo.gender == age
                    && animal.characterInfo.stage == 3
                    && animal.characterInfo.species.equals(specie)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts only BirdActor instances, so other AnimalActor subclasses in birds are left out.
     */
    public int countBirdItems() {
        int count = 0;
        for (int i = 0; i < birds.size(); i++) {
            if (birds.get(i) instanceof BirdActor) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only two transitions do anything: from stage 1 to any other stage, and from stage 2 to any
     * other stage. A call with the current stage, or for a bird at stage 3, changes nothing.
     */
    public void changeBirdAge(AnimalActor bird, int age) {
        DebugLog.debug("changeBirdAge  oldAge:" + bird.characterInfo.stage
                + " newAge:" + age);
        if (bird.characterInfo.stage == 1
                && age != 1) {
            bird.characterInfo.stage = age;
            BirdDialog.getInstance().hideDialog(false);
            // A stage 1 bird is replaced rather than updated. It is removed, and a clone of its
            // data with the new stage goes through GameScreen.instance.addBird, which must place a
            // new actor in birds for findBirdById below to find it.
            removeCageBird(bird);

            // creating copy of birdActor
            Parrot info = bird.characterInfo.clone();

            if (GameScreen.instance.addBird(info)) {
                // The new age is teenageTime divided by 1000, the same seconds scale that
                // refreshBirdTimers counts down in. A teenageTime below 1000 would give 0, so it
                // is raised to 1. Example: 90000 gives 90.
                info.age = (int) (UserData.getInstance().data.config.teenageTime / 1000L);
                if (info.age <= 0) {
                    info.age = 1;
                }
                final AnimalActor newBird = findBirdById(info.userParrotId);
                // The replacement takes the old bird's x and y, so the change happens in place.
                newBird.setRenderX(bird.x);
                newBird.setRenderY(bird.y);

                newBird.onAttach();

                UserBirdIdTask updateBirdIdTask = new UserBirdIdTask(this, bird);
                BirdlandScene.getInstance().runOnUiThread(updateBirdIdTask);

            }

        } else if (bird.characterInfo.stage == 2
                && age != 2) {
            // A stage 2 bird keeps its actor: the stage advances, it may breed at once, and its
            // scale returns to 1 before onAttach is called again.
            bird.characterInfo.stage = age;
            bird.characterInfo.canBreed = true;
            bird.scaleX = 1F;
            bird.scaleY = 1F;

            bird.onAttach();

            // if dialog is displayed update it's view
            if (BirdDialog.getInstance().dialogShown) {
                BirdDialog.getInstance().refreshIfSelected(bird);
            }

        }
    }

    /**
     * Starts the matching music first, then makes up to two attempts to load the theme image.
     * Non-embedded themes are downloaded before each attempt. The image becomes a StencilLabel at
     * index 0 of gameContainer, so it draws under everything. The previous background is removed
     * and its texture disposed only after the new texture has loaded.
     */
    public void loadCageTheme(String themeId, boolean fromEmbed,
            String oldThemeId, String color) {
        setThemeMusic(oldThemeId, color);

        for (int i = 0; i < 2; i++) {
            try {

                if (!fromEmbed) {
                    FileDownloader.downloadResource(themeId);
                }

                // cage.theme and fromEmbed are set before the load, so they hold the new values
                // even when both attempts fail.
                cage.theme = themeId;
                cage.fromEmbed = fromEmbed;

                Texture themeTexture = null;
                if (fromEmbed) {
                    DebugLog.debug("theme from embed: path: " + AppConfig.gfxPath + cage.theme);
                    themeTexture = new Texture(Gdx.files.internal(AppConfig.gfxPath + cage.theme));
                } else {
                    themeTexture = new Texture(Gdx.files.external("/Android/data/com.taldetor.android.game.birdland/.cache/" + cage.theme));
                }
                themeTexture.setFilter(TextureFilter.Nearest,
                        TextureFilter.Nearest);
                themeTexture.setWrap(TextureWrap.ClampToEdge,
                        TextureWrap.ClampToEdge);
                // The region covers screenSize[1] by screenSize[0] pixels from the texture's
                // corner.
                StencilLabel newTheme = new StencilLabel("",
                        new TextureRegion(themeTexture, 0, 0, AppConfig.screenSize[1], AppConfig.screenSize[0]));

                if (background != null) {
                    gameContainer.removeActor(background);
                    background.region.getTexture().dispose();
                }
                gameContainer.addActorAt(0, newTheme);

                background = newTheme;

                break;

            } catch (Exception e) {

                e.printStackTrace();

                // remove broken file
                File themeFile = new File(
                        Environment.getExternalStorageDirectory()
                        + "/Android/data/com.taldetor.android.game.birdland/.cache/"
                        + cage.theme);
                // A failed attempt deletes the cached file with this theme name before the loop
                // tries again. Only the second failure posts an error toast task to the UI thread.
                themeFile.delete();

                if (i == 1) {
                    ErrorToastTask errorToastTask = new ErrorToastTask(this, e);
                    BirdlandScene.getInstance().runOnUiThread(errorToastTask);
                }
            }
        }

    }

    /**
     * Switches tracks only when no theme music exists yet, or when the id changes to or from "20".
     * Traced cases: with no music and color "5", normalsoundtrack and bgBirdSound are loaded,
     * loaded again if oldThemeId is "20" or "", and then started. With music playing and ids going
     * from "5" to "7", nothing changes. With music playing and ids going from "5" to "20", the
     * pair is stopped and HalloweenTheme and CreepySounds are loaded.
     */
    public void setThemeMusic(String oldThemeId, String color) {
        DebugLog.debug(" setThemeMusic , oldId " + oldThemeId + " newId " + color);

        if (GameScreen.instance.themeMusic == null || (!color.equals(oldThemeId) &&
                (color.equals("20")|| oldThemeId.equals("20")))) {

            if (GameScreen.instance.themeMusic == null) {
                if (color.equals("20")) {
                    playThemeMusic("snd/HalloweenTheme.ogg",
                            "snd/CreepySounds.ogg");
                } else {
                    playThemeMusic("snd/normalsoundtrack.ogg", "snd/bgBirdSound.ogg");
                }
            }

            if ((color.equals("20") && !oldThemeId.equals("20"))
                    || (GameScreen.instance.themeMusic == null
                    && color.equals("20"))) {
                stopThemeMusic();
                playThemeMusic("snd/HalloweenTheme.ogg",
                        "snd/CreepySounds.ogg");
            } else if (!color.equals("20") && (oldThemeId.equals("20")
                    || oldThemeId.equals(""))) {
                stopThemeMusic();
                playThemeMusic("snd/normalsoundtrack.ogg", "snd/bgBirdSound.ogg");
            }

            // The log branch runs only while themeMusic is still null and color is not "20".
            // Otherwise both tracks loop, and each starts if its preference is on: musicOn for the
            // theme track and soundOn for the ambient track.
            if (GameScreen.instance.themeMusic == null
                    && (GameScreen.instance.themeMusic != null || !color.equals("20"))) {

                DebugLog.debug("music is null");
            } else {
                prepareMedia(GameScreen.instance.themeMusic, AppPreferences.getInstance().musicOn);
                prepareMedia(GameScreen.instance.battleMusic, AppPreferences.getInstance().soundOn);
            }
        }
    }

    /**
     * Releases both players but leaves the fields pointing at them. In this class it is always
     * followed by playThemeMusic, which replaces both.
     */
    public void stopThemeMusic() {
        if (GameScreen.instance.themeMusic != null) {
            GameScreen.instance.themeMusic.release();
            GameScreen.instance.battleMusic.release();
        }
    }

    /**
     * Loads the theme track into themeMusic and the ambient track into battleMusic, both from
     * internal files. Neither is started here; prepareMedia does that.
     */
    public void playThemeMusic(String theme,
            String ambient) {

        GameScreen.instance.themeMusic = Gdx.audio.loadMusic(Gdx.files.getFileHandle(theme, FileType.Internal));
        GameScreen.instance.battleMusic = Gdx.audio.loadMusic(Gdx.files.getFileHandle(ambient, FileType.Internal));
    }

    public void prepareMedia(MediaPlayerControl mp, boolean enabled) {
        mp.setLooping(true);
        if (enabled) {
            mp.start();
        }
    }

    /**
     * Empties the snapshots first, then removes birds and items one at a time from the front.
     * Index 0 is re-read each time because every remove call shrinks the list; a for loop over the
     * indices would skip entries. Dirt goes last, through clearDirt.
     */
    public void clearCage() {
        cageItems.clear();

        birdData.clear();
        while (birds.size() != 0) {
            removeCageBird((AnimalActor) birds.get(0));
        }
        while (cageActors.size() != 0) {
            removeCageActor((ItemActor) cageActors.get(0));
        }
        clearDirt();

    }

    /**
     * Makes data the current cage and rebuilds the screen around it: dirt for a dirty cage, the
     * bottom bar buttons for AppConfig.mode, the API's current owner and cage ids, the name label,
     * the friend label and finally the bird timers.
     */
    public void applyCageData(Cage data) {
        cage = data;

        if (cage.dirty) {
            buildDirtSprites();
        }

        if (AppConfig.mode == 2) {
            // In mode 2 the shop button gives way to the home button, and an active item edit
            // toggle falls back to interaction with state 1. The contains checks keep a button
            // from being added twice when this runs for several cages.
            if (bottomBar.getActors().contains(shopButton)) {
                bottomBar.removeActor(shopButton);
            }

            if (!bottomBar.getActors().contains(homeButton)) {
                bottomBar.addActor(homeButton);
            }

            if (activeButton == itemEditButton) {
                state = 1;
                activeButton.toggled = false;
                activeButton = interactionButton;
                interactionButton.toggled = (true);
            }
        } else {
            if (bottomBar.getActors().contains(homeButton)) {
                bottomBar.removeActor(homeButton);
            }

            // Outside mode 2, a shop button removed earlier comes back only once
            // ShopManager.isLoaded is set.
            if (!bottomBar.getActors().contains(shopButton)) {
                if (ShopManager.isLoaded) {
                    bottomBar.addActor(shopButton);
                }
            }
        }

        BirdlandApi.cageOwnerId = cage.userId;
        BirdlandApi.syncUserCageId = cage.userCageId;

        setCageName(data.name);
        UserData.getInstance().data.currentCageOwner = data.userId;
        if (AppConfig.mode == 2) {
            // The friend label and its background are hidden through alpha 0 rather than removed,
            // so they stay in bottomBar in every mode.
            friendLabel.color.a = 1F;
            friendCageBg.color.a = 1F;
            friendLabel
                    .setText(UserData.getInstance().data.currentFriend.firstName);
        } else {
            friendLabel.color.a = 0F;
            friendCageBg.color.a = 0F;
        }

        refreshBirdTimers();

    }

    /**
     * Names longer than 13 characters are cut to 13 and given "...", so a 15 character name shows
     * as 16 characters.
     */
    public void setCageName(String name) {
        if (name.length() > 13) {
            cageNameLabel.setText(name.substring(0, 13) + "...");
        } else {
            cageNameLabel.setText(name);
        }
    }

    public void updateBirdCount() {
        cageNumberLabel.setText("" + birds.size());
    }

    /**
     * Loads the fonts and the UI atlas for the screen size, builds every bar element, positions
     * each from its layout region in the atlas, and adds them to bottomBar in drawing order.
     * screenSize[0] must be 320 or 480: with any other value no font or atlas is loaded and the
     * first setFilter call throws.
     */
    private void buildBottomBar() {

        BitmapFont impressFont = null;

        bottomBar = new Group("bottomBar");

        if (AppConfig.screenSize[0] == 320) {
            impressFont = new BitmapFont(
                    Gdx.files.internal("gfx/font_320_480/impressbt.fnt"),
                    Gdx.files.internal("gfx/font_320_480/impressbt.png"), false);
            this.impressFont = impressFont;

            cooperFont = new BitmapFont(
                    Gdx.files.internal("gfx/font_320_480/cooperstd.fnt"),
                    Gdx.files.internal("gfx/font_320_480/cooperstd.png"), false);

            this.atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/"
                    + "ui_pack_320_480/pack", FileType.Internal));

            assetPrefix = "gfx/font_320_480/";
        } else if (AppConfig.screenSize[0] == 480) {
            impressFont = new BitmapFont(
                    Gdx.files.internal("gfx/font_480_800/impressbt.fnt"),
                    Gdx.files.internal("gfx/font_480_800/impressbt.png"), false);
            this.impressFont = impressFont;

            cooperFont = new BitmapFont(
                    Gdx.files.internal("gfx/font_480_800/cooperstd.fnt"),
                    Gdx.files.internal("gfx/font_480_800/cooperstd.png"), false);

            this.atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/"
                    + "ui_pack_480_800/pack", FileType.Internal));
            assetPrefix = "gfx/font_480_800/";
        }
        // Fonts start with linear filtering; setFontQuality can switch them to nearest later.
        impressFont.getRegion().getTexture()
                .setFilter(TextureFilter.Linear,
                        TextureFilter.Linear);

        cooperFont.getRegion().getTexture()
                .setFilter(TextureFilter.Linear,
                        TextureFilter.Linear);

        AtlasRegion photoRegion = atlas.findRegion("foto");
        photoButton = new SkipButton("photoButton", photoRegion);
        SpriteLayout.positionLabel(photoButton, photoRegion, 0);
        photoButton.clickListener = new ScreenshotCaptureHandler(this);

        AtlasRegion levelBackRegion = atlas.findRegion("expBarBg");
        levelBack = new SceneActor("levelBack", levelBackRegion);

        levelBack.touchable = false;
        SpriteLayout.positionBar(levelBack, levelBackRegion, 0);
        lvlLabel = new LabelActor("lvlLabel", cooperFont, "3");

        lvlLabel.touchable = false;
        lvlLabel.align = 2;
        SpriteLayout.positionCheckbox(lvlLabel, atlas.findRegion("levelHint"), 0);

        AtlasRegion featherBackRegion = atlas.findRegion("featherBg");
        SceneActor featherBack = new SceneActor("featherBack", featherBackRegion);

        featherBack.touchable = false;
        SpriteLayout.positionBar(featherBack, featherBackRegion, 0);

        featherLabel = new LabelActor("featherLabel", impressFont, "0");

        featherLabel.touchable = false;
        featherLabel.align = 2;
        SpriteLayout.positionCheckbox(featherLabel, atlas.findRegion("featherHint"), 0);

        AtlasRegion coinBackRegion = atlas.findRegion("coinBg");
        SceneActor coinBack = new SceneActor("coinBack", coinBackRegion);

        coinBack.touchable = false;
        SpriteLayout.positionBar(coinBack, coinBackRegion, 0);

        coinLabel = new LabelActor("coinLabel", impressFont, "10");

        coinLabel.touchable = false;
        coinLabel.align = 2;
        SpriteLayout.positionCheckbox(coinLabel, atlas.findRegion("coinHint"), 0);

        AtlasRegion cageBackgroundRegion = atlas.findRegion("cageBg");
        cageBackground = new HoldableButton("", cageBackgroundRegion);

        SpriteLayout.positionBar(cageBackground, cageBackgroundRegion, 0);

        cageNameLabel = new LabelActor("", impressFont, "Cage");
        cageNameLabel.align = 2;
        SpriteLayout.positionCheckbox(cageNameLabel, atlas.findRegion("cageNameHint"), 0);

        cageNumberLabel = new LabelActor("", impressFont, "0");

        cageNumberLabel.align = 2;
        SpriteLayout.positionCheckbox(cageNumberLabel, atlas.findRegion("CageNumberHint"), 0);

        cageNumberLabel.align = 2;

        AtlasRegion expBackRegion = atlas.findRegion("expBarBg");
        SceneActor expBack = new SceneActor("", expBackRegion);

        expBack.touchable = false;
        SpriteLayout.positionBar(expBack, expBackRegion, 0);

        AtlasRegion expBarRegion = atlas.findRegion("expBar");
        expBar = new SceneActor("", expBarRegion);

        expBar.touchable = false;
        // Origin 0, 0 makes the ScaleTo in setExpLabel grow the bar from its left edge. The hunger
        // and happy bars below do the same.
        expBar.originX = 0;
        expBar.originY = 0;
        SpriteLayout.positionBar(expBar, expBarRegion, 0);
        AtlasRegion starImageRegion = atlas.findRegion("star");
        starImage = new SceneActor("", starImageRegion);

        starImage.touchable = false;
        SpriteLayout.positionBar(starImage, starImageRegion, 0);

        expLabel = new LabelActor("", impressFont, "exp");
        expLabel.align = 2;
        SpriteLayout.positionCheckbox(expLabel, atlas.findRegion("expHint"), 0);

        expLabel.touchable = false;

        AtlasRegion hungerBackRegion = atlas.findRegion("hungerBarBg");
        SceneActor hungerBack = new SceneActor("hungerBack", hungerBackRegion);
        SpriteLayout.positionBar(hungerBack, hungerBackRegion, 0);

        AtlasRegion hungerBarRegion = atlas.findRegion("hungerBar");
        hungerBar = new SceneActor("happyBar", hungerBarRegion);

        hungerBar.touchable = false;
        hungerBar.originX = 0;
        hungerBar.originY = 0;

        SpriteLayout.positionBar(hungerBar, hungerBarRegion, 0);

        AtlasRegion happyBackRegion = atlas.findRegion("happyBg");
        SceneActor happyBack = new SceneActor("happyBack",
                happyBackRegion);
        happyBack.touchable = false;
        SpriteLayout.positionBar(happyBack, happyBackRegion, 0);

        AtlasRegion happyBarRegion = atlas.findRegion("happyBar");
        happyBar = new SceneActor("happyBar", atlas.findRegion("happyBar"));

        happyBar.touchable = false;
        happyBar.originX = 0;
        happyBar.originY = 0;

        SpriteLayout.positionBar(happyBar, happyBarRegion, 0);

        AtlasRegion toggleHandRegion = atlas.findRegion("handBtn");
        interactionButton = new ToggleSprite("interactionButton",
                toggleHandRegion, atlas.findRegion("handBtnPressed"));

        SpriteLayout.positionTile(interactionButton, toggleHandRegion, 0);

        interactionButton.toggleListener = new SwitchToStateOneListener(this);

        AtlasRegion birdEditRegion = atlas.findRegion("birdBtn");
        birdEditButton = new ToggleSprite("birdEditButton",
                birdEditRegion,
                atlas.findRegion("birdBtnPressed"));

        SpriteLayout.positionTile(birdEditButton, birdEditRegion, 0);

        birdEditButton.toggleListener = new SwitchToStateTwoListener(this);

        AtlasRegion itemEditRegion = atlas.findRegion("itemBtn");
        itemEditButton = new ToggleSprite("itmEditButton",
                itemEditRegion,
                atlas.findRegion("itemBtnPressed"));

        SpriteLayout.positionTile(itemEditButton, itemEditRegion, 0);

        itemEditButton.toggleListener = new ModeSwitchListener(this);

        AtlasRegion cleanRegion = atlas.findRegion("cleanBtn");
        cleanCageButton = new ToggleSprite("cleanCageButton", cleanRegion,
                atlas.findRegion("cleanBtnPressed"));

        SpriteLayout.positionTile(cleanCageButton, cleanRegion, 0);

        cleanCageButton.toggleListener = new SwitchToStateFourListener(this);

        AtlasRegion shopButtonRegion = atlas.findRegion("shopBtn");
        shopButton = new SkipButton("shop", shopButtonRegion, atlas.findRegion("shopBtnPressed"));

        // The shop button is dimmed to half alpha while ShopManager has not loaded, but it still
        // gets a click handler.
        if (!ShopManager.isLoaded) {
            shopButton.color.a = 0.5F;
        }
        SpriteLayout.positionLabel(shopButton, shopButtonRegion, 0);
        shopButton.clickListener = new ReadyCheckHandler(this);

        AtlasRegion homeRegion = atlas.findRegion("homeBtn");
        homeButton = new SkipButton("home", homeRegion, atlas.findRegion("homeBtnPressed"));
        SpriteLayout.positionLabel(homeButton, homeRegion, 0);
        homeButton.clickListener = new SessionLoadHandler(this);

        AtlasRegion cageRegion = atlas.findRegion("cageBtn");
        SkipButton cageButton = new SkipButton("", cageRegion,
                atlas.findRegion("cageBtnPressed"));

        SpriteLayout.positionLabel(cageButton, cageRegion, 0);
        cageButton.clickListener = new DialogOpenHandler(this);

        AtlasRegion friendRegion = atlas.findRegion("friendBtn");
        SkipButton friendButton = new SkipButton("", friendRegion, atlas.findRegion("friendBtnPressed"));

        SpriteLayout.positionLabel(friendButton, friendRegion, 0);

        friendButton.clickListener = new AdDialogHandler(this);

        // The goal button exists only when ShopManager2 is not disabled. Otherwise goalButton
        // stays null, which enableGoalButton and disableGoalButton check for.
        if (!ShopManager2.getInstance().disabled) {
            AtlasRegion goalRegion = atlas.findRegion("goalBtn");
            goalButton = new SkipButton("", goalRegion, atlas.findRegion("goalBtnPressed"));

            SpriteLayout.positionLabel(goalButton, goalRegion, 0);
            // The resting x is recorded after layout, and the slide methods use it as the home
            // position.
            goalHomeY = goalButton.x;

            goalButton.clickListener = new DeferredTaskHandler(this);
        }

        AtlasRegion frienCagedBgRegion = atlas.findRegion("friendCageBg");
        friendCageBg = new SceneActor("", frienCagedBgRegion);

        friendCageBg.touchable = false;
        SpriteLayout.positionBar(friendCageBg, frienCagedBgRegion, 0);

        friendLabel = new LabelActor("", impressFont, "exp");

        friendLabel.touchable = false;
        SpriteLayout.positionCheckbox(friendLabel, atlas.findRegion("friendHint"), 0);

        // Add order is draw order inside bottomBar. Each background is added before its bar or
        // label, so the bar or label draws on top of it.
        bottomBar.addActor(shopButton);
        bottomBar.addActor(levelBack);
        bottomBar.addActor(expBack);
        bottomBar.addActor(expBar);
        bottomBar.addActor(starImage);
        bottomBar.addActor(expLabel);
        bottomBar.addActor(lvlLabel);
        bottomBar.addActor(coinBack);
        bottomBar.addActor(coinLabel);
        bottomBar.addActor(cageBackground);
        bottomBar.addActor(cageNameLabel);
        bottomBar.addActor(cageNumberLabel);
        bottomBar.addActor(featherBack);
        bottomBar.addActor(featherLabel);
        bottomBar.addActor(happyBack);
        bottomBar.addActor(happyBar);
        bottomBar.addActor(hungerBack);
        bottomBar.addActor(hungerBar);
        bottomBar.addActor(photoButton);
        bottomBar.addActor(interactionButton);
        bottomBar.addActor(birdEditButton);
        bottomBar.addActor(itemEditButton);
        bottomBar.addActor(cleanCageButton);
        bottomBar.addActor(cageButton);
        bottomBar.addActor(friendButton);
        bottomBar.addActor(friendCageBg);
        bottomBar.addActor(friendLabel);

        if (!ShopManager2.getInstance().disabled) {
            bottomBar.addActor(goalButton);
        }
        bottomBar.x = 0f;
        bottomBar.y = 0f;

        // Interaction is the mode that starts active, matching the state 1 set by the constructor.
        activeButton = interactionButton;
        activeButton.toggled = (true);

        addActor(bottomBar);
    }

    /**
     * Slides the goal button to x -150 with duration 3. It does nothing without a goal button, or
     * when the button is already left of its resting x, so repeated calls do not restart the
     * slide.
     */
    public void enableGoalButton() {
        if (goalButton == null || goalButton.x < goalHomeY) {
            return;
        }

        // stop move
        goalButton.clearActions();

        // add new move
        goalButton.addAction(MoveTo.obtain(-150F, goalButton.y, 3.0F));
    }

    /**
     * Slides the button back to its resting x with duration 3. It does so only once the button is
     * at or left of x 0, for example at -150 after enableGoalButton; otherwise it returns at once.
     */
    public void disableGoalButton() {
        if (goalButton == null || goalButton.x > 0F) {
            return;
        }

        // stop move
        goalButton.clearActions();

        // add new move
        goalButton.addAction(MoveTo.obtain(goalHomeY, goalButton.y, 3.0F));

    }

    /**
     * progress is the fraction of the full width. With origin 0, 0, a value of 0.5 shows half the
     * bar from its left edge and 1 shows the full bar; the duration is 0.2.
     */
    public void setHappyBar(float progress) {
        happyBar.addAction(ScaleTo.obtain(progress, 1.0F, 0.2F));
    }

    /**
     * Clears running actions and rotation, then queues a wobble of 16 rotations whose steps cancel
     * in pairs. The amplitude falls through 10, 6, 4 and 2 over 0.4, 0.2, 0.12 and 0.12, so the
     * button ends at rotation 0 after 0.84 in total.
     */
    public void shakeGoalButton() {
        goalButton.clearActions();
        goalButton.rotation = 0F;
        // A shake stops a slide; the shaken button goes on to its place on the bar.
        if (goalButton.x < goalHomeY) goalButton.addAction(MoveTo.obtain(goalHomeY, goalButton.y, 0.5F));

        try {
            goalButton.addAction(Sequence.obtain(
                    RotateBy.obtain(-10F, 0.1F),
                    RotateBy.obtain(10F, 0.1F),
                    RotateBy.obtain(10F, 0.1F),
                    RotateBy.obtain(-10F, 0.1F),
                    RotateBy.obtain(-6F, 0.05F),
                    RotateBy.obtain(6F, 0.05F),
                    RotateBy.obtain(-6F, 0.05F),
                    RotateBy.obtain(6F, 0.05F),
                    RotateBy.obtain(-4F, 0.03F),
                    RotateBy.obtain(4F, 0.03F),
                    RotateBy.obtain(-4F, 0.03F),
                    RotateBy.obtain(4F, 0.03F),
                    RotateBy.obtain(-2F, 0.03F),
                    RotateBy.obtain(2F, 0.03F),
                    RotateBy.obtain(-2F, 0.03F),
                    RotateBy.obtain(2F, 0.03F)));
        } catch (NullPointerException e) {
            // If building the sequence throws NullPointerException, the button is left still, with
            // no actions and rotation 0.
            goalButton.clearActions();
            goalButton.rotation = 0F;
        }
    }

    /**
     * Scales the hunger bar the same way setHappyBar scales the happy bar.
     */
    public void setHungerBar(float progress) {
        hungerBar.addAction(ScaleTo.obtain(progress, 1.0F, 0.2F));
    }

    /**
     * Shows exp over the current level's upper threshold and scales the bar by progress within the
     * current level. Example: exp 150, currLevelMin 100 and currLevelMax 300 show 150/300, and the
     * bar animates to (150 - 100) / 200 = 0.25 with duration 1.
     */
    public void setExpLabel(int exp, int currLevelMax, int currLevelMin,
            int level) {
        expLabel.setText(exp + "" + "/" + "" + currLevelMax);
        expBar.addAction(ScaleTo.obtain(
                (float) (exp - currLevelMin) / (currLevelMax - currLevelMin),
                1.0f, 1.0f));
        lvlLabel.setText("" + level);
    }

    /**
     * Returns the centre of expBar in stage coordinates: bottomBar's offset plus the bar's
     * position plus half its unscaled size.
     */
    public float shopButtonCenterX() {
        return bottomBar.x + expBar.x + expBar.width
                * 0.5F;
    }

    public float shopButtonCenterY() {
        return bottomBar.y + expBar.y + expBar.height
                * 0.5F;
    }

    /**
     * Returns the centre of the coin label in stage coordinates, built the same way.
     */
    public float coinCenterX() {
        return bottomBar.x + coinLabel.x + coinLabel.width
                * 0.5F;
    }

    public float coinCenterY() {
        return bottomBar.y + coinLabel.y + coinLabel.height
                * 0.5F;
    }

    public void setCoinLabel(int coins) {
        coinLabel.setText("" + coins);
    }

    public void setFeatherLabel(int feathers) {
        featherLabel.setText("" + feathers);
    }

    /**
     * Required by PositionCallback; slider changes are ignored.
     */
    @Override
    public void onPosition(Slider slider, float value1, float value2) {
    }

    /**
     * Every press first posts hideTask to the UI thread. With the bird dialog open, the press is
     * converted to stage coordinates and then to the dialog group's local coordinates, and a press
     * that hits nothing in the group hides the dialog. Otherwise, while cleaning (state 4), the
     * clean sound resumes. The event always reaches Stage afterwards, so actors under the press
     * still receive it.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        BirdlandScene.getInstance().runOnUiThread(hideTask);

        if (BirdDialog.getInstance().dialogShown) {
            DebugLog.debug("x: " + x + " y: " + y);
            toStageCoordinates(x, y, touchIn);
            Group.toChildCoordinates(BirdDialog.getInstance().currentGroup, touchIn.x,
                    touchIn.y, touchOut);

            if (BirdDialog.getInstance().currentGroup.hit(
                    touchOut.x, touchOut.y) == null) {
                BirdDialog.getInstance().hideDialog(true);
            }
        } else if (state == 4) {
            SoundUtil.resumeIfEnabled(GameScreen.instance.cleanSound);
            if (GameScreen.instance.battleMusic != null) {
                // While cleaning, ambient sound is muted during the press; touchUp() restores it on
                // release.
                GameScreen.instance.battleMusic.setVolume(0.0F);
            }
        }

        return super.touchDown(x, y, pointer, button);
    }

    /**
     * Runs on every release in any state, so the ambient volume returns to 1 even when touchDown
     * did not lower it.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (GameScreen.instance.battleMusic != null) {
            GameScreen.instance.battleMusic.setVolume(1f);
        }
        return super.touchUp(x, y, pointer, button);
    }

    /**
     * In the cleaning state, every drag event spawns a pooled FloatingEffect at the touch point.
     * obtain may return null, and then no effect appears for that event. The effect is added to
     * the stage root after gameContainer and bottomBar, so it draws above both.
     */
    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        toStageCoordinates(x, y, touchIn); // convert coordinate in world coordinate system

        if (state == 4) { // state clean
            FloatingEffect emitter = FloatingEffect.obtain();
            if (emitter != null) {
                emitter.x = touchIn.x;
                emitter.y = touchIn.y;
                addActor(emitter);
                emitter.update();
            }
        }

        return super.touchDragged(x, y, pointer);
    }

    /**
     * Creates 51 sprites: one web pinned to the top-left corner and 50 dirt pieces. Each dirt
     * piece gets a 50/50 choice of region and a random spot at least 50 from the left and bottom
     * and 30 from the right and top. They are appended to gameContainer, so they draw above the
     * items and birds already there.
     */
    public void buildDirtSprites() {
        dirtSprites = new ArrayList(25);
        AtlasRegion webRegion = atlas.findRegion("dirtweb");
        AtlasRegion dirtRegion1 = atlas.findRegion("dirt1");
        AtlasRegion dirtRegion2 = atlas.findRegion("dirt2");

        OneShotButton web = new OneShotButton("", webRegion);
        web.x = 0.0F;
        web.y = getHeight() - web.height;
        gameContainer.addActor(web);
        dirtSprites.add(web);

        for (int i = 0; i < 50; i++) {
            OneShotButton dirt = new OneShotButton("", MathUtils.random(0, 1) == 0 ? dirtRegion1 : dirtRegion2);
            dirt.x = MathUtils.random(50.0F, getWidth() - dirt.width - 30.0F);
            dirt.y = MathUtils.random(50.0F, getHeight() - dirt.height - 30.0F);
            gameContainer.addActor(dirt);
            dirtSprites.add(dirt);
        }
    }

    /**
     * Takes the sprite off the tracking list only; this method does not remove it from
     * gameContainer. With 51 sprites, the 46th removal brings the count to 5 and ends the
     * cleaning. The remaining sprites are removed, reward 9 is shown, the cage is marked clean and
     * its userCageId goes to SendBundleTask on the UI thread.
     */
    public void removeDirt(OneShotButton dirt) {
        dirtSprites.remove(dirt);
        // the cage counts as clean once only a few dirt sprites remain
        if (dirtSprites.size() <= 5) {
            clearDirt();
            RewardNotifier.getInstance().showReward(9, true);
            dirtSprites = null;
            Bundle bundle = new Bundle();
            bundle.putString("user.cage.id", cage.userCageId);
            cage.dirty = false;
            BirdlandScene.getInstance().runOnUiThread(new SendBundleTask(this, bundle));
        }
    }

    /**
     * Removes each tracked sprite from gameContainer, emptying the list. The null check covers a
     * cage that was never dirty and a list nulled by removeDirt.
     */
    public void clearDirt() {
        if (dirtSprites != null) {
            while (dirtSprites.size() > 0) {
                gameContainer.removeActor((Actor) dirtSprites.remove(0));
            }
        }
    }

    /**
     * Undoes the constructor: drops the shop listener, frees the background texture, unregisters
     * the timers, frees the atlas and fonts, releases input, resets the bird dialog and detaches
     * every bird before Stage.dispose. background is null until a theme has loaded, and the catch
     * lets disposal go on in that case.
     */
    @Override
    public void dispose() {
        ShopManager.getInstance().setListener((UpdateListener) null);
        try {
            background.region.getTexture().dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BirdlandScene.getInstance().removeUpdateListener(dirtTimer);
        BirdlandScene.getInstance().removeUpdateListener(feedTimer);
        BirdlandScene.getInstance().removeUpdateListener(birdTimer);
        atlas.dispose();
        impressFont.dispose();
        cooperFont.dispose();
        if (localFont != null) {
            localFont.dispose();
        }
        Gdx.input.setInputProcessor(null);
        BirdDialog.getInstance().reset();
        for (AnimalActor animal : (ArrayList<AnimalActor>) birds) {
            animal.onDetach();
        }
        super.dispose();
    }

    /**
     * Picks the hidden lines that bound each item's band (see createBoundLines). Position 1 gets
     * the lines at y 100 and y 20, and position 2 those at y H-20 and H-100. Position 4 gets the
     * two vertical lines of its side, and position 3 gets all four edges of the inner rectangle.
     * Other positions get no targets.
     */
    private void applyItemButtons(ItemActor actor) {
        if (actor.config.position == 3) {
            actor.setTargets(innerLeftBoundLine, innerRightBoundLine, leftBoundLine, rightBoundLine);
        } else if (actor.config.position == 1) {
            actor.setTargets(null, null, rightBoundLine, topBoundLine);
        } else if (actor.config.position == 4) {
            if (actor.isFlipped()) {
                actor.setTargets(innerRightBoundLine, outerRightBoundLine, null, null);
            } else {
                actor.setTargets(outerLeftBoundLine, innerLeftBoundLine, null, null);
            }
        } else if (actor.config.position == 2) {
            actor.setTargets(null, null, bottomBoundLine, leftBoundLine);
        }
    }

    /**
     * Returns the first PassiveActor among the cage actors, or null if there is none. addFeather
     * and animateTwoBirds use the result without checking it.
     */
    public PassiveActor findPlayerBird() {
        for (ItemActor actor : (ArrayList<ItemActor>) cageActors) {
            if (actor instanceof PassiveActor) {
                return (PassiveActor) actor;
            }
        }
        return null;
    }

    /**
     * Builds eight invisible lines (alpha 0) from the boundsline region, each along one cage edge;
     * with the default corners their places are as follows. topBoundLine lies along y 20,
     * rightBoundLine along y 100 from x 100 to W-100, bottomBoundLine along y H-20 and
     * leftBoundLine along y H-100. The four vertical lines stand at x 20, 100, W-100 and W-20. The
     * horizontal lines set width and the vertical ones set height.
     */
    public void createBoundLines() {
        AtlasRegion boundRegion = atlas.findRegion("boundsline");

        topBoundLine = new SceneActor("", boundRegion);
        topBoundLine.x = bottomLeft.x;
        topBoundLine.y = bottomLeft.y;
        topBoundLine.width = bottomRight.x - bottomLeft.x;
        gameContainer.addActor(topBoundLine);
        topBoundLine.color.a = 0;

        rightBoundLine = new SceneActor("", boundRegion);
        rightBoundLine.x = innerBottomLeft.x;
        rightBoundLine.y = innerBottomLeft.y;
        rightBoundLine.width = innerBottomRight.x - innerBottomLeft.x;
        gameContainer.addActor(rightBoundLine);
        rightBoundLine.color.a = 0;

        bottomBoundLine = new SceneActor("", boundRegion);
        bottomBoundLine.x = topLeft.x;
        bottomBoundLine.y = topLeft.y;
        bottomBoundLine.width = topRight.x - topLeft.x;
        gameContainer.addActor(bottomBoundLine);
        bottomBoundLine.color.a = 0;

        leftBoundLine = new SceneActor("", boundRegion);
        leftBoundLine.x = innerTopLeft.x;
        leftBoundLine.y = innerTopLeft.y;
        leftBoundLine.width = innerTopRight.x - innerTopLeft.x;
        gameContainer.addActor(leftBoundLine);
        leftBoundLine.color.a = 0;

        outerLeftBoundLine = new SceneActor("", boundRegion);
        outerLeftBoundLine.x = bottomLeft.x;
        outerLeftBoundLine.y = bottomLeft.y;
        outerLeftBoundLine.height = topLeft.y - bottomLeft.y;
        gameContainer.addActor(outerLeftBoundLine);
        outerLeftBoundLine.color.a = 0;

        innerLeftBoundLine = new SceneActor("", boundRegion);
        innerLeftBoundLine.x = innerBottomLeft.x;
        innerLeftBoundLine.y = innerBottomLeft.y;
        innerLeftBoundLine.height = innerTopLeft.y - innerBottomLeft.y;
        gameContainer.addActor(innerLeftBoundLine);
        innerLeftBoundLine.color.a = 0;

        outerRightBoundLine = new SceneActor("", boundRegion);
        outerRightBoundLine.x = bottomRight.x;
        outerRightBoundLine.y = bottomRight.y;
        outerRightBoundLine.height = topRight.y - bottomRight.y;
        gameContainer.addActor(outerRightBoundLine);
        outerRightBoundLine.color.a = 0;

        innerRightBoundLine = new SceneActor("", boundRegion);
        innerRightBoundLine.x = innerBottomRight.x;
        innerRightBoundLine.y = innerBottomRight.y;
        innerRightBoundLine.height = innerTopRight.y - innerBottomRight.y;
        gameContainer.addActor(innerRightBoundLine);
        innerRightBoundLine.color.a = 0;
    }

    /**
     * Calls onAttach again on each bird whose container is the given item.
     */
    public void refreshBirdsOn(ItemActor actor) {
        Iterator iterator = birds.iterator();
        while (iterator.hasNext()) {
            AnimalActor animal = (AnimalActor) iterator.next();
            if (animal.container == actor) {
                animal.onAttach();
            }
        }
    }

    /**
     * Sends only what changed since the last snapshot. Food is sent when its currentValue moved by
     * more than 5 from its cageItems clone. A bird is sent when it has no clone, when canBreed or
     * stage differs, or when happiness or hunger moved by 5 or more. Example: a feeder snapshotted
     * at 40 and now at 34 is sent with value 34, while a bird whose happiness went from 50 to 54
     * is not. With nothing to send and no pending feathers or money, the method returns before any
     * request.
     */
    public void syncCageToServer() {

        DebugLog.debug("callSyncCage");

        JSONArray items = null;
        JSONArray parrots = null;

        try {

            // iterating through cage actors and searching for items and matching
            // them with current list
            for (int i = 0; i < cageActors.size(); i++) {
                JSONObject actor = new JSONObject();
                CageItem curItemData = ((ItemActor) cageActors.get(i)).config;
                if (curItemData.isFood) {
                    // Food with no snapshot is skipped, so only items present at the last snapshot
                    // can be reported.
                    CageItem itemFromFeederList = findItemById(curItemData.userItemId);
                    if (itemFromFeederList != null
                            && Math.abs(itemFromFeederList.currentValue
                            - curItemData.currentValue) > 5f) {

                        DebugLog.debug("itemFromFeederList : "
                                + itemFromFeederList.currentValue
                                + " curItemData.currentFullness: "
                                + curItemData.currentValue);

                        actor.put("user_item_id", itemFromFeederList.userItemId);
                        actor.put("value", curItemData.currentValue);

                        if (items == null) {
                            items = new JSONArray();
                        }
                        items.put(actor);
                    }
                }
            }

            for (int i = 0; i < birds.size(); i++) {
                JSONObject bird = new JSONObject();

                Parrot curBirdData = ((AnimalActor) birds.get(i)).characterInfo;
                Parrot fromValueList = findBirdDataById(curBirdData.userParrotId);

                // The snapshot values are logged only when a snapshot exists.
                if (fromValueList != null) DebugLog.debug("fromValueList.haapy : "
                        + fromValueList.happiness
                        + ", curBirdData.happy "
                        + curBirdData.happiness
                        + " fromValueList.hunger:"
                        + fromValueList.hunger
                        + ", curBirdData.hunger:"
                        + curBirdData.hunger);
                // A bird difference of exactly 5 counts as a change; for items it does not.
                if (fromValueList == null || fromValueList.canBreed != curBirdData.canBreed
                        || !(Math.abs(fromValueList.happiness - curBirdData.happiness) < 5f)
                        || !(Math.abs(fromValueList.hunger - curBirdData.hunger) < 5f)
                        || curBirdData.stage != fromValueList.stage) {

                    bird.put("user_parrot_id", curBirdData.userParrotId);
                    bird.put("happiness", curBirdData.happiness);
                    bird.put("hunger", curBirdData.hunger);
                    bird.put("stage", curBirdData.getStageName());
                    bird.put("can_breed", curBirdData.canBreed ? 1 : 0);

                    if (parrots == null) {
                        parrots = new JSONArray();
                    }

                    parrots.put(bird);
                }

            }

            if (items == null && parrots == null && RewardNotifier.getInstance().pendingMoney == 0
                    && RewardNotifier.getInstance().pendingFeathers == 0) {
                return;
            }

            // After the request is issued, the baselines are retaken and both pending counters are
            // zeroed at once, without waiting for the callback. The JSON arrays may be null when
            // only rewards are pending.
            BirdlandApi.syncCage(RewardNotifier.getInstance().pendingFeathers, RewardNotifier.getInstance().pendingMoney,
                    items, parrots, new EmptyJsonCallback(this));

            // after syncCage request is made current cage state is saved for
            // furture use
            snapshotCageState();

            RewardNotifier.getInstance().pendingMoney = 0;
            RewardNotifier.getInstance().pendingFeathers = 0;

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear lookup in the food snapshot by userItemId; returns null when the id is absent.
     */
    public CageItem findItemById(String id) {

        for (int i = 0; i < cageItems.size(); i++) {
            CageItem info = (CageItem) cageItems.get(i);
            if (info.userItemId.equals(id)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Linear lookup in the bird snapshot by userParrotId; returns null when the id is absent.
     */
    public Parrot findBirdDataById(String id) {

        for (int i = 0; i < birdData.size(); i++) {
            Parrot info = (Parrot) birdData.get(i);
            if (info.userParrotId.equals(id)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Replaces both baselines with fresh clones of the current birds and of every food item's
     * config. Non-food items are never snapshotted.
     */
    public void snapshotCageState() {

        birdData.clear();
        cageItems.clear();

        for (int i = 0; i < birds.size(); i++) {
            AnimalActor animal = (AnimalActor) birds.get(i);
            birdData.add(animal.characterInfo.clone());
        }

        for (int i = 0; i < cageActors.size(); i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);
            CageItem itemData = actor.config;
            if (itemData.isFood) {
                cageItems.add(itemData.clone());
            }
        }
    }

    /**
     * An id of 2 switches both UI fonts to nearest filtering and an id of 1 switches them to
     * linear, binding each texture before its filter is set. Any other id leaves the filters alone
     * but is still saved as the text quality preference. localFont is not touched.
     */
    public void setFontQuality(int id) {
        if (id == 2) {
            // hi qiality -> low quality
            impressFont.getRegion().getTexture().bind();
            impressFont.getRegion().getTexture()
                    .setFilter(TextureFilter.Nearest,
                    TextureFilter.Nearest);

            cooperFont.getRegion().getTexture().bind();
            cooperFont.getRegion().getTexture()
                    .setFilter(TextureFilter.Nearest,
                    TextureFilter.Nearest);
        } else if (id == 1) {
            // low qiality -> hi quality
            impressFont.getRegion().getTexture().bind();
            impressFont.getRegion().getTexture()
                    .setFilter(TextureFilter.Linear,
                    TextureFilter.Linear);

            cooperFont.getRegion().getTexture().bind();
            cooperFont.getRegion().getTexture()
                    .setFilter(TextureFilter.Linear,
                    TextureFilter.Linear);
        }

        AppPreferences.getInstance().setTextQuality(id);
    }

    /**
     * Saves the image quality, then passes the matching filter pair to every item and bird, and
     * finishes with setFontQuality, which stores the same id as the text quality. For an id other
     * than 1 or 2, both filters stay null and are passed on as null.
     */
    public void applyImageQuality(int id) {
        TextureFilter magFilter = null;
        TextureFilter minFilter = null;
        AppPreferences.getInstance().setImageQuality(id);

        if (id == 1) {
            DebugLog.debug("imgQuality == QUALITY_HIGH");
            magFilter = TextureFilter.Linear;
            minFilter = TextureFilter.Linear;
        } else if (id == 2) {
            DebugLog.debug("imgQuality == QUALITY_LOW");
            magFilter = TextureFilter.Nearest;
            minFilter = TextureFilter.Nearest;
        }

        for (int i = 0; i < cageActors.size(); i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);
            actor.tint(magFilter, minFilter);
        }

        for (int i = 0; i < birds.size(); i++) {
            AnimalActor actor = (AnimalActor) birds.get(i);
            actor.tint(magFilter, minFilter);
        }

        setFontQuality(id);
    }

    /**
     * Flies two birds onto the player bird: item1 to 40% and item2 to 70% of its scaled width,
     * both 30% of its scaled height above its render position. Example: a player at (100, 50) with
     * a scaled size of 200 by 100 gives targets (180, 80) and (240, 80). Running actions are
     * cleared first, so the flights do not mix with earlier moves. item1's listener receives both
     * birds; item2's receives only itself.
     */
    public void animateTwoBirds(BirdActor item1, BirdActor item2) {
        PassiveActor playerBird = findPlayerBird();
        Vector2 item1Target = new Vector2(playerBird.getRenderX() + playerBird.getScaledWidth() * 0.4F, playerBird.getRenderY()
                + playerBird.getScaledHeight() * 0.3F);

        Vector2 item2Target = new Vector2(playerBird.getRenderX() + playerBird.getScaledWidth() * 0.7F,
                playerBird.getScaledHeight() * 0.3F + playerBird.getRenderY());

        item1.clearActions();
        item2.clearActions();
        item1.flyTo(item1Target, new ClaimRewardListener(this, item1, item2));
        item2.flyTo(item2Target, new ClaimResetListener(this, item2));
    }

    /**
     * Restarts the feed timer with its current interval, 5 as constructed.
     */
    public void resetFeedTimer() {
        feedTimer.reset(feedTimer.interval);
    }

    /**
     * Advances every bird by the wall-clock time since its createdAt, then stamps createdAt with
     * now, so the next call counts from here. Birds not at stage 3 lose the elapsed seconds from
     * age, and at 0 they move to the next stage through changeBirdAge. Example: age 120 with
     * 150000 ms elapsed gives -30, clamped to 0, so a stage 1 bird becomes stage 2.
     */
    public void refreshBirdTimers() {
        Parrot bird;
        long now = System.currentTimeMillis();
        for (int i = 0; i < birds.size(); i++) {
            AnimalActor animal = (AnimalActor) birds.get(i);
            bird = animal.characterInfo;
            long elapsed = now - bird.createdAt;
            if (bird.stage != 3) {
                bird.age = (int) (bird.age - elapsed / 1000L);
                if (bird.age <= 0) {
                    bird.age = 0;
                    changeBirdAge(animal, bird.stage == 1 ? 2 : 3);
                    // changeBirdAge replaces a stage 1 bird with a new actor, so the data is
                    // looked up again by id. If no actor carries that id, the bird is skipped and
                    // its createdAt is not updated.
                    AnimalActor grown = findBirdById(bird.userParrotId);
                    if (grown == null) {
                        continue;
                    }
                    bird = grown.characterInfo;
                }
            }
            // Adults that cannot breed count down remainBreedMs by the same elapsed milliseconds,
            // and may breed once it reaches 0.
            if (!bird.canBreed) {
                if (bird.stage == 3) {
                    bird.remainBreedMs -= elapsed;
                    if (bird.remainBreedMs <= 0L) {
                        bird.canBreed = true;
                    }
                }
            }
            bird.createdAt = now;
        }
        // if dialog is displayed update it's view
        if (BirdDialog.getInstance().dialogShown) {
            BirdDialog.getInstance().hideDialog(true);
        }

    }

    /**
     * Counts one more showing, replaces any earlier icon and tooltip, and builds a fresh icon plus
     * a tooltip group of box, text and arrow, drawn in that order. The text needs localFont, which
     * only loadImpressFont sets; without it the label gets a null font.
     */
    public void showWallpaperNotification() {

        AppPreferences pref = AppPreferences.getInstance();
        pref.incrementWallpaperShowCount();

        if (wallpaperGroup != null) {

            removeActor(wallpaperGroup);
            wallpaperGroup = null;
        }
        if (wallpaperIcon != null) {
            removeActor(wallpaperIcon);
            wallpaperIcon = null;
        }

        wallpaperIcon = new WallpaperButton(this, "", atlas.findRegion("liveWallpaperIcon"));
        wallpaperGroup = new Group();

        toolTipBox = new SceneActor("", instance.atlas.findRegion("toolTip"));
        toolTipArrow = new SceneActor("", instance.atlas.findRegion("toolTipArrow"));

        toolTipText = new TextLabel("", localFont, GameConfig.greetingText, 0.0F,
                true, GameConfig.scaleFactor);

        wallpaperGroup.addActor(toolTipBox);
        wallpaperGroup.addActor(toolTipText);
        wallpaperGroup.addActor(toolTipArrow);

        // position elements
        addActor(wallpaperGroup);
        addActor(wallpaperIcon);

        wallpaperIcon.originX = 0;
        wallpaperIcon.originY = 0;

        wallpaperIcon.scaleX = wallpaperIcon.scaleY = GameConfig.getInstance().scale;

        wallpaperGroup.originX = 0;
        wallpaperGroup.originY = toolTipBox.height * 0.5f;

        wallpaperIcon.scaleY = 0.7f;
        wallpaperIcon.scaleX = 0.7f;

        // Centres the icon vertically on screenSize[0] using its scaled height.
        wallpaperIcon.y = AppConfig.screenSize[0] / 2
                - (wallpaperIcon.height * wallpaperIcon.scaleY) / 2f;
        wallpaperIcon.x = 0;

        toolTipText.originY = toolTipText.originX = 0;

        toolTipText.color.r = 1f;
        toolTipText.color.g = 1f;
        toolTipText.color.b = 1f;

        toolTipArrow.originX = 0;
        toolTipArrow.originY = toolTipArrow.height * 0.5f;
        toolTipArrow.x = 0;
        toolTipArrow.y = toolTipBox.height / 2f - toolTipArrow.height / 2f;

        toolTipBox.originY = toolTipBox.height / 2f;
        toolTipBox.originX = 0;
        // The box is stretched so its height fits the text plus currentSpeed above and below, and
        // its width fits scaleFactor plus currentSpeed on each side.
        toolTipBox.scaleY *= (toolTipText.height + GameConfig.getInstance().currentSpeed * 2f)
                / toolTipBox.height;
        toolTipBox.scaleX *= (GameConfig.scaleFactor + GameConfig.getInstance().currentSpeed * 2f)
                / toolTipBox.width;

        toolTipBox.x = toolTipArrow.width;
        toolTipText.x = toolTipArrow.width + GameConfig.getInstance().currentSpeed;
        toolTipText.y = toolTipBox.height * 0.5f;

        // The group starts fully off the left edge, one scaled box width plus one scaled arrow
        // width to the left, transparent and at scale 0.
        wallpaperGroup.x = -toolTipBox.width * GameConfig.getInstance().scale
                - toolTipArrow.width * GameConfig.getInstance().scale;
        wallpaperGroup.y = AppConfig.screenSize[0] / 2 - toolTipBox.height / 2f;

        wallpaperGroup.color.a = 0;
        wallpaperGroup.scaleY = wallpaperGroup.scaleX = 0;

        // The animation nests as follows. An outer Delay of 3 wraps a sequence that first moves
        // the group to the icon's right edge while fading it in and scaling it to GameConfig's
        // scale over 0.4. An inner Delay of 9 then wraps a short bounce: right by maxSpeed and
        // back off screen, 0.1 each, with TooltipHideCallback on the last move. The icon gets the
        // same outer Delay of 3 around a 0.4 move to x 0.
        wallpaperGroup.addAction(Delay.obtain(
                Sequence.obtain(
                Parallel.obtain(
                MoveTo.obtain(wallpaperIcon.width * wallpaperIcon.scaleX,
                wallpaperGroup.y, 0.4f),
                FadeIn.obtain(0.4f),
                ScaleTo.obtain(GameConfig.getInstance().scale,
                GameConfig.getInstance().scale,
                0.4f)),
                Delay.obtain(
                Sequence.obtain(
                MoveTo.obtain(wallpaperIcon.width * wallpaperIcon.scaleX
                + GameConfig.getInstance().maxSpeed,
                wallpaperGroup.y, 0.25f * 0.4f),
                MoveTo.obtain(-toolTipBox.width * GameConfig.getInstance().scale
                - toolTipArrow.width * GameConfig.getInstance().scale,
                wallpaperGroup.y, 0.25f * 0.4f).setCompletionListener(new TooltipHideCallback(this))),
                9F)),
                3F));
        wallpaperIcon.addAction(Delay.obtain(Sequence.obtain(MoveTo.obtain(0.0f,
                wallpaperIcon.y, 0.4f)),
                3F));
    }

    /**
     * Handles three cases. If only the icon exists, it is removed at once. If only the tooltip
     * group exists, it bounces out from where it is. If both exist, the group bounces from the
     * icon's right edge and TooltipHideAllCallback runs at the end. With neither, nothing happens.
     * Both bounce moves take 0.2 and then 0.1.
     */
    public void hideWallpaperNotification() {

        if (wallpaperIcon != null || wallpaperGroup != null) {
            if (wallpaperGroup == null && wallpaperIcon != null) {

                instance.removeActor(wallpaperIcon);
                wallpaperIcon = null;

            } else {
                if (wallpaperIcon == null && wallpaperGroup != null) {

                    wallpaperGroup.clearActions();
                    // Without the icon, the bounce starts from the group's current position.
                    wallpaperGroup.addAction(Sequence.obtain(
                            MoveTo.obtain(wallpaperGroup.x + GameConfig.getInstance().maxSpeed,
                            wallpaperGroup.y, 0.4f / 2f),
                            MoveTo.obtain(-toolTipBox.width
                            * GameConfig.getInstance().scale,
                            wallpaperGroup.y, 0.4f / 4f)
                            .setCompletionListener(new TooltipHideCallback(this))));

                } else if (wallpaperGroup != null && wallpaperIcon != null) {

                    wallpaperGroup.clearActions();

                    wallpaperGroup.addAction(Sequence.obtain(
                            MoveTo.obtain(wallpaperIcon.width
                            * wallpaperIcon.scaleX + GameConfig.getInstance().maxSpeed,
                            wallpaperGroup.y, 0.4f / 2f),
                            MoveTo.obtain(-toolTipBox.width
                            * GameConfig.getInstance().scale,
                            wallpaperGroup.y, 0.4f / 4f)
                            .setCompletionListener(new TooltipHideAllCallback(this))));

                }

                Log.i("tag", "after hide wallpaper notification icon is " + (wallpaperIcon == null));
            }
        }
    }

    /**
     * Loads a separate copy of the impress font from assetPrefix into localFont, with linear
     * filtering. It must run after the constructor has set assetPrefix and before
     * showWallpaperNotification; dispose frees the font when present.
     */
    public void loadImpressFont() {
        localFont = new BitmapFont(Gdx.files.internal(assetPrefix
                + "impressbt.fnt"),
                Gdx.files.internal(assetPrefix
                + "impressbt.png"), false);
        localFont.getRegion().getTexture()
                .setFilter(TextureFilter.Linear,
                TextureFilter.Linear);
    }

}
