package com.taldetor.android.game.birdland;

import static com.taldetor.android.game.birdland.StartGame.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.taldetor.android.game.birdland.activity.MainActivity;
import com.taldetor.android.game.birdland.toppanel.TopPanelView;
import garteto.backend.AndroidInput;
import garteto.cage.CageScreen;
import garteto.core.Gdx;
import garteto.core.InputProcessor;
import garteto.dialogs.BirdDialog;
import garteto.dialogs.CageDialog;
import garteto.dialogs.PreviewDialog;
import garteto.game.AppPreferences;
import garteto.game.SoundUtil;
import garteto.game.UserData;
import garteto.gamescreen.GameScreen;
import garteto.model.Cage;
import garteto.model.Parrot;
import garteto.model.UserProfile;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.scene.LabelActor;
import garteto.stub.StandInServer;
import garteto.ui.ActionController;
import garteto.ui.AnimalActor;
import garteto.ui.BirdActor;
import garteto.ui.ItemActor;
import garteto.ui.OneShotButton;
import garteto.ui.SparkEffect;
import garteto.ui.ToggleButton2;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowPreparingActivity.class)
public class CageTest {
    MainActivity a;
    UserProfile me;

    @Before
    public void open() throws Exception {
        Field bd = BirdDialog.class.getDeclaredField("instance");
        bd.setAccessible(true);
        bd.set(null, null);
        a = start(null);
        cage().put("dirty", 1).getJSONArray("items").getJSONObject(0).put("current_value", "40");
        assertTrue(runUntil(StartGame::cageShows));
        ShadowDialog.getLatestDialog().dismiss();
        me = UserData.getInstance().data;
    }

    @After
    public void close() {
        server.stop();
    }

