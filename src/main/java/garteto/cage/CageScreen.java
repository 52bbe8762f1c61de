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
import garteto.audio.Music;
import garteto.model.Cage;
import garteto.model.CageItem;
import garteto.model.Parrot;
import garteto.model.UserProfile;
import garteto.model.XmlParser;
import garteto.dialogs.BirdDialog;
import garteto.download.FileDownloader;
import garteto.gdx.FileType;
import garteto.gdx.Gdx;
import garteto.graphics.Texture;
import garteto.graphics.TextureFilter;
import garteto.graphics.TextureWrap;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.scene.Stage;
import garteto.gamescreen.GameScreen;
import garteto.ui.AnimalActor;
import garteto.ui.BirdActor;
import garteto.ui.DirtSprite;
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
import garteto.util.LayoutHelper;
import garteto.util.Recyclable;
import garteto.util.Timer;
import garteto.widget.LabelActor;
import garteto.widget.SceneActor;
import garteto.widget.SkipButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cage screen stage: lays out the trapezoid cage, keeps item and bird actors in draw order, drives
 * the timers and syncs changed state to the server. The latest constructed instance is published
 * in the static field.
 */
public class CageScreen extends Stage implements Recyclable, PositionCallback {
    public static CageScreen instance = null;
    public static int state = 1;
    public TextureAtlas atlas;
    public BitmapFont impressFont;
    public BitmapFont cooperFont;
    public BitmapFont localFont;

    ToggleSprite activeButton;

    public SkipButton photoButton;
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
    ArrayList birds = new ArrayList(50);
    ArrayList cageActors = new ArrayList(30);

    /*
     * outer coordinate are the boundaries of the cage, inner coordinates are
     * the top and bottom bound for items.
     */
    public final Vector2 topLeft = new Vector2(20f, b() - 20f);
    public final Vector2 topRight = new Vector2(a() - 20f,
            b() - 20f);

    /**
     * Inner corners sit 80 units inward from the outer ones on both axes. With a 480 wide stage,
     * topRight.a is 460 and innerTopRight.a is 380.
     */
    public final Vector2 innerTopLeft = new Vector2(topLeft.a + 80f, topLeft.b - 80f);
    public final Vector2 innerTopRight = new Vector2(topRight.a - 80f,
            topRight.b - 80f);

    public final Vector2 bottomLeft = new Vector2(20f, 20f);
    public final Vector2 bottomRight = new Vector2(a() - 20f, 20f);

    public final Vector2 innerBottomLeft = new Vector2(bottomLeft.a + 80f, bottomLeft.b + 80f);
    public final Vector2 innerBottomRight = new Vector2(bottomRight.a - 80f, bottomRight.b + 80f);

    private ArrayList cageItems = new ArrayList();
    private ArrayList birdData = new ArrayList();

    UpdateListener themeListener = new ThemeChangeListener(this);

    private Timer dirtTimer = new Timer(10f, true, true, new DirtTimerTask(this));

    String assetPrefix = "";

    private Timer feedTimer = new Timer(5f, true, true, new FeedTimerTask(this));

    private Timer birdTimer = new Timer(60f, true, true, new BirdTimerTask(this));

    public Group wallpaperGroup = null;
    public SceneActor wallpaperIcon = null;
    public SceneActor toolTipBox = null;
    public TextLabel toolTipText = null;
    public SceneActor toolTipArrow = null;

    private float goalHomeY = 0.0F;
    private Vector2 touchOut = new Vector2();
    private Vector2 touchIn = new Vector2();

    Runnable hideTask = new HideTask(this);

    public Group gameContainer = new Group("GameContainer");

    public XmlParser game;

    public CageScreen(final float screenWidth, float screenHeight, XmlParser g,
            boolean enableDebugRendering) {
        super(screenWidth, screenHeight, enableDebugRendering);

        a(gameContainer);

        e().d();

        instance = this;
        game = g;

        BirdlandScene.getInstance().addUpdateListener(dirtTimer);
        BirdlandScene.getInstance().addUpdateListener(feedTimer);
        BirdlandScene.getInstance().addUpdateListener(birdTimer);

        Gdx.input.a(this);

        buildBottomBar();
        state = 1;
        UserProfile profile = UserData.getInstance().data;

        // The level is clamped to 1..50 before it indexes expTable, because level - 1 must be a
        // valid index and the table must hold level.
        profile.level = profile.level > 50 ? 50 : profile.level;

        if (profile.experience < 0) {
            profile.experience = 0;
        }

        if (profile.level < 1) {
            profile.level = 1;
        }

        // expTable[level] is the cap of the current level and expTable[level - 1] is its floor;
        // setExpLabel scales the bar by their difference.
        setExpLabel(profile.experience,
                profile.config.expTable[profile.level],
                profile.config.expTable[profile.level - 1], profile.level);
        coinLabel.setText("" + profile.money);
        featherLabel.setText("" + profile.feathers);

        createBoundLines();

        ShopManager.getInstance().setListener(themeListener);

    }

    @Override
    public void a(float deltaTime) {

        super.a(deltaTime);

    }

    public void addCageActor(ItemActor actor) {
        cageActors.add(actor);
        gameContainer.a(actor);
        // placeItemActor sets the depth and draw order, so the actor must already be in cageActors
        // and gameContainer.
        placeItemActor(actor, actor.getX(), actor.getY());
        applyItemButtons(actor);
        if (actor.itemInfo.isFeeder) {
            // A clone of a feeder is kept so syncCageToServer can compare later fullness against
            // this baseline.
            cageItems.add(actor.itemInfo.clone());
        }
    }

    public void addItemFromRegion(CageItem info, TextureAtlas atlas) {
        addCageActor(SpriteFactory.createSprite(info,
                atlas.b(info.regionName)));
    }

    /**
     * Linear interpolation along the edge from bottomLeft to innerBottomLeft. With both 80-unit
     * offsets, an input of 60 gives (60-20)*80/80+20 = 60.
     */
    public float leftBoundX(float y) {
        return (y - bottomLeft.b)
                * (innerBottomLeft.a - bottomLeft.a)
                / (innerBottomLeft.b - bottomLeft.b)
                + bottomLeft.a;
    }

    public float rightBoundX(float y) {
        return (y - bottomRight.b)
                * (innerBottomRight.a - bottomRight.a)
                / (innerBottomRight.b - bottomRight.b)
                + bottomRight.a;
    }

    /**
     * Clamps the third argument between the left edge and the right edge minus the width. The
     * first argument picks the point on the slanted edges.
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
     * Clamps the value between bottomLeft.b and innerBottomLeft.b, which is 20..100 with the
     * default corners.
     */
    public float topBoundY(float x) {
        float a = innerBottomLeft.b;
        float b = bottomLeft.b;
        if (x > a) {
            return a;
        } else if (x < b) {
            return b;
        } else {
            return x;
        }
    }

    public float bottomBoundY(float x) {
        return (x - innerTopLeft.b)
                * (topLeft.a - innerTopLeft.a)
                / (topLeft.b - innerTopLeft.b)
                + innerTopLeft.a;
    }

    public float innerRightBoundX(float x) {
        return (x - innerTopRight.b)
                * (topRight.a - innerTopRight.a)
                / (topRight.b - innerTopRight.b)
                + innerTopRight.a;
    }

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

    public float clampToTopBoundX(float y, float h) {
        float a = topLeft.b - h;
        float b = innerTopLeft.b - h;
        if (y > a) {
            return a;
        } else if (y < b) {
            return b;
        } else {
            return y;
        }
    }

    public float clampToCageX(float x) {
        if (bottomLeft.a > x) {
            return bottomLeft.a;
        } else if (innerBottomLeft.a < x) {
            return innerBottomLeft.a;
        } else {
            return x;
        }
    }

    public float topSlopeY(float x) {
        return (topLeft.b - innerTopLeft.b)
                / (topLeft.a - innerTopLeft.a)
                * (x - innerTopLeft.a) + innerTopLeft.b;
    }

    public float bottomSlopeY(float x) {
        return (innerBottomLeft.b - bottomLeft.b)
                / (innerBottomLeft.a - bottomLeft.a)
                * (x - bottomLeft.a) + bottomLeft.b;
    }

