package com.taldetor.android.game.birdland;

import static com.taldetor.android.game.birdland.CageTest.cage;
import static com.taldetor.android.game.birdland.CageTest.button;
import static com.taldetor.android.game.birdland.CageTest.self;
import static com.taldetor.android.game.birdland.StartGame.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.paypal.android.MEP.PayPalActivity;
import com.taldetor.android.game.birdland.activity.BuyCoinsActivity;
import com.taldetor.android.game.birdland.activity.MainActivity;
import com.taldetor.android.game.birdland.activity.ShopActivity;
import com.taldetor.android.game.birdland.activity.ShopDialog;
import com.taldetor.android.game.birdland.activity.ShopTabActivity;
import com.taldetor.android.view.flingview.FlingerItem;
import com.tapjoy.OfferWallActivity;
import garteto.cage.CageScreen;
import garteto.scene.Actor;
import garteto.dialogs.AdDialog;
import garteto.dialogs.MissionsDialog;
import garteto.dialogs.RewardInfoDialog;
import garteto.game.AppPreferences;
import garteto.game.ShopManager;
import garteto.game.ShopManager2;
import garteto.model.Goal;
import garteto.game.UserData;
import garteto.model.Parrot;
import garteto.model.ShopItem;
import garteto.model.ShopItem2;
import garteto.model.UserProfile;
import garteto.ui.ItemActor;
import garteto.widget.SkipButton;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowPreparingActivity.class)
public class ShopTest {
    MainActivity a;
    UserProfile me;
    Dialog shop;

    @Before
    public void open() throws Exception {
        a = start(null);
        // The shop button lights up in a render frame after the catalogue has loaded.
        assertTrue(runUntil(() -> cageShows() && ShopManager.isLoaded && CageTest.find(CageScreen.instance.getRoot(), Actor.class, "shop", -1).color.a == 1));
        ShadowDialog.getLatestDialog().dismiss();
        me = UserData.getInstance().data;
    }