    static JSONObject self() {
        try {
            Field f = StandInServer.class.getDeclaredField("self");
            f.setAccessible(true);
            return (JSONObject) f.get(server);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static JSONObject cage() {
        return self().optJSONArray("cages").optJSONObject(0);
    }

    static JSONObject serverBird(String id) throws Exception {
        JSONArray birds = cage().getJSONArray("parrots");
        for (int i = 0; i < birds.length(); i++) if (birds.getJSONObject(i).getString("user_parrot_id").equals(id)) return birds.getJSONObject(i);
        return null;
    }

    static Actor find(Group g, Class<?> type, String name, float x) {
        for (Actor c : g.getActors()) {
            if (type.isInstance(c) && (name == null || name.equals(c.name)) && (x < 0 || Math.abs(c.x - x) < 0.5f)) return c;
            Actor f = c instanceof Group ? find((Group) c, type, name, x) : null;
            if (f != null) return f;
        }
        return null;
    }

    static int[] screen(Actor a) {
        float x = a.width / 2, y = a.height / 2;
        for (Actor p = a; p != null; p = p.parent) {
            x = p.x + p.originX + (x - p.originX) * p.scaleX;
            y = p.y + p.originY + (y - p.originY) * p.scaleY;
        }
        return new int[] {(int) (x * Gdx.graphics.getWidth() / CageScreen.instance.getWidth()), (int) (Gdx.graphics.getHeight() - 1 - y * Gdx.graphics.getHeight() / CageScreen.instance.getHeight())};
    }

    static void tap(Actor a, long holdMs) {
        InputProcessor in = ((AndroidInput) Gdx.input).processor;
        int[] p = screen(a);
        in.touchDown(p[0], p[1], 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        in.touchUp(p[0], p[1], 0, 0);
    }

    AnimalActor bird(String name) {
        for (Parrot p : CageScreen.instance.cage.parrots) if (p.name.equals(name)) return CageScreen.instance.findBirdById(p.userParrotId);
        return null;
    }

    static java.util.List<?> actions(Actor a) throws Exception {
        Field f = Actor.class.getDeclaredField("actions");
        f.setAccessible(true);
        return (java.util.List<?>) f.get(a);
    }

    static void button(String name) throws Exception {
        // The goal button slides along the bar after the start: tap once it is at rest, not over this button.
        Actor goal = (Actor) get(CageScreen.instance, "goalButton");
        assertTrue(runUntil(goal == null ? () -> true : actions(goal)::isEmpty));
        tap(find(CageScreen.instance.getRoot(), Actor.class, name, -1), 0);
    }

    static void drag(Actor a, int dy) {
        InputProcessor in = ((AndroidInput) Gdx.input).processor;
        int[] p = screen(a);
        in.touchDown(p[0], p[1], 0, 0);
        for (int i = 1; i <= 10; i++) in.touchDragged(p[0], p[1] - dy * i / 10, 0);
        in.touchUp(p[0], p[1] - dy, 0, 0);
    }

    static Dialog birdButton(AnimalActor bird, float x) throws Exception {
        button("birdEditButton");
        // Birds walk about: only this one takes the taps, so none walking over it is picked instead.
        for (Parrot p : CageScreen.instance.cage.parrots) CageScreen.instance.findBirdById(p.userParrotId).touchable = false;
        bird.touchable = true;
        tap(bird, 0);
        if (!BirdDialog.getInstance().dialogShown) tap(bird, 0);
        for (Parrot p : CageScreen.instance.cage.parrots) CageScreen.instance.findBirdById(p.userParrotId).touchable = true;
        assertTrue(BirdDialog.getInstance().dialogShown);
        if (x < 0) return null;
        tap(find(BirdDialog.getInstance().currentGroup, Actor.class, null, x), 0);
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void renamedBirdShowsItsNameInTheCageAndOnTheServer() throws Exception {
        AnimalActor kiwi = bird("Kiwi");
        String id = kiwi.characterInfo.userParrotId;
        Dialog d = birdButton(kiwi, 200);
        ((EditText) d.findViewById(R.id.edittextbox_edit)).setText("Rio");
        d.findViewById(R.id.apply_button).performClick();
        assertTrue(runUntil(() -> "Rio".equals(kiwi.characterInfo.name)));
        assertEquals("Rio", serverBird(id).getString("name"));
        birdButton(kiwi, -1);
        assertEquals("Rio", ((LabelActor) find(BirdDialog.getInstance().currentGroup, LabelActor.class, null, -1)).text);
        tap(kiwi, 0);
        d = birdButton(kiwi, 200);
        ((EditText) d.findViewById(R.id.edittextbox_edit)).setText("");
        d.findViewById(R.id.apply_button).performClick();
        assertTrue(runUntil(() -> "".equals(kiwi.characterInfo.name)));
        assertEquals("", serverBird(id).getString("name"));
    }

    @Test
    public void aSecondTapOnABirdUnderItsPanelClosesItAndTheNextTapShowsItAgain() throws Exception {
        AnimalActor kiwi = bird("Kiwi");
        // Held still in the right half, the bird gets its panel to its left, lying over it.
        kiwi.stop();
        kiwi.x = CageScreen.instance.getWidth() * 3 / 4;
        birdButton(kiwi, -1);
        tap(kiwi, 0);
        assertFalse(BirdDialog.getInstance().dialogShown);
        Dialog d = birdButton(kiwi, 200);
        assertEquals("Kiwi", ((EditText) d.findViewById(R.id.edittextbox_edit)).getHint().toString());
    }

    @Test
    public void pettingABirdSparksEachTime() throws Exception {
        BirdActor kiwi = (BirdActor) bird("Kiwi");
        for (int pet = 0; pet < 2; pet++) {
            kiwi.stop();
            kiwi.controller.setState(ActionController.WALK_STATE);
            tap(kiwi, 0);
            assertTrue(runUntil(() -> find(CageScreen.instance.getRoot(), SparkEffect.class, null, -1) != null));
            assertTrue(runUntil(() -> find(CageScreen.instance.getRoot(), SparkEffect.class, null, -1) == null));
        }
    }

    @Test
    public void sellingABirdPaysItsPriceAndTheLastBirdIsRefused() throws Exception {
        AnimalActor kiwi = bird("Kiwi"), mango = bird("Mango");
        Dialog d = birdButton(kiwi, 220);
        assertEquals(a.getString(R.string.sell_item_info, "Kiwi", 50), ((TextView) d.findViewById(R.id.detail_info_string_text_view)).getText().toString());
        d.findViewById(R.id.sa_cancel_button).performClick();
        assertTrue(runUntil(() -> CageScreen.instance.findBirdById(kiwi.characterInfo.userParrotId) == null));
        assertEquals(550, me.money);
        assertEquals(550, self().getInt("money"));
        assertNull(serverBird(kiwi.characterInfo.userParrotId));
        birdButton(mango, 220).findViewById(R.id.sa_cancel_button).performClick();
        assertEquals(a.getString(R.string.shop_sell_last_bird), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertSame(mango, CageScreen.instance.findBirdById(mango.characterInfo.userParrotId));
        assertEquals(550, me.money);
    }

    @Test
    public void sellingABirdPricedInFeathersAddsThemToTheProfile() throws Exception {
        AnimalActor kiwi = bird("Kiwi");
        kiwi.characterInfo.sellPriceFeather = 30;
        int feathers = me.feathers;
        birdButton(kiwi, 220).findViewById(R.id.sa_cancel_button).performClick();
        assertTrue(runUntil(() -> CageScreen.instance.findBirdById(kiwi.characterInfo.userParrotId) == null));
        assertEquals(feathers + 30, me.feathers);
    }

    @Test
    public void aBirdMovedToTheOtherCageLeavesThisCageHereAndOnTheServer() throws Exception {
        AnimalActor kiwi = bird("Kiwi");
        String id = kiwi.characterInfo.userParrotId;
        birdButton(kiwi, -1);
        tap((Actor) get(BirdDialog.getInstance(), "switchButton"), 0);
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof CageDialog && ShadowDialog.getLatestDialog().isShowing()));
        ViewGroup other = (ViewGroup) ((TableRow) ((TableLayout) ShadowDialog.getLatestDialog().findViewById(R.id.cage_table)).getChildAt(0)).getChildAt(1);
        assertEquals("0", ((TextView) other.findViewById(R.id.cage_cell_count)).getText().toString());
        other.performClick();
        assertTrue(runUntil(() -> CageScreen.instance.findBirdById(id) == null && ShadowToast.getLatestToast() != null));
        assertEquals(1, ((Cage) me.cages.get(1)).getParrotCount());
        assertEquals(id, self().getJSONArray("cages").getJSONObject(1).getJSONArray("parrots").getJSONObject(0).getString("user_parrot_id"));
        assertNull(serverBird(id));
        assertEquals(a.getString(R.string.bird_moved), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void thePhotoButtonPreviewsTheCageAndSavesTheShotToPictures() throws Exception {
        button("photoButton");
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof PreviewDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(Gdx.graphics.getWidth(), ((BitmapDrawable) ((ImageView) d.findViewById(R.id.image_view)).getDrawable()).getBitmap().getWidth());
        d.findViewById(R.id.dialog_save_button).performClick();
        assertTrue(runUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals(a.getString(R.string.message_map_has_been_saved), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        File[] shots = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().startsWith("bird_") && shots[0].length() > 0);
        assertEquals(Uri.fromFile(shots[0]), shadowOf(a.getApplication()).getBroadcastIntents().get(shadowOf(a.getApplication()).getBroadcastIntents().size() - 1).getData());
    }

    @Test
    public void holdingTheCagePlateRenamesTheCageHereAndOnTheServer() throws Exception {
        // A short tap is no hold: no rename dialog opens, even after the hold time has passed.
        tap((Actor) get(CageScreen.instance, "cageBackground"), 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap((Actor) get(CageScreen.instance, "cageBackground"), 400);
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Cage 1", ((EditText) d.findViewById(R.id.name_input_edit)).getText().toString());
        ((EditText) d.findViewById(R.id.name_input_edit)).setText("Sunny big aviary");
        d.findViewById(R.id.name_input_ok).performClick();
        assertTrue(runUntil(() -> !d.isShowing()));
        assertEquals("Sunny big aviary", cage().getString("name"));
        assertEquals("Sunny big aviary", CageScreen.instance.cage.name);
        assertEquals("Sunny big avi...", ((LabelActor) get(CageScreen.instance, "cageNameLabel")).text);
    }

    @Test
    public void holdingAnItemOffersItsRemovalForItsPrice() throws Exception {
        String id = CageScreen.instance.cage.items.get(1).userItemId;
        ItemActor plant = CageScreen.instance.findActorById(id), swing = CageScreen.instance.findActorById(CageScreen.instance.cage.items.get(2).userItemId);
        tap(plant, 800);
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Plant", ((TextView) d.findViewById(R.id.item_title)).getText().toString());
        d.findViewById(R.id.buy_removal_button).performClick();
        assertTrue(runUntil(() -> CageScreen.instance.findActorById(id) == null));
        assertEquals(520, me.money);
        assertEquals(520, self().getInt("money"));
        assertEquals(2, cage().getJSONArray("items").length());
        assertEquals(2, CageScreen.instance.cage.items.size());
        assertFalse(CageScreen.instance.cage.items.contains(plant.config));
        tap(swing, 800);
        assertTrue(runUntil(() -> d.isShowing()));
        assertEquals("Swing", ((TextView) d.findViewById(R.id.item_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_removal_button).performClick();
        assertEquals(a.getString(R.string.err_cage_is_empty), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertSame(swing, CageScreen.instance.findActorById(swing.config.userItemId));
        assertEquals(520, me.money);
    }

    @Test
    public void draggingAnItemInItemModeMovesItAndStoresItsPlace() throws Exception {
        button("itmEditButton");
        ItemActor plant = CageScreen.instance.findActorById(CageScreen.instance.cage.items.get(1).userItemId);
        drag(plant, 100);
        assertEquals(250, plant.y, 1);
        assertTrue(runUntil(() -> plant.config.positionY == 250 && cage().toString().contains("y:250.0")));
    }

    @Test
    public void refillingTheFeederCostsCoinsOnlyWhenAffordableAndCanRaiseTheLevel() throws Exception {
        ItemActor feeder = CageScreen.instance.findActorById(CageScreen.instance.cage.items.get(0).userItemId);
        // A bird eating at the feeder would take the taps.
        for (Parrot p : CageScreen.instance.cage.parrots) CageScreen.instance.findBirdById(p.userParrotId).touchable = false;
        float value = feeder.config.currentValue;
        int cost = Math.round(me.config.feederMoney * (feeder.config.maxValue - value)), toasts = ShadowToast.shownToastCount();
        me.money = cost - 1;
        tap(feeder, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(value, feeder.config.currentValue, 0);
        me.money = 500;
        me.experience = me.config.leveling[1] - 1;
        tap(feeder, 0);
        assertEquals(feeder.config.maxValue, feeder.config.currentValue, 0);
        assertEquals(500 - cost, me.money);
        assertEquals(2, me.level);
        LabelActor level = (LabelActor) find(CageScreen.instance.getRoot(), LabelActor.class, "lvlLabel", -1);
        assertTrue(runUntil(() -> "2".equals(level.text)));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(runUntil(() -> self().optInt("money") == 500 - cost));
        assertEquals(me.config.feederFillExp, self().getInt("experience"));
        assertEquals("100", cage().getJSONArray("items").getJSONObject(0).getString("current_value"));
    }

    @Test
    public void sweepingTheDirtAwayCleansTheCageForCoinsAndExperience() throws Exception {
        button("cleanCageButton");
        InputProcessor in = ((AndroidInput) Gdx.input).processor;
        in.touchDown(0, 0, 0, 0);
        for (Actor dirt; (dirt = find(CageScreen.instance.gameContainer, OneShotButton.class, null, -1)) != null; ) {
            int[] p = screen(dirt);
            in.touchDragged(p[0], p[1], 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        in.touchUp(0, 0, 0, 0);
        int exp = me.experience;
        assertEquals(510, me.money);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.sa_retry_button).performClick();
        assertTrue(runUntil(() -> cage().optInt("dirty") == 0));
        assertEquals(510, self().getInt("money"));
        assertEquals(exp, self().getInt("experience"));
        assertFalse(CageScreen.instance.cage.dirty);
    }

    @Test
    public void backKeyAsksBeforeExiting() throws Exception {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.exit_confirmation), ((TextView) d.findViewById(R.id.detail_info_string_text_view)).getText().toString());
        d.findViewById(R.id.sa_cancel_button).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.findViewById(R.id.sa_retry_button).performClick();
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void menuKeyOpensTheTopPanelWhoseSoundToggleIsStoredAndApplied() throws Exception {
        a.onPrepareOptionsMenu(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TopPanelView.instance.isDrawerOpen());
        boolean on = AppPreferences.getInstance().soundOn;
        a.findViewById(R.id.top_panel_option_sound).performClick();
        assertEquals(!on, AppPreferences.getInstance().soundOn);
        assertEquals(!on, SoundUtil.soundEnabled);
        assertEquals(!on, GameScreen.instance.battleMusic.isPlaying());
        assertEquals(!on, a.getSharedPreferences("activity.MainActivity", 0).getBoolean("preference.sound", on));
    }

    @Test
    public void theMusicToggleTurnedOffIsOffAndTheSoundToggleOnAfterTheGameIsLeftAndStartedAgain() throws Exception {
        a.onPrepareOptionsMenu(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.top_panel_option_voice).performClick();
        assertFalse(AppPreferences.getInstance().musicOn);
        a = restart();
        assertTrue(runUntil(StartGame::cageShows));
        assertFalse(((ToggleButton) a.findViewById(R.id.top_panel_option_voice)).isChecked());
        assertTrue(((ToggleButton) a.findViewById(R.id.top_panel_option_sound)).isChecked());
    }

    @Test
    public void changingImageQualityStoresItAndItsPromptRestartsTheGame() throws Exception {
        a.onPrepareOptionsMenu(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ToggleButton quality = a.findViewById(R.id.top_panel_life_toggle_on_off);
        quality.performClick();
        assertEquals(quality.isChecked() ? 1 : 2, a.getSharedPreferences("activity.MainActivity", 0).getInt("preference.img.quality", 0));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.need_parrot_info), ((TextView) d.findViewById(R.id.detail_info_string_text_view)).getText().toString());
        d.findViewById(R.id.sa_retry_button).performClick();
        assertFalse(d.isShowing());
        assertEquals(a.getIntent().getComponent(), shadowOf(shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation).getSavedIntent().getComponent());
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void tappingTheChestOpensItAndTellsTheServer() throws Exception {
        Actor chest = find(CageScreen.instance.getRoot(), ToggleButton2.class, null, -1);
        tap(chest, 0);
        assertTrue(runUntil(() -> self().optInt("open_chest") == 0));
        Field frame = garteto.ui.AnimatedSprite.class.getDeclaredField("frameIndex");
        frame.setAccessible(true);
        assertEquals(1, frame.get(chest));
    }

    @Test
    public void aGoalButtonShakenMidSlideStillReachesItsPlaceOnTheBar() throws Exception {
        Actor goal = (Actor) get(CageScreen.instance, "goalButton");
        goal.x = -150F;
        CageScreen.instance.disableGoalButton();
        CageScreen.instance.shakeGoalButton();
        assertTrue(runUntil(actions(goal)::isEmpty));
        assertEquals((float) get(CageScreen.instance, "goalHomeY"), goal.x, 0.01f);
    }
}