    /**
     * Keeps an item between the lower slope and the upper slope minus its height, at the given x
     * on the left side.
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

    public float clampToRightBoundX(float x, float w) {
        if (bottomRight.a - w < x) {
            return bottomRight.a - w;
        } else if (innerBottomRight.a - w > x) {
            return innerBottomRight.a - w;
        } else {
            return x;
        }
    }

    public float bottomCurveY(float x) {
        return (topRight.b - innerTopRight.b)
                / (topRight.a - innerTopRight.a)
                * (x - innerTopRight.a) + innerTopRight.b;
    }

    public float topCurveY(float x) {
        return (innerBottomRight.b - bottomRight.b)
                / (innerBottomRight.a - bottomRight.a)
                * (x - bottomRight.a) + bottomRight.b;
    }

    /**
     * Right side variant: the slopes are evaluated at the item's right edge, x + w.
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

    public float clampToInnerX(float x, float w) {
        if (x < innerBottomLeft.a) {
            return innerBottomLeft.a;
        } else if (x > innerBottomRight.a - w) {
            return innerBottomRight.a - w;
        } else {
            return x;
        }
    }

    public float clampToInnerY(float y, float h) {
        if (y < innerBottomLeft.b) {
            return innerBottomLeft.b;
        } else if (y > innerTopLeft.b - h) {
            return innerTopLeft.b - h;
        } else {
            return y;
        }
    }

    public void placeItemActor(ItemActor item, float x, float y) {
        // Placement 3 is clamped to the inner rectangle and drawn just above the topmost
        // placement-3 actor; no depth is computed here.
        if (item.placementType == 3) {
            float a = clampToInnerY(y, item.L);
            float b = clampToInnerX(x, item.K);
            item.setX(b);
            item.setY(a);
            if (item != findTopmostBird()) {
                gameContainer.b(item);
                gameContainer.a(findTopmostIndex() + 1, item);
            }
        } else {
            if (item.placementType == 1) {
                float a = topBoundY(y);
                float c = clampToCageY(a, x, item.K);
                item.setX(c);
                item.setY(a);
                // Depth is the fraction 0..1 of the way from the outer bottom to the inner bottom.
                // An actor at 60 with the default corners gets (60-20)/80 = 0.5.
                item.depth = (a - bottomLeft.b)
                        / (innerBottomLeft.b - bottomLeft.b);
            } else if (item.placementType == 2) {
                float a = clampToTopBoundX(y, item.L);
                float b = clampToWallX(a + item.L, x, item.K);
                item.depth = (a + item.L - innerTopLeft.b)
                        / (topLeft.b - (item.L + innerTopLeft.b));
                item.setX(b);
                item.setY(a);
            } else if (item.placementType == 4) {
                // Placement 4 items flip sides when dragged across the screen's horizontal
                // midpoint, and then take the bound lines of the new side.
                if (item.isOnRightSide() && x < a() * 0.5f) {
                    item.setOnRightSide(false);
                    item.setBoundLines(outerLeftBoundLine, innerLeftBoundLine,
                            null, null);
                } else if (!item.isOnRightSide() && x > a() * 0.5f) {
                    item.setOnRightSide(true);
                    item.setBoundLines(innerRightBoundLine, outerRightBoundLine, null,
                            null);
                }

                float a;
                float b;

                if (item.isOnRightSide()) {
                    b = clampToRightBoundX(x, item.K);
                    a = clampToCurve(y, b, item.L, item.K);

                    item.depth = (item.K + b - bottomRight.a)
                            / (innerBottomRight.a - bottomRight.a);
                } else {
                    b = clampToCageX(x);
                    a = clampToInnerBottomY(y, b, item.L);

                    item.depth = (b - bottomLeft.a)
                            / (innerBottomLeft.a - bottomLeft.a);
                }
                item.setY(a);
                item.setX(b);
            }

            // keeps the previous value for actors of an unknown placement
            float actorLength = 0;
            int i;
            for (i = 0; i < cageActors.size(); i++) {

                ItemActor actor = (ItemActor) cageActors.get(i);

                if (actor.itemInfo.placement == 1) {
                    actorLength = (actor.getY() - bottomLeft.b)
                            / (innerBottomLeft.b - bottomLeft.b);
                } else if (actor.itemInfo.placement == 2) {
                    actorLength = (actor.L + actor.getY() - innerTopLeft.b)
                            / (topLeft.b - (actor.L + innerTopLeft.b));
                } else if (actor.itemInfo.placement == 4) {
                    if (actor.isOnRightSide()) {
                        actorLength = (actor.getX() + actor.K - bottomRight.a)
                                / (innerBottomRight.a - bottomRight.a);
                    } else {
                        actorLength = (actor.getX() - bottomLeft.a)
                                / (innerBottomLeft.a - bottomLeft.a);
                    }
                } else if (actor.itemInfo.placement == 3) {
                    // Placement 3 actors are skipped so the item is not reordered against the
                    // topmost layer.
                    continue;
                }

                if (item.depth < actorLength
                        && gameContainer.b().indexOf(item) < gameContainer.b()
                        .indexOf(actor)) {
                    gameContainer.b(item);
                    gameContainer.b(actor, item);
                } else if (item.depth > actorLength
                        && gameContainer.b().indexOf(item) > gameContainer.b()
                        .indexOf(actor)) {
                    gameContainer.b(item);
                    gameContainer.a(actor, item);
                }
            }
        }
    }

    public void updatePositions() {
        for (int i = 0; i < cageActors.size(); i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);
            float x = actor.getX();
            float y = actor.getY();

            if (actor.placementType == 3) {
                float a = clampToInnerY(y, actor.L);
                float b = clampToInnerX(x, actor.K);
                actor.setX(b);
                actor.setY(a);
                actor.depth = 0;
            } else if (actor.placementType == 1) {
                float a = topBoundY(y);
                float b = clampToCageY(a, x, actor.K);

                actor.setX(b);
                actor.setY(a);
                actor.depth = (a - bottomLeft.b)
                        / (innerBottomLeft.b - bottomLeft.b);

            } else if (actor.placementType == 2) {
                float a = clampToTopBoundX(y, actor.L);
                float b = clampToWallX(a + actor.L, x, actor.K);

                actor.depth = (a + actor.L - innerTopLeft.b)
                        / (topLeft.b - (actor.L + innerTopLeft.b));
                actor.setX(b);
                actor.setY(a);
            } else if (actor.placementType == 4) {
                if (actor.isOnRightSide() && x < a() * 0.5f) {
                    actor.setOnRightSide(false);
                } else if (!actor.isOnRightSide() && x > a() * 0.5f) {
                    actor.setOnRightSide(true);
                }
                float a, b;

                if (actor.isOnRightSide()) {
                    b = clampToRightBoundX(x, actor.K);
                    a = clampToCurve(y, b, actor.L, actor.K);

                    actor.depth = (b - bottomRight.a)
                            / (innerBottomRight.a - bottomRight.a);
                } else {
                    b = clampToCageX(x);
                    a = clampToInnerBottomY(y, b, actor.L);

                    actor.depth = (b - bottomLeft.a)
                            / (innerBottomLeft.a - bottomLeft.a);
                }

                actor.setY(a);
                actor.setX(b);
            }
        }

        // Sorts by descending depth. Placement 3 is forced to 0 on the left and 10 on the right,
        // so the result depends on argument order and the comparator is not symmetric.
        Collections.sort(cageActors, new Comparator() {

            public int compare(Object o1, Object o2) {
                float firstPos = ((ItemActor) o1).depth;
                float secondPos = ((ItemActor) o2).depth;

                if (((ItemActor) o1).itemInfo.placement == 3) {
                    firstPos = 0;
                }

                if (((ItemActor) o2).itemInfo.placement == 3) {
                    secondPos = 10;
                }

                return firstPos < secondPos ? 1 : firstPos == secondPos ? 0
                        : -1;
            }
        });

    }

    public void refreshActorOrder() {
        updatePositions();

        // Every actor is removed and then re-added in sorted order so the children list follows
        // the sort.
        for (int i = 0; i < cageActors.size(); i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);
            gameContainer.b(actor);
        }

        for (int i = 0; i < cageActors.size(); i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);

            if(actor instanceof PassiveActor){
                // PassiveActor goes to index 1, just above the background, which sits at index 0.
                gameContainer.a(1, actor);
            } else {
                gameContainer.a(actor);
            }

        }
    }

    public ItemActor findFirstItem() {
        int counter = 0;
        ItemActor curActor = null;

        for (int i = 0; i < cageActors.size(); i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);
            if (actor.itemInfo.isPerch) {
                curActor = actor;
                counter++;
            }
        }

        // With one candidate it is returned directly. Otherwise a uniform random pick is made
        // among the matching perch items.
        if (counter == 0) {
            return null;
        } else if (counter == 1) {
            return curActor;
        } else {
            int rnd = MathUtils.a(0, counter - 1);
            int c = 0;

            for (int i = 0; i < cageActors.size(); i++) {
                ItemActor actor = (ItemActor) cageActors.get(i);
                if (actor.itemInfo.isPerch) {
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

    public ItemActor findOtherItem(ItemActor excl) {
        int counter = 0;
        ItemActor curActor = null;
        for (int i = 0; i < cageActors.size(); i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);
            if (actor.itemInfo.isPerch && actor != excl) {
                curActor = actor;
                counter++;
            }
        }
        if (counter == 0) {
            return null;
        } else if (counter == 1) {
            return curActor;
        } else {
            int rnd = MathUtils.a(0, counter- 1);
            int c = 0;

            for (int i = 0; i < cageActors.size(); i++) {
                ItemActor actor = (ItemActor) cageActors.get(i);
                if (actor.itemInfo.isPerch && actor != excl) {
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

    public ItemActor findOtherFeedItem(ItemActor excl) {
        int counter = 0;
        ItemActor curActor = null;

        Iterator iterator = cageActors.iterator();

        while (iterator.hasNext()) {
            ItemActor actor = (ItemActor) iterator.next();
            if (actor.itemInfo.isFeeder && actor != excl) {
                curActor = actor;
                counter++;
            }
        }
        if (counter == 0) {
            return null;
        } else if (counter == 1) {
            return curActor;
        } else {
            int rnd = MathUtils.a(0, counter - 1);
            int c = 0;

            iterator = cageActors.iterator();
            while (iterator.hasNext()) {
                ItemActor actor = (ItemActor) iterator.next();
                if (actor.itemInfo.isFeeder && actor != excl) {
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

    public ItemActor findLastItem() {
        int counter = 0;
        ItemActor curActor = null;

        Iterator iterator = cageActors.iterator();

        while (iterator.hasNext()) {
            ItemActor actor = (ItemActor) iterator.next();
            if (actor.itemInfo.isFeeder) {
                curActor = actor;
                counter++;
            }
        }
        if (counter == 0) {
            return null;
        } else if (counter == 1) {
            return curActor;
        } else {
            int rnd = MathUtils.a(0, counter - 1);
            int c = 0;

            iterator = cageActors.iterator();

            while (iterator.hasNext()) {
                ItemActor actor = (ItemActor) iterator.next();
                if (actor.itemInfo.isFeeder) {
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

    public ItemActor findTopmostBird() {

        List topmostList = gameContainer.b();
        int topMostIndex = -1;
        int curActorIndex = -1;
        int count = cageActors.size();

        for(int i = 0; i < count; i++){
            ItemActor actor = (ItemActor)cageActors.get(i);
            if (actor.placementType == 3) {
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

    public int findTopmostIndex() {
        List topmostList = gameContainer.b();

        int topMostIndex = -1;
        int curActorIndex = -1;

        int count = cageActors.size();

        for (int i = 0; i < count; i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);
            if (actor.placementType == 3) {
                curActorIndex = topmostList.indexOf(actor);
                if (curActorIndex > topMostIndex) {
                    topMostIndex = curActorIndex;
                }
            }
        }

        return topMostIndex;
    }

    public void removeCageActor(ItemActor actor) {
        cageActors.remove(actor);
        gameContainer.b(actor);

        if (actor.itemInfo.isFeeder) {
            for (int i = 0; i < cageItems.size(); i++) {
                CageItem info = (CageItem) cageItems.get(i);
                if (info.id.equals(actor.itemInfo.id)) {
                    cageItems.remove(info);
                    break;
                }
            }
        }
    }

    public void addCageBird(AnimalActor actor) {
        birds.add(actor);
        gameContainer.a(actor);
        updateBirdCount();
        birdData.add(actor.characterInfo.clone());
    }

    public void addFeather(MenuPanel actor) {
        PassiveActor playerBird = findPlayerBird();
        actor.I = playerBird.I + playerBird.getScaledWidth() * 0.1F + playerBird.getScaledWidth() * MathUtils.a() * 0.7F;
        actor.J = playerBird.J + (playerBird.getScaledHeight() - actor.getScaledWidth()) * MathUtils.a() * 0.7F;

        // Register as a bird first, then move it right in front of the player bird so it draws
        // above it.
        addCageBird(actor);

        gameContainer.b(actor);
        gameContainer.b(playerBird, actor);
    }

    public void addBird(BirdActor actor) {
        actor.I = MathUtils.a(0.0F, (a()
                / 2.0F));
        actor.J = MathUtils.a(0.0F, b()
                / 2.0F);

        addCageBird(actor);
        actor.refresh();
    }

    public void removeCageBird(AnimalActor actor) {
        birds.remove(actor);
        gameContainer.b(actor);
        actor.release();
        updateBirdCount();
        Parrot info = actor.characterInfo;

        // find the bird info in birdData by id
        Parrot oldInfo = null;
        for (int i = 0; i < birdData.size(); i++) {
            oldInfo = (Parrot) birdData.get(i);
            if (oldInfo.id.equals(info.id)) {
                // The loop does not stop at the first match, so every snapshot with this id is
                // removed.
                birdData.remove(oldInfo);
            }
        }
    }

    public AnimalActor takeBirdById(String id) {
        Iterator iterator = birds.iterator();
        while (iterator.hasNext()) {
            AnimalActor animal = (AnimalActor) iterator.next();
            if (animal.characterInfo.id.equals(id)) {
                removeCageBird(animal);
                return animal;
            }
        }
        return null;
    }

    public ItemActor takeActorById(String id) {
        Iterator iterator = cageActors.iterator();
        while (iterator.hasNext()) {
            ItemActor animal = (ItemActor) iterator.next();
            if (animal.itemInfo.id.equals(id)) {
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
            if (animal.itemInfo.id.equals(id)) {
                return animal;
            }
        }
        return null;
    }

    public int countItems() {
        int count = 0;

        Iterator iterator = cageActors.iterator();
        while (iterator.hasNext()) {
            ItemActor animal = (ItemActor) iterator.next();
            if (animal.itemInfo.isPerch) {
                count++;
            }
        }
        return count;
    }

    public AnimalActor findBirdById(String id) {
        Iterator iterator = birds.iterator();
        while (iterator.hasNext()) {
            AnimalActor animal = (AnimalActor) iterator.next();
            if (animal.characterInfo.id.equals(id)) {
                return animal;
            }
        }
        return null;
    }

    public AnimalActor findBirdOfAge(int age, String specie) {
        AnimalActor target = null;

        Iterator iterator = birds.iterator();
        while (iterator.hasNext()) {
            AnimalActor animal = (AnimalActor) iterator.next();
            if (animal.characterInfo.gender == age
                    && animal.characterInfo.stage == 3
                    && animal.characterInfo.species.equals(specie)
                    && animal.characterInfo.canBreed) {
                // A random check of 0..2 returns the current match with a 1-in-3 chance. Otherwise
                // the last match seen is returned.
                if (MathUtils.a(0, 2) == 1) {
                    return animal;
                } else {
                    target = animal;
                }
            }
        }

        return target;
    }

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

    public int countBirdItems() {
        int count = 0;
        for (int i = 0; i < birds.size(); i++) {
            if (birds.get(i) instanceof BirdActor) {
                count++;
            }
        }
        return count;
    }

    public void changeBirdAge(AnimalActor bird, int age) {
        DebugLog.debug("changeBirdAge  oldAge:" + bird.characterInfo.stage
                + " newAge:" + age);
        // For stage 1, the bird is replaced with a fresh actor built from a clone. For stage 2,
        // the same actor is updated in place and gets full scale.
        if (bird.characterInfo.stage == 1
                && age != 1) {
            bird.characterInfo.stage = age;
            BirdDialog.getInstance().hideDialog(false);
            removeCageBird(bird);

            // creating copy of birdActor
            Parrot info = bird.characterInfo.clone();

            if (GameScreen.instance.addBird(info)) {
                info.growSeconds = (int) (UserData.getInstance().data.config.growDuration / 1000L);
                // growSeconds is at least 1 even when growDuration is under a second.
                if (info.growSeconds <= 0) {
                    info.growSeconds = 1;
                }
                final AnimalActor newBird = findBirdById(info.id);
                newBird.setX(bird.I);
                newBird.setY(bird.J);

                newBird.refresh();

                UserBirdIdTask updateBirdIdTask = new UserBirdIdTask(this, bird);
                BirdlandScene.getInstance().runOnUiThread(updateBirdIdTask);

            }

        } else if (bird.characterInfo.stage == 2
                && age != 2) {
            bird.characterInfo.stage = age;
            bird.characterInfo.canBreed = true;
            bird.O = 1F;
            bird.P = 1F;

            bird.refresh();

            // if dialog is displayed update it's view
            if (BirdDialog.getInstance().dialogShown) {
                BirdDialog.getInstance().refreshIfSelected(bird);
            }

        }
    }

    public void loadCageTheme(String themeId, boolean fromEmbed,
            String oldThemeId, String color) {
        setThemeMusic(oldThemeId, color);

        // Two attempts. A failed load deletes the cached file so the second try starts clean; only
        // the second failure shows an error toast.
        for (int i = 0; i < 2; i++) {
            try {

                if (!fromEmbed) {
                    FileDownloader.download(themeId);
                }

                cage.theme = themeId;
                cage.fromEmbed = fromEmbed;

                Texture themeTexture = null;
                if (fromEmbed) {
                    DebugLog.debug("theme from embed: path: " + AppConfig.embeddedThemePath + cage.theme);
                    themeTexture = new Texture(Gdx.files.b(AppConfig.embeddedThemePath + cage.theme));
                } else {
                    themeTexture = new Texture(Gdx.files.c("/Android/data/com.example.android.game.birdland/.cache/" + cage.theme));
                }
                themeTexture.a(TextureFilter.Nearest,
                        TextureFilter.Nearest);
                themeTexture.a(TextureWrap.ClampToEdge,
                        TextureWrap.ClampToEdge);
                StencilLabel newTheme = new StencilLabel("",
                        new TextureRegion(themeTexture, 0, 0, AppConfig.screenSize[1], AppConfig.screenSize[0]));

                if (background != null) {
                    gameContainer.b(background);
                    // The old background texture is disposed only after it leaves the container.
                    // The new theme goes to index 0 so it is drawn behind everything.
                    background.region.f().d();
                }
                gameContainer.a(0, newTheme);

                background = newTheme;

                break;

            } catch (Exception e) {

                e.printStackTrace();

                // remove broken file
                File themeFile = new File(
                        Environment.getExternalStorageDirectory()
                        + "/Android/data/com.example.android.game.birdland/.cache/"
                        + cage.theme);
                themeFile.delete();

                if (i == 1) {
                    ErrorToastTask errorToastTask = new ErrorToastTask(this, e);
                    BirdlandScene.getInstance().runOnUiThread(errorToastTask);
                }
            }
        }

    }

    public void setThemeMusic(String oldThemeId, String color) {
        DebugLog.debug(" setThemeMusic , oldId " + oldThemeId + " newId " + color);

        // Music is only rebuilt when none is loaded yet or when the switch crosses into or out of
        // theme "20".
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

            if (GameScreen.instance.themeMusic == null
                    && (GameScreen.instance.themeMusic != null || !color.equals("20"))) {

                DebugLog.debug("music is null");
            } else {
                prepareMedia(GameScreen.instance.themeMusic, AppPreferences.getInstance().musicEnabled);
                prepareMedia(GameScreen.instance.ambientMusic, AppPreferences.getInstance().soundEnabled);
            }
        }
    }

    public void stopThemeMusic() {
        if (GameScreen.instance.themeMusic != null) {
            GameScreen.instance.themeMusic.a();
            GameScreen.instance.ambientMusic.a();
        }
    }

    public void playThemeMusic(String theme,
            String ambient) {

        GameScreen.instance.themeMusic = Gdx.audio.b(Gdx.files.a(theme, FileType.Internal));
        GameScreen.instance.ambientMusic = Gdx.audio.b(Gdx.files.a(ambient, FileType.Internal));
    }

    public void prepareMedia(Music mp, boolean enabled) {
        mp.a(true);
        if (enabled) {
            mp.d();
        }
    }

    public void clearCage() {
        cageItems.clear();

        birdData.clear();
        // Removing the head each time avoids index shifting while the list shrinks.
        while (birds.size() != 0) {
            removeCageBird((AnimalActor) birds.get(0));
        }
        while (cageActors.size() != 0) {
            removeCageActor((ItemActor) cageActors.get(0));
        }
        clearDirt();

    }

    public void applyCageData(Cage data) {
        cage = data;

        if (cage.dirty) {
            buildDirtSprites();
        }

        // In mode 2 the shop is replaced by home, and item edit falls back to interaction.
        if (AppConfig.mode == 2) {
            if (bottomBar.b().contains(shopButton)) {
                bottomBar.b(shopButton);
            }

            if (!bottomBar.b().contains(homeButton)) {
                bottomBar.a(homeButton);
            }

            if (activeButton == itemEditButton) {
                state = 1;
                activeButton.toggled = false;
                activeButton = interactionButton;
                interactionButton.toggled = (true);
            }
        } else {
            if (bottomBar.b().contains(homeButton)) {
                bottomBar.b(homeButton);
            }

            if (!bottomBar.b().contains(shopButton)) {
                if (ShopManager.isLoaded) {
                    bottomBar.a(shopButton);
                }
            }
        }

        BirdlandApi.cageOwnerId = cage.ownerId;
        BirdlandApi.syncUserCageId = cage.id;

        setCageName(data.name);
        UserData.getInstance().data.currentCageOwner = data.owner;
        if (AppConfig.mode == 2) {
            friendLabel.R.i = 1F;
            friendCageBg.R.i = 1F;
            friendLabel
                    .setText(UserData.getInstance().data.friendProfile.name);
        } else {
            friendLabel.R.i = 0F;
            friendCageBg.R.i = 0F;
        }

        refreshBirdTimers();

    }

    public void setCageName(String name) {
        // Names longer than 13 characters are cut to 13 characters plus "...".
        if (name.length() > 13) {
            cageNameLabel.setText(name.substring(0, 13) + "...");
        } else {
            cageNameLabel.setText(name);
        }
    }

    public void updateBirdCount() {
        cageNumberLabel.setText("" + birds.size());
    }

    private void buildBottomBar() {

        BitmapFont impressFont = null;

        bottomBar = new Group("bottomBar");

        // Assets exist only for screen heights 320 and 480. Any other height leaves impressFont
        // null, so the filter call below fails.
        if (AppConfig.screenSize[0] == 320) {
            impressFont = new BitmapFont(
                    Gdx.files.b("gfx/font_320_480/impressbt.fnt"),
                    Gdx.files.b("gfx/font_320_480/impressbt.png"), false);
            this.impressFont = impressFont;

            cooperFont = new BitmapFont(
                    Gdx.files.b("gfx/font_320_480/cooperstd.fnt"),
                    Gdx.files.b("gfx/font_320_480/cooperstd.png"), false);

            this.atlas = new TextureAtlas(Gdx.files.a("gfx/"
                    + "ui_pack_320_480/pack", FileType.Internal));

            assetPrefix = "gfx/font_320_480/";
        } else if (AppConfig.screenSize[0] == 480) {
            impressFont = new BitmapFont(
                    Gdx.files.b("gfx/font_480_800/impressbt.fnt"),
                    Gdx.files.b("gfx/font_480_800/impressbt.png"), false);
            this.impressFont = impressFont;

            cooperFont = new BitmapFont(
                    Gdx.files.b("gfx/font_480_800/cooperstd.fnt"),
                    Gdx.files.b("gfx/font_480_800/cooperstd.png"), false);

            this.atlas = new TextureAtlas(Gdx.files.a("gfx/"
                    + "ui_pack_480_800/pack", FileType.Internal));
            assetPrefix = "gfx/font_480_800/";
        }
        impressFont.c().f()
                .a(TextureFilter.Linear,
                        TextureFilter.Linear);

        cooperFont.c().f()
                .a(TextureFilter.Linear,
                        TextureFilter.Linear);

        AtlasRegion photoRegion = atlas.a("foto");
        photoButton = new SkipButton("photoButton", photoRegion);
        LayoutHelper.place(photoButton, photoRegion, 0);
        photoButton.clickListener = new PhotoButtonListener(this);

        AtlasRegion levelBackRegion = atlas.a("expBarBg");
        levelBack = new SceneActor("levelBack", levelBackRegion);

        levelBack.H = false;
        LayoutHelper.place(levelBack, levelBackRegion, 0);
        lvlLabel = new LabelActor("lvlLabel", cooperFont, "3");

        lvlLabel.H = false;
        lvlLabel.align = 2;
        LayoutHelper.place(lvlLabel, atlas.a("levelHint"), 0);

        AtlasRegion featherBackRegion = atlas.a("featherBg");
        SceneActor featherBack = new SceneActor("featherBack", featherBackRegion);

        featherBack.H = false;
        LayoutHelper.place(featherBack, featherBackRegion, 0);

        featherLabel = new LabelActor("featherLabel", impressFont, "0");

        featherLabel.H = false;
        featherLabel.align = 2;
        LayoutHelper.place(featherLabel, atlas.a("featherHint"), 0);

        AtlasRegion coinBackRegion = atlas.a("coinBg");
        SceneActor coinBack = new SceneActor("coinBack", coinBackRegion);

        coinBack.H = false;
        LayoutHelper.place(coinBack, coinBackRegion, 0);

        coinLabel = new LabelActor("coinLabel", impressFont, "10");

        coinLabel.H = false;
        coinLabel.align = 2;
        LayoutHelper.place(coinLabel, atlas.a("coinHint"), 0);

        AtlasRegion cageBackgroundRegion = atlas.a("cageBg");
        cageBackground = new HoldableButton("", cageBackgroundRegion);

        LayoutHelper.place(cageBackground, cageBackgroundRegion, 0);

        cageNameLabel = new LabelActor("", impressFont, "Cage");
        cageNameLabel.align = 2;
        LayoutHelper.place(cageNameLabel, atlas.a("cageNameHint"), 0);

        cageNumberLabel = new LabelActor("", impressFont, "0");

        cageNumberLabel.align = 2;
        LayoutHelper.place(cageNumberLabel, atlas.a("CageNumberHint"), 0);

        cageNumberLabel.align = 2;

        AtlasRegion expBackRegion = atlas.a("expBarBg");
        SceneActor expBack = new SceneActor("", expBackRegion);

        expBack.H = false;
        LayoutHelper.place(expBack, expBackRegion, 0);

        AtlasRegion expBarRegion = atlas.a("expBar");
        expBar = new SceneActor("", expBarRegion);

        expBar.H = false;
        expBar.M = 0;
        expBar.N = 0;
        LayoutHelper.place(expBar, expBarRegion, 0);
        AtlasRegion starImageRegion = atlas.a("star");
        starImage = new SceneActor("", starImageRegion);

        starImage.H = false;
        LayoutHelper.place(starImage, starImageRegion, 0);

        expLabel = new LabelActor("", impressFont, "exp");
        expLabel.align = 2;
        LayoutHelper.place(expLabel, atlas.a("expHint"), 0);

        expLabel.H = false;

        AtlasRegion hungerBackRegion = atlas.a("hungerBarBg");
        SceneActor hungerBack = new SceneActor("hungerBack", hungerBackRegion);
        LayoutHelper.place(hungerBack, hungerBackRegion, 0);

        AtlasRegion hungerBarRegion = atlas.a("hungerBar");
        hungerBar = new SceneActor("happyBar", hungerBarRegion);

        hungerBar.H = false;
        hungerBar.M = 0;
        hungerBar.N = 0;

        LayoutHelper.place(hungerBar, hungerBarRegion, 0);

        AtlasRegion happyBackRegion = atlas.a("happyBg");
        SceneActor happyBack = new SceneActor("happyBack",
                happyBackRegion);
        happyBack.H = false;
        LayoutHelper.place(happyBack, happyBackRegion, 0);

        AtlasRegion happyBarRegion = atlas.a("happyBar");
        happyBar = new SceneActor("happyBar", atlas.a("happyBar"));

        happyBar.H = false;
        happyBar.M = 0;
        happyBar.N = 0;

        LayoutHelper.place(happyBar, happyBarRegion, 0);

        AtlasRegion toggleHandRegion = atlas.a("handBtn");
        interactionButton = new ToggleSprite("interactionButton",
                toggleHandRegion, atlas.a("handBtnPressed"));

        LayoutHelper.place(interactionButton, toggleHandRegion, 0);

        interactionButton.toggleListener = new InteractionButtonListener(this);

        AtlasRegion birdEditRegion = atlas.a("birdBtn");
        birdEditButton = new ToggleSprite("birdEditButton",
                birdEditRegion,
                atlas.a("birdBtnPressed"));

        LayoutHelper.place(birdEditButton, birdEditRegion, 0);

        birdEditButton.toggleListener = new BirdEditButtonListener(this);

        AtlasRegion itemEditRegion = atlas.a("itemBtn");
        itemEditButton = new ToggleSprite("itmEditButton",
                itemEditRegion,
                atlas.a("itemBtnPressed"));

        LayoutHelper.place(itemEditButton, itemEditRegion, 0);

        itemEditButton.toggleListener = new ItemEditButtonListener(this);

        AtlasRegion cleanRegion = atlas.a("cleanBtn");
        cleanCageButton = new ToggleSprite("cleanCageButton", cleanRegion,
                atlas.a("cleanBtnPressed"));

        LayoutHelper.place(cleanCageButton, cleanRegion, 0);

        cleanCageButton.toggleListener = new CleanButtonListener(this);

        AtlasRegion shopButtonRegion = atlas.a("shopBtn");
        shopButton = new SkipButton("shop", shopButtonRegion, atlas.a("shopBtnPressed"));

        if (!ShopManager.isLoaded) {
            shopButton.R.i = 0.5F;
        }
        LayoutHelper.place(shopButton, shopButtonRegion, 0);
        shopButton.clickListener = new ShopButtonListener(this);

        AtlasRegion homeRegion = atlas.a("homeBtn");
        homeButton = new SkipButton("home", homeRegion, atlas.a("homeBtnPressed"));
        LayoutHelper.place(homeButton, homeRegion, 0);
        homeButton.clickListener = new HomeButtonListener(this);

        AtlasRegion cageRegion = atlas.a("cageBtn");
        SkipButton cageButton = new SkipButton("", cageRegion,
                atlas.a("cageBtnPressed"));

        LayoutHelper.place(cageButton, cageRegion, 0);
        cageButton.clickListener = new CageButtonListener(this);

        AtlasRegion friendRegion = atlas.a("friendBtn");
        SkipButton friendButton = new SkipButton("", friendRegion, atlas.a("friendBtnPressed"));

        LayoutHelper.place(friendButton, friendRegion, 0);

        friendButton.clickListener = new FriendButtonListener(this);

        if (!ShopManager2.getInstance().disabled) {
            AtlasRegion goalRegion = atlas.a("goalBtn");
            goalButton = new SkipButton("", goalRegion, atlas.a("goalBtnPressed"));

            LayoutHelper.place(goalButton, goalRegion, 0);
            goalHomeY = goalButton.I;

            goalButton.clickListener = new GoalButtonListener(this);
        }

        AtlasRegion frienCagedBgRegion = atlas.a("friendCageBg");
        friendCageBg = new SceneActor("", frienCagedBgRegion);

        friendCageBg.H = false;
        LayoutHelper.place(friendCageBg, frienCagedBgRegion, 0);

        friendLabel = new LabelActor("", impressFont, "exp");

        friendLabel.H = false;
        LayoutHelper.place(friendLabel, atlas.a("friendHint"), 0);

        bottomBar.a(shopButton);
        bottomBar.a(levelBack);
        bottomBar.a(expBack);
        bottomBar.a(expBar);
        bottomBar.a(starImage);
        bottomBar.a(expLabel);
        bottomBar.a(lvlLabel);
        bottomBar.a(coinBack);
        bottomBar.a(coinLabel);
        bottomBar.a(cageBackground);
        bottomBar.a(cageNameLabel);
        bottomBar.a(cageNumberLabel);
        bottomBar.a(featherBack);
        bottomBar.a(featherLabel);
        bottomBar.a(happyBack);
        bottomBar.a(happyBar);
        bottomBar.a(hungerBack);
        bottomBar.a(hungerBar);
        bottomBar.a(photoButton);
        bottomBar.a(interactionButton);
        bottomBar.a(birdEditButton);
        bottomBar.a(itemEditButton);
        bottomBar.a(cleanCageButton);
        bottomBar.a(cageButton);
        bottomBar.a(friendButton);
        bottomBar.a(friendCageBg);
        bottomBar.a(friendLabel);

        if (!ShopManager2.getInstance().disabled) {
            bottomBar.a(goalButton);
        }
        bottomBar.I = 0f;
        bottomBar.J = 0f;

        activeButton = interactionButton;
        activeButton.toggled = (true);

        a(bottomBar);
    }

    public void enableGoalButton() {
        // Returns early when there is no goal button or when it already sits left of its home
        // position.
        if (goalButton == null || goalButton.I < goalHomeY) {
            return;
        }

        // stop move
        goalButton.l();

        // add new move
        goalButton.a(MoveTo.a(-150F, goalButton.J, 3.0F));
    }

    public void disableGoalButton() {
        if (goalButton == null || goalButton.I > 0F) {
            return;
        }

        // stop move
        goalButton.l();

        // add new move
        goalButton.a(MoveTo.a(goalHomeY, goalButton.J, 3.0F));

    }

    public void setHappyBar(float progress) {
        happyBar.a(ScaleTo.a(progress, 1.0F, 0.2F));
    }

    public void shakeGoalButton() {
        goalButton.l();
        goalButton.Q = 0F;

        try {
            goalButton.a(Sequence.a(
                    RotateBy.a(-10F, 0.1F),
                    RotateBy.a(10F, 0.1F),
                    RotateBy.a(10F, 0.1F),
                    RotateBy.a(-10F, 0.1F),
                    RotateBy.a(-6F, 0.05F),
                    RotateBy.a(6F, 0.05F),
                    RotateBy.a(-6F, 0.05F),
                    RotateBy.a(6F, 0.05F),
                    RotateBy.a(-4F, 0.03F),
                    RotateBy.a(4F, 0.03F),
                    RotateBy.a(-4F, 0.03F),
                    RotateBy.a(4F, 0.03F),
                    RotateBy.a(-2F, 0.03F),
                    RotateBy.a(2F, 0.03F),
                    RotateBy.a(-2F, 0.03F),
                    RotateBy.a(2F, 0.03F)));
        } catch (NullPointerException e) {
            goalButton.l();
            goalButton.Q = 0F;
        }
    }

    public void setHungerBar(float progress) {
        hungerBar.a(ScaleTo.a(progress, 1.0F, 0.2F));
    }

    public void setExpLabel(int exp, int currLevelMax, int currLevelMin,
            int level) {
        expLabel.setText(exp + "" + "/" + "" + currLevelMax);
        // The bar scale is the progress within the level. For example, exp 150 between 100 and 200
        // gives 0.5.
        expBar.a(ScaleTo.a(
                (float) (exp - currLevelMin) / (currLevelMax - currLevelMin),
                1.0f, 1.0f));
        lvlLabel.setText("" + level);
    }

    public float shopButtonCenterX() {
        return bottomBar.I + expBar.I + expBar.K
                * 0.5F;
    }

    public float shopButtonCenterY() {
        return bottomBar.J + expBar.J + expBar.L
                * 0.5F;
    }

    public float coinCenterX() {
        return bottomBar.I + coinLabel.I + coinLabel.K
                * 0.5F;
    }

    public float coinCenterY() {
        return bottomBar.J + coinLabel.J + coinLabel.L
                * 0.5F;
    }

    public void setCoinLabel(int coins) {
        coinLabel.setText("" + coins);
    }

    public void setFeatherLabel(int feathers) {
        featherLabel.setText("" + feathers);
    }

    @Override
    public void onPosition(Slider slider, float value1, float value2) {
    }

    @Override
    public boolean a(int x, int y, int pointer, int button) {
        // Any touch first hides the tooltip on the UI thread. An open dialog closes when the touch
        // misses it.
        BirdlandScene.getInstance().runOnUiThread(hideTask);

        if (BirdDialog.getInstance().dialogShown) {
            DebugLog.debug("x: " + x + " y: " + y);
            a(x, y, touchIn);
            Group.a(BirdDialog.getInstance().dialogGroup, touchIn.a,
                    touchIn.b, touchOut);

            if (BirdDialog.getInstance().dialogGroup.a(
                    touchOut.a, touchOut.b) == null) {
                BirdDialog.getInstance().hideDialog(true);
            }
        } else if (state == 4) {
            SoundUtil.resumeIfEnabled(GameScreen.instance.cleanSound);
            if (GameScreen.instance.ambientMusic != null) {
                // While cleaning, ambient sound is muted during the press; b() restores it on
                // release.
                GameScreen.instance.ambientMusic.a(0.0F);
            }
        }

        return super.a(x, y, pointer, button);
    }

    @Override
    public boolean b(int x, int y, int pointer, int button) {
        if (GameScreen.instance.ambientMusic != null) {
            GameScreen.instance.ambientMusic.a(1f);
        }
        return super.b(x, y, pointer, button);
    }

    @Override
    public boolean a(int x, int y, int pointer) {
        a(x, y, touchIn); // convert coordinate in world coordinate system

        if (state == 4) { // state clean
            FloatingEffect emitter = FloatingEffect.obtain();
            if (emitter != null) {
                emitter.I = touchIn.a;
                emitter.J = touchIn.b;
                a(emitter);
                emitter.update();
            }
        }

        return super.a(x, y, pointer);
    }

    public void buildDirtSprites() {
        dirtSprites = new ArrayList(25);
        AtlasRegion webRegion = atlas.a("dirtweb");
        AtlasRegion dirtRegion1 = atlas.a("dirt1");
        AtlasRegion dirtRegion2 = atlas.a("dirt2");

        DirtSprite web = new DirtSprite("", webRegion);
        web.I = 0.0F;
        web.J = b() - web.L;
        gameContainer.a(web);
        dirtSprites.add(web);

        for (int i = 0; i < 50; i++) {
            DirtSprite dirt = new DirtSprite("", MathUtils.a(0, 1) == 0 ? dirtRegion1 : dirtRegion2);
            dirt.I = MathUtils.a(50.0F, a() - dirt.K - 30.0F);
            dirt.J = MathUtils.a(50.0F, b() - dirt.L - 30.0F);
            gameContainer.a(dirt);
            dirtSprites.add(dirt);
        }
    }

    public void removeDirt(DirtSprite dirt) {
        dirtSprites.remove(dirt);
        // the cage counts as clean once only a few dirt sprites remain
        if (dirtSprites.size() <= 5) {
            clearDirt();
            RewardNotifier.getInstance().reward(9, true);
            dirtSprites = null;
            Bundle bundle = new Bundle();
            bundle.putString("user.cage.id", cage.id);
            cage.dirty = false;
            BirdlandScene.getInstance().runOnUiThread(new CleanCageRequestTask(this, bundle));
        }
    }

    public void clearDirt() {
        if (dirtSprites != null) {
            while (dirtSprites.size() > 0) {
                gameContainer.b((Actor) dirtSprites.remove(0));
            }
        }
    }

    @Override
    public void d() {
        ShopManager.getInstance().setListener((UpdateListener) null);
        try {
            background.region.f().d();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BirdlandScene.getInstance().removeUpdateListener(dirtTimer);
        BirdlandScene.getInstance().removeUpdateListener(feedTimer);
        BirdlandScene.getInstance().removeUpdateListener(birdTimer);
        atlas.b();
        Gdx.input.a(null);
        BirdDialog.getInstance().release();
        for (AnimalActor animal : (ArrayList<AnimalActor>) birds) {
            animal.release();
        }
        super.d();
    }

    private void applyItemButtons(ItemActor actor) {
        if (actor.itemInfo.placement == 3) {
            actor.setBoundLines(innerLeftBoundLine, innerRightBoundLine, leftBoundLine, rightBoundLine);
        } else if (actor.itemInfo.placement == 1) {
            actor.setBoundLines(null, null, rightBoundLine, topBoundLine);
        } else if (actor.itemInfo.placement == 4) {
            if (actor.isOnRightSide()) {
                actor.setBoundLines(innerRightBoundLine, outerRightBoundLine, null, null);
            } else {
                actor.setBoundLines(outerLeftBoundLine, innerLeftBoundLine, null, null);
            }
        } else if (actor.itemInfo.placement == 2) {
            actor.setBoundLines(null, null, bottomBoundLine, leftBoundLine);
        }
    }

    public PassiveActor findPlayerBird() {
        for (ItemActor actor : (ArrayList<ItemActor>) cageActors) {
            if (actor instanceof PassiveActor) {
                return (PassiveActor) actor;
            }
        }
        return null;
    }

    public void createBoundLines() {
        AtlasRegion boundRegion = atlas.a("boundsline");

        topBoundLine = new SceneActor("", boundRegion);
        topBoundLine.I = bottomLeft.a;
        topBoundLine.J = bottomLeft.b;
        topBoundLine.K = bottomRight.a - bottomLeft.a;
        gameContainer.a(topBoundLine);
        topBoundLine.R.i = 0;

        rightBoundLine = new SceneActor("", boundRegion);
        rightBoundLine.I = innerBottomLeft.a;
        rightBoundLine.J = innerBottomLeft.b;
        rightBoundLine.K = innerBottomRight.a - innerBottomLeft.a;
        gameContainer.a(rightBoundLine);
        rightBoundLine.R.i = 0;

        bottomBoundLine = new SceneActor("", boundRegion);
        bottomBoundLine.I = topLeft.a;
        bottomBoundLine.J = topLeft.b;
        bottomBoundLine.K = topRight.a - topLeft.a;
        gameContainer.a(bottomBoundLine);
        bottomBoundLine.R.i = 0;

        leftBoundLine = new SceneActor("", boundRegion);
        leftBoundLine.I = innerTopLeft.a;
        leftBoundLine.J = innerTopLeft.b;
        leftBoundLine.K = innerTopRight.a - innerTopLeft.a;
        gameContainer.a(leftBoundLine);
        leftBoundLine.R.i = 0;

        outerLeftBoundLine = new SceneActor("", boundRegion);
        outerLeftBoundLine.I = bottomLeft.a;
        outerLeftBoundLine.J = bottomLeft.b;
        outerLeftBoundLine.L = topLeft.b - bottomLeft.b;
        gameContainer.a(outerLeftBoundLine);
        outerLeftBoundLine.R.i = 0;

        innerLeftBoundLine = new SceneActor("", boundRegion);
        innerLeftBoundLine.I = innerBottomLeft.a;
        innerLeftBoundLine.J = innerBottomLeft.b;
        innerLeftBoundLine.L = innerTopLeft.b - innerBottomLeft.b;
        gameContainer.a(innerLeftBoundLine);
        innerLeftBoundLine.R.i = 0;

        outerRightBoundLine = new SceneActor("", boundRegion);
        outerRightBoundLine.I = bottomRight.a;
        outerRightBoundLine.J = bottomRight.b;
        outerRightBoundLine.L = topRight.b - bottomRight.b;
        gameContainer.a(outerRightBoundLine);
        outerRightBoundLine.R.i = 0;

        innerRightBoundLine = new SceneActor("", boundRegion);
        innerRightBoundLine.I = innerBottomRight.a;
        innerRightBoundLine.J = innerBottomRight.b;
        innerRightBoundLine.L = innerTopRight.b - innerBottomRight.b;
        gameContainer.a(innerRightBoundLine);
        innerRightBoundLine.R.i = 0;
    }

    public void refreshBirdsOn(ItemActor actor) {
        Iterator iterator = birds.iterator();
        while (iterator.hasNext()) {
            AnimalActor animal = (AnimalActor) iterator.next();
            if (animal.targetItem == actor) {
                animal.refresh();
            }
        }
    }

    public void syncCageToServer() {

        DebugLog.debug("callSyncCage");

        JSONArray items = null;
        JSONArray parrots = null;

        try {

            // iterating through cage actors and searching for items and matching
            // them with current list
            for (int i = 0; i < cageActors.size(); i++) {
                JSONObject actor = new JSONObject();
                CageItem curItemData = ((ItemActor) cageActors.get(i)).itemInfo;
                if (curItemData.isFeeder) {
                    CageItem itemFromFeederList = findItemById(curItemData.id);
                    // Feeders are reported only when fullness moved more than 5 from the snapshot.
                    if (itemFromFeederList != null
                            && Math.abs(itemFromFeederList.fullness
                            - curItemData.fullness) > 5f) {

                        DebugLog.debug("itemFromFeederList : "
                                + itemFromFeederList.fullness
                                + " curItemData.currentFullness: "
                                + curItemData.fullness);

                        actor.put("user_item_id", itemFromFeederList.id);
                        actor.put("value", curItemData.fullness);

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
                Parrot fromValueList = findBirdDataById(curBirdData.id);

                // fromValueList is dereferenced here before the null check below.
                DebugLog.debug("fromValueList.haapy : "
                        + fromValueList.happiness
                        + ", curBirdData.happy "
                        + curBirdData.happiness
                        + " fromValueList.hunger:"
                        + fromValueList.hunger
                        + ", curBirdData.hunger:"
                        + curBirdData.hunger);
                if (fromValueList == null || fromValueList.canBreed != curBirdData.canBreed
                        || !(Math.abs(fromValueList.happiness - curBirdData.happiness) < 5f)
                        || !(Math.abs(fromValueList.hunger - curBirdData.hunger) < 5f)
                        || curBirdData.stage != fromValueList.stage) {

                    bird.put("user_parrot_id", curBirdData.id);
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

            // Nothing is sent when there is no change and no pending experience or coins.
            if (items == null && parrots == null && RewardNotifier.getInstance().pendingExp == 0
                    && RewardNotifier.getInstance().pendingCoins == 0) {
                return;
            }

            BirdlandApi.syncCage(RewardNotifier.getInstance().pendingExp, RewardNotifier.getInstance().pendingCoins,
                    items, parrots, new SyncCageListener(this));

            // after syncCage request is made current cage state is saved for
            // furture use
            snapshotCageState();

            RewardNotifier.getInstance().pendingExp = 0;
            RewardNotifier.getInstance().pendingCoins = 0;

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public CageItem findItemById(String id) {

        for (int i = 0; i < cageItems.size(); i++) {
            CageItem info = (CageItem) cageItems.get(i);
            if (info.id.equals(id)) {
                return info;
            }
        }
        return null;
    }

    public Parrot findBirdDataById(String id) {

        for (int i = 0; i < birdData.size(); i++) {
            Parrot info = (Parrot) birdData.get(i);
            if (info.id.equals(id)) {
                return info;
            }
        }
        return null;
    }

    public void snapshotCageState() {

        birdData.clear();
        cageItems.clear();

        for (int i = 0; i < birds.size(); i++) {
            AnimalActor animal = (AnimalActor) birds.get(i);
            birdData.add(animal.characterInfo.clone());
        }

        for (int i = 0; i < cageActors.size(); i++) {
            ItemActor actor = (ItemActor) cageActors.get(i);
            CageItem itemData = actor.itemInfo;
            if (itemData.isFeeder) {
                cageItems.add(itemData.clone());
            }
        }
    }

    public void setFontQuality(int id) {
        if (id == 2) {
            // hi qiality -> low quality
            impressFont.c().f().a();
            impressFont.c().f()
                    .a(TextureFilter.Nearest,
                    TextureFilter.Nearest);

            cooperFont.c().f().a();
            cooperFont.c().f()
                    .a(TextureFilter.Nearest,
                    TextureFilter.Nearest);
        } else if (id == 1) {
            // low qiality -> hi quality
            impressFont.c().f().a();
            impressFont.c().f()
                    .a(TextureFilter.Linear,
                    TextureFilter.Linear);

            cooperFont.c().f().a();
            cooperFont.c().f()
                    .a(TextureFilter.Linear,
                    TextureFilter.Linear);
        }

        AppPreferences.getInstance().saveFontQuality(id);
    }

    public void applyImageQuality(int id) {
        TextureFilter magFilter = null;
        TextureFilter minFilter = null;
        AppPreferences.getInstance().saveImageQuality(id);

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

    public void animateTwoBirds(BirdActor item1, BirdActor item2) {
        PassiveActor playerBird = findPlayerBird();
        Vector2 item1Target = new Vector2(playerBird.getX() + playerBird.getScaledWidth() * 0.4F, playerBird.getY()
                + playerBird.getScaledHeight() * 0.3F);

        Vector2 item2Target = new Vector2(playerBird.getX() + playerBird.getScaledWidth() * 0.7F,
                playerBird.getScaledHeight() * 0.3F + playerBird.getY());

        item1.stopMoving();
        item2.stopMoving();
        item1.moveTo(item1Target, new FirstBirdMoveListener(this, item1, item2));
        item2.moveTo(item2Target, new SecondBirdMoveListener(this, item2));
    }

    public void resetFeedTimer() {
        feedTimer.reset(feedTimer.interval);
    }

    public void refreshBirdTimers() {
        Parrot bird;
        long now = System.currentTimeMillis();
        for (int i = 0; i < birds.size(); i++) {
            AnimalActor animal = (AnimalActor) birds.get(i);
            bird = animal.characterInfo;
            long elapsed = now - bird.lastUpdate;
            if (bird.stage != 3) {
                // Elapsed wall time since the last update is subtracted; reaching zero advances
                // the stage. The bird is then looked up again because stage 1 replaces the actor.
                bird.growSeconds = (int) (bird.growSeconds - elapsed / 1000L);
                if (bird.growSeconds <= 0) {
                    bird.growSeconds = 0;
                    changeBirdAge(animal, bird.stage == 1 ? 2 : 3);
                    bird = findBirdById(bird.id).characterInfo;
                }
            }
            if (!bird.canBreed) {
                if (bird.stage == 3) {
                    // Only adults count down the breed cooldown, in milliseconds.
                    bird.breedCooldown -= elapsed;
                    if (bird.breedCooldown <= 0L) {
                        bird.canBreed = true;
                    }
                }
            }
            bird.lastUpdate = now;
        }
        // if dialog is displayed update it's view
        if (BirdDialog.getInstance().dialogShown) {
            BirdDialog.getInstance().hideDialog(true);
        }

    }

    public void showWallpaperNotification() {

        AppPreferences pref = AppPreferences.getInstance();
        pref.markWallpaperNotified();

        if (wallpaperGroup != null) {

            b(wallpaperGroup);
            wallpaperGroup = null;
        }
        if (wallpaperIcon != null) {
            b(wallpaperIcon);
            wallpaperIcon = null;
        }

        wallpaperIcon = new WallpaperButton(this, "", atlas.a("liveWallpaperIcon"));
        wallpaperGroup = new Group();

        toolTipBox = new SceneActor("", instance.atlas.a("toolTip"));
        toolTipArrow = new SceneActor("", instance.atlas.a("toolTipArrow"));

        toolTipText = new TextLabel("", localFont, GameConfig.greetingText, 0.0F,
                true, GameConfig.scaleFactor);

        wallpaperGroup.a(toolTipBox);
        wallpaperGroup.a(toolTipText);
        wallpaperGroup.a(toolTipArrow);

        // position elements
        a(wallpaperGroup);
        a(wallpaperIcon);

        wallpaperIcon.M = 0;
        wallpaperIcon.N = 0;

        wallpaperIcon.O = wallpaperIcon.P = GameConfig.getInstance().scale;

        wallpaperGroup.M = 0;
        wallpaperGroup.N = toolTipBox.L * 0.5f;

        wallpaperIcon.P = 0.7f;
        wallpaperIcon.O = 0.7f;

        wallpaperIcon.J = AppConfig.screenSize[0] / 2
                - (wallpaperIcon.L * wallpaperIcon.P) / 2f;
        wallpaperIcon.I = 0;

        toolTipText.N = toolTipText.M = 0;

        toolTipText.R.f = 1f;
        toolTipText.R.g = 1f;
        toolTipText.R.h = 1f;

        toolTipArrow.M = 0;
        toolTipArrow.N = toolTipArrow.L * 0.5f;
        toolTipArrow.I = 0;
        toolTipArrow.J = toolTipBox.L / 2f - toolTipArrow.L / 2f;

        toolTipBox.N = toolTipBox.L / 2f;
        toolTipBox.M = 0;
        toolTipBox.P *= (toolTipText.L + GameConfig.getInstance().tooltipPadding * 2f)
                / toolTipBox.L;
        toolTipBox.O *= (GameConfig.scaleFactor + GameConfig.getInstance().tooltipPadding * 2f)
                / toolTipBox.K;

        toolTipBox.I = toolTipArrow.K;
        toolTipText.I = toolTipArrow.K + GameConfig.getInstance().tooltipPadding;
        toolTipText.J = toolTipBox.L * 0.5f;

        wallpaperGroup.I = -toolTipBox.K * GameConfig.getInstance().scale
                - toolTipArrow.K * GameConfig.getInstance().scale;
        // The group starts off screen to the left, hidden and scaled to 0. After 3 s it slides in,
        // and after 9 s more it bounces and slides back out.
        wallpaperGroup.J = AppConfig.screenSize[0] / 2 - toolTipBox.L / 2f;

        wallpaperGroup.R.i = 0;
        wallpaperGroup.P = wallpaperGroup.O = 0;

        wallpaperGroup.a(Delay.a(
                Sequence.a(
                Parallel.a(
                MoveTo.a(wallpaperIcon.K * wallpaperIcon.O,
                wallpaperGroup.J, 0.4f),
                FadeIn.b(0.4f),
                ScaleTo.a(GameConfig.getInstance().scale,
                GameConfig.getInstance().scale,
                0.4f)),
                Delay.a(
                Sequence.a(
                MoveTo.a(wallpaperIcon.K * wallpaperIcon.O
                + GameConfig.getInstance().tooltipOffset,
                wallpaperGroup.J, 0.25f * 0.4f),
                MoveTo.a(-toolTipBox.K * GameConfig.getInstance().scale
                - toolTipArrow.K * GameConfig.getInstance().scale,
                wallpaperGroup.J, 0.25f * 0.4f).a(new TooltipShownCallback(this))),
                9F)),
                3F));
        wallpaperIcon.a(Delay.a(Sequence.a(MoveTo.a(0.0f,
                wallpaperIcon.J, 0.4f)),
                3F));
    }

    public void hideWallpaperNotification() {

        if (wallpaperIcon != null || wallpaperGroup != null) {
            if (wallpaperGroup == null && wallpaperIcon != null) {

                instance.b(wallpaperIcon);
                wallpaperIcon = null;

            } else {
                if (wallpaperIcon == null && wallpaperGroup != null) {

                    wallpaperGroup.l();
                    // This branch reads wallpaperIcon while it is null.
                    wallpaperGroup.a(Sequence.a(
                            MoveTo.a(wallpaperIcon.K
                            * wallpaperIcon.O + GameConfig.getInstance().tooltipOffset,
                            wallpaperGroup.J, 0.4f / 2f),
                            MoveTo.a(-toolTipBox.K
                            * GameConfig.getInstance().scale,
                            wallpaperGroup.J, 0.4f / 4f)
                            .a(new TooltipHideCallback(this))));

                } else if (wallpaperGroup != null && wallpaperIcon != null) {

                    wallpaperGroup.l();

                    wallpaperGroup.a(Sequence.a(
                            MoveTo.a(wallpaperIcon.K
                            * wallpaperIcon.O + GameConfig.getInstance().tooltipOffset,
                            wallpaperGroup.J, 0.4f / 2f),
                            MoveTo.a(-toolTipBox.K
                            * GameConfig.getInstance().scale,
                            wallpaperGroup.J, 0.4f / 4f)
                            .a(new TooltipHideAllCallback(this))));

                }

                Log.i("tag", "after hide wallpaper notification icon is " + (wallpaperIcon == null));
            }
        }
    }

    public void loadImpressFont() {
        localFont = new BitmapFont(Gdx.files.b(assetPrefix
                + "impressbt.fnt"),
                Gdx.files.b(assetPrefix
                + "impressbt.png"), false);
        localFont.c().f()
                .a(TextureFilter.Linear,
                TextureFilter.Linear);
    }

}