    @After
    public void close() {
        Instrumentation i = ShadowInstrumentation.getInstrumentation();
        i.callActivityOnPause(a);
        i.callActivityOnStop(a);
        i.callActivityOnDestroy(a);
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    void shop(int tab) throws Exception {
        button("shop");
        idle();
        shop = ShadowDialog.getLatestDialog();
        assertTrue(shop instanceof ShopDialog);
        shop.findViewById(tab).performClick();
        idle();
    }

    static FlingerItem card(View v, String name) {
        if (v instanceof FlingerItem && ((FlingerItem) v).getItem() != null) {
            Object i = ((FlingerItem) v).getItem();
            if (name.equals(i instanceof ShopItem ? ((ShopItem) i).getName() : ((ShopItem2) i).getTitle())) return (FlingerItem) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (card(((ViewGroup) v).getChildAt(i), name) != null) return card(((ViewGroup) v).getChildAt(i), name);
        return null;
    }

    Dialog tap(String name) {
        card(shop.getWindow().getDecorView(), name).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static String goal(String title) throws Exception {
        ListView goals = SocialTest.press("DeferredTaskHandler", MissionsDialog.class).findViewById(R.id.items_list);
        return ((TextView) SocialTest.row(goals, R.id.label, title).findViewById(R.id.count)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void buyingAnItemPlacesItInTheCageForItsPrice() throws Exception {
        int n = CageScreen.instance.cage.items.size();
        shop(R.id.lb_shop_radio_decor_button);
        Dialog d = tap("Plant");
        assertEquals("Plant", text(d, R.id.message_text_top));
        assertEquals(a.getString(R.string.parrot_info_text_money_to_buy, 60, a.getString(R.string.shop_coins)), text(d, R.id.detail_info_string_text_view));
        d.findViewById(R.id.sa_cancel_button).performClick();
        assertTrue(runUntil(() -> CageScreen.instance.cage.items.size() == n + 1 && CageScreen.instance.findActorById(CageScreen.instance.cage.items.get(n).userItemId) != null));
        assertEquals("Plant", CageScreen.instance.findActorById(CageScreen.instance.cage.items.get(n).userItemId).config.name);
        assertEquals(440, me.money);
        assertEquals(440, self().getInt("money"));
        assertEquals(n + 1, cage().getJSONArray("items").length());
        assertFalse(shop.isShowing());
        assertEquals("1 / 2", goal("Decorator"));
    }

    // Buys a Lamp from the shop's decorations and waits for its actor; returns its user item id.
    String buyLamp() throws Exception {
        int n = CageScreen.instance.cage.items.size();
        shop(R.id.lb_shop_radio_decor_button);
        tap("Lamp").findViewById(R.id.sa_cancel_button).performClick();
        assertTrue(runUntil(() -> CageScreen.instance.cage.items.size() == n + 1 && CageScreen.instance.findActorById(CageScreen.instance.cage.items.get(n).userItemId) != null));
        return CageScreen.instance.cage.items.get(n).userItemId;
    }

    @Test
    public void aBoughtLampSwitchesOnWhenHeldAndOffByItsDialogToggle() throws Exception {
        ItemActor lamp = CageScreen.instance.findActorById(buyLamp());
        CageTest.tap(lamp, 800);
        assertEquals(1, lamp.config.onOff);
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() != shop));
        ToggleButton toggle = ShadowDialog.getLatestDialog().findViewById(R.id.toggleButton1);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertEquals(0, lamp.config.onOff);
    }

    @Test
    public void aLampSwitchedOnThenMovedIsStillOnAfterTheGameIsLeftAndStartedAgain() throws Exception {
        String id = buyLamp();
        CageTest.tap(CageScreen.instance.findActorById(id), 0);
        button("itmEditButton");
        CageTest.drag(CageScreen.instance.findActorById(id), 60);
        assertTrue(runUntil(() -> cage().toString().contains("onOff:1")));
        a = restart();
        assertTrue(runUntil(StartGame::cageShows));
        assertEquals(1, CageScreen.instance.findActorById(id).config.onOff);
    }

    @Test
    public void aLampSwitchedOffInItsDialogWithoutMovingIsOffAfterTheGameIsLeftAndStartedAgain() throws Exception {
        String id = buyLamp();
        // Holding the lamp switches it on and opens its dialog.
        CageTest.tap(CageScreen.instance.findActorById(id), 800);
        assertTrue(runUntil(() -> cage().toString().contains("onOff:1")));
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() != shop));
        ShadowDialog.getLatestDialog().findViewById(R.id.toggleButton1).performClick();
        assertTrue(runUntil(() -> cage().toString().contains("onOff:0")));
        a = restart();
        assertTrue(runUntil(StartGame::cageShows));
        assertEquals(0, CageScreen.instance.findActorById(id).config.onOff);
    }

    @Test
    public void aGoalClaimedFromTheMissionsBeforeItsPopupShowsLeavesTheNextGoalsPopupToShow() throws Exception {
        Goal decorator = null;
        for (Object g : ShopManager2.getInstance().getVisibleItems(false)) {
            ((Goal) g).curCount = ((Goal) g).count - 1;
            ((Goal) g).reward.item = "21";
            if (((Goal) g).title.equals("Decorator")) decorator = (Goal) g;
        }
        Goal claimed = decorator;
        shop(R.id.lb_shop_radio_decor_button);
        tap("Plant").findViewById(R.id.sa_cancel_button).performClick();
        assertTrue(runUntil(() -> claimed.status == 1));
        SkipButton missions = SocialTest.button(CageScreen.instance.getRoot(), "DeferredTaskHandler");
        missions.clickListener.onClick(missions);
        Dialog m = ShadowDialog.getLatestDialog();
        SocialTest.row((ListView) m.findViewById(R.id.items_list), R.id.label, "Decorator").findViewById(R.id.collect).performClick();
        m.dismiss();
        shop(R.id.lb_shop_radio_bird_button);
        Dialog d = tap("Budgie");
        ((EditText) d.findViewById(R.id.editName)).setText("Pip");
        d.findViewById(R.id.scroll_dialog_scroll_buy_button).performClick();
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof RewardInfoDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("Bird lover", ((RewardInfoDialog) ShadowDialog.getLatestDialog()).getInfo().title);
        assertEquals("Lamp", text(ShadowDialog.getLatestDialog(), R.id.reward_slot3_text));
    }

    @Test
    public void aMissionsItemRewardsAreNamedAsInTheShop() throws Exception {
        for (Object g : ShopManager2.getInstance().getVisibleItems(false)) {
            ((Goal) g).reward.item = "20";
            ((Goal) g).reward.unlockItem = "2";
        }
        MissionsDialog missions = SocialTest.press("DeferredTaskHandler", MissionsDialog.class);
        SocialTest.row((ListView) missions.findViewById(R.id.items_list), R.id.label, "Decorator").findViewById(R.id.accept).performClick();
        assertEquals("Plant", text(missions, R.id.item_reward));
        assertEquals("Forest", text(missions, R.id.fence_reward));
    }

    @Test
    public void anUnreadableGoalListIsFetchedAgainAndAnEmptyOneStillReloads() throws Exception {
        ShopManager2.getInstance().onSuccess(new org.json.JSONObject());
        assertEquals(-1, AppPreferences.getInstance().getGoalVersion());
        UserData.getInstance().logout();
        ShopManager2.getInstance().reload();
        assertTrue(ShopManager2.getInstance().getVisibleItems(false).isEmpty());
    }

    @Test
    public void purchasesAreRefusedBelowTheLevelWithoutCoinsAndInAFullCage() throws Exception {
        shop(R.id.lb_shop_radio_bird_button);
        assertEquals(a.getString(R.string.level_too_low), text(tap("Cockatiel"), R.id.detail_info_string_text_view));
        me.money = 100;
        tap("Lovebird");
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BuyCoinsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1555, next.requestCode);
        while (CageScreen.instance.cage.items.size() < 50) CageScreen.instance.cage.items.add(CageScreen.instance.cage.items.get(0));
        tap("Budgie");
        assertEquals(a.getString(R.string.err_selected_world_is_full, 50), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(2, CageScreen.instance.cage.parrots.size());
        assertEquals(500, self().getInt("money"));
    }

    @Test
    public void buyingABirdOfANewKindDownloadsItAndPutsItInTheCage() throws Exception {
        me.level = 3;
        shop(R.id.lb_shop_radio_bird_button);
        Dialog d = tap("Cockatiel");
        assertEquals("300", text(d, R.id.sa_counter_text));
        ((EditText) d.findViewById(R.id.editName)).setText("Sunny");
        d.findViewById(R.id.scroll_dialog_scroll_buy_button).performClick();
        assertTrue(runUntil(() -> CageScreen.instance.cage.parrots.size() == 3));
        Parrot p = CageScreen.instance.cage.parrots.get(2);
        assertEquals("Sunny", CageScreen.instance.findBirdById(p.userParrotId).characterInfo.name);
        assertEquals("3", p.parrotId);
        assertEquals(200, me.money);
        assertEquals(200, self().getInt("money"));
        assertEquals(3, cage().getJSONArray("parrots").length());
    }

    @Test
    public void aSecondBirdOfAKindInTheCageJoinsIt() throws Exception {
        shop(R.id.lb_shop_radio_bird_button);
        Dialog d = tap("Budgie");
        ((EditText) d.findViewById(R.id.editName)).setText("Pip");
        d.findViewById(R.id.scroll_dialog_scroll_buy_button).performClick();
        assertTrue(runUntil(() -> CageScreen.instance.cage.parrots.size() == 3));
        assertEquals("Pip", CageScreen.instance.findBirdById(CageScreen.instance.cage.parrots.get(2).userParrotId).characterInfo.name);
        assertEquals(400, me.money);
        assertEquals("1 / 3", goal("Bird lover"));
    }

    @Test
    public void aBoughtBackgroundIsSetAndAnOwnedOneIsSetAgainForFree() throws Exception {
        me.level = 2;
        shop(R.id.lb_shop_radio_backgrounds_button);
        tap("Forest").findViewById(R.id.sa_cancel_button).performClick();
        assertTrue(runUntil(() -> "2".equals(CageScreen.instance.cage.currentTheme)));
        assertEquals("2", cage().getString("current_theme"));
        assertEquals(300, me.money);
        shop(R.id.lb_shop_radio_backgrounds_button);
        Dialog d = tap("Meadow");
        assertEquals(a.getString(R.string.apply_item_message), text(d, R.id.detail_info_string_text_view));
        d.findViewById(R.id.sa_cancel_button).performClick();
        assertTrue(runUntil(() -> "1".equals(CageScreen.instance.cage.currentTheme)));
        assertEquals("1", cage().getString("current_theme"));
        assertEquals(300, self().getInt("money"));
    }

    @Test
    public void aCoinPackPaymentEndsUnpaidWithTheErrorDialog() throws Exception {
        shop(R.id.lb_shop_radio_bird_button);
        shop.findViewById(R.id.lb_shop_coin_count).performClick();
        Intent in = shadowOf(a).getNextStartedActivityForResult().intent;
        ActivityController<BuyCoinsActivity> c = Robolectric.buildActivity(BuyCoinsActivity.class, in).setup();
        BuyCoinsActivity b = c.get();
        assertTrue(runUntil(() -> ((ViewGroup) b.findViewById(R.id.featherBtnView2)).getChildCount() == 3));
        assertEquals("3400", ((TextView) b.findViewById(R.id.coinPriceYen2)).getText().toString());
        ((ViewGroup) b.findViewById(R.id.featherBtnView2)).getChildAt(2).performClick();
        Intent pay = shadowOf(b).getNextStartedActivityForResult().intent;
        Activity paypal = Robolectric.buildActivity(PayPalActivity.class, pay).setup().get();
        shadowOf(b).receiveResult(pay, shadowOf(paypal).getResultCode(), shadowOf(paypal).getResultIntent());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.dlgPurchaseError), text(d, R.id.detail_info_string_text_view));
        d.findViewById(R.id.sa_retry_button).performClick();
        assertFalse(d.isShowing());
        assertEquals(500, me.money);
        assertEquals(500, self().getInt("money"));
        c.pause().stop().destroy();
    }

    @Test
    public void theOfferWallOpensAndTheFeaturedAppHasNoOffer() throws Exception {
        shop(R.id.lb_shop_radio_bird_button);
        shop.findViewById(R.id.lb_shop_tapjoy).performClick();
        assertEquals(OfferWallActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.startPromo();
        idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertSame(shop, ShadowDialog.getLatestDialog());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof AdDialog);
    }

    @Test
    public void olderShopScreensOpenedByIntentListTheirItems() throws Exception {
        ActivityController<ShopTabActivity> tabs = Robolectric.buildActivity(ShopTabActivity.class).setup();
        assertEquals("500", ((TextView) tabs.get().findViewById(R.id.coins_balance)).getText().toString());
        assertEquals("10", ((TextView) tabs.get().findViewById(R.id.feathers_balance)).getText().toString());
        ActivityController<ShopActivity> birds = Robolectric.buildActivity(ShopActivity.class, tab(tabs, "birds")).setup();
        ActivityController<ShopActivity> decor = Robolectric.buildActivity(ShopActivity.class, tab(tabs, "decorations")).setup();
        idle();
        for (String bird : new String[] {"Budgie", "Lovebird", "Cockatiel"}) assertNotNull(card(birds.get().getWindow().getDecorView(), bird));
        View v = decor.get().getWindow().getDecorView();
        assertNotNull(card(v, "Lamp"));
        int n = CageScreen.instance.cage.items.size();
        card(v, "Plant").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sa_retry_button).performClick();
        assertTrue(runUntil(() -> CageScreen.instance.cage.items.size() == n + 1 && me.money == 440));
        assertEquals("440", ((TextView) tabs.get().findViewById(R.id.coins_balance)).getText().toString());
        for (ActivityController<?> c : new ActivityController<?>[] {decor, birds, tabs}) c.pause().stop().destroy();
    }

    static Intent tab(ActivityController<ShopTabActivity> tabs, String tag) {
        return shadowOf(shadowOf(tabs.get().getTabHost()).getSpecByTag(tag)).getContentAsIntent();
    }
}
