package com.taldetor.android.game.birdland;

import static com.taldetor.android.game.birdland.StartGame.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.taldetor.android.facebook.activity.FacebookControllerActivity;
import com.taldetor.android.game.birdland.activity.MainActivity;
import com.taldetor.android.game.birdland.view.DragableSpace;
import garteto.cage.CageScreen;
import garteto.dialogs.FriendsDialog;
import garteto.dialogs.MissionsDialog;
import garteto.dialogs.NameInputDialog;
import garteto.dialogs.RewardDialog;
import garteto.dialogs.RewardInfoDialog;
import garteto.dialogs.TutorialDialog;
import garteto.game.AppPreferences;
import garteto.game.RewardNotifier;
import garteto.game.UserData;
import garteto.model.Friend;
import garteto.model.UserProfile;
import garteto.promo.FileJsonStore;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.session.AppSessionManager;
import garteto.stub.StandInServer;
import garteto.widget.SkipButton;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowPreparingActivity.class)
public class SocialTest {
    MainActivity a;
    UserProfile me;
    Dialog first;

    @Before
    public void open() throws Exception {
        a = start(null);
        assertTrue(runUntil(StartGame::cageShows));
        first = ShadowDialog.getLatestDialog();
        me = UserData.getInstance().data;
    }

    @After
    public void close() throws Exception {
        AppSessionManager.getInstance().getSession().loadFrom(AppSessionManager.getInstance().getSession().toJson().put("email", JSONObject.NULL).put("fb_id", JSONObject.NULL).put("fb_token", JSONObject.NULL));
        AppSessionManager.getInstance().getSession().setLoggedIn(true);
        end();
    }

    static SkipButton button(Group g, String listener) {
        for (Actor c : g.getActors()) {
            if (c instanceof SkipButton && ((SkipButton) c).clickListener != null && ((SkipButton) c).clickListener.getClass().getSimpleName().equals(listener)) return (SkipButton) c;
            if (c instanceof Group && button((Group) c, listener) != null) return button((Group) c, listener);
        }
        return null;
    }

    static <T extends Dialog> T press(String listener, Class<T> type) throws InterruptedException {
        SkipButton b = button(CageScreen.instance.getRoot(), listener);
        b.clickListener.onClick(b);
        settle();
        T last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) last = type.cast(d);
        return last;
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
    }

    static View row(ListView l, int id, String name) {
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (((TextView) l.getAdapter().getView(i, null, l).findViewById(id)).getText().toString().equals(name)) return l.getAdapter().getView(i, null, l);
        return null;
    }

    @SuppressWarnings("unchecked")
    static Set<String> neighbours() throws Exception {
        Field f = StandInServer.class.getDeclaredField("neighbours");
        f.setAccessible(true);
        return (Set<String>) f.get(server);
    }

    Dialog searchAndAdd(String name) throws Exception {
        AppPreferences.getInstance().setHasName(true);
        Dialog f = press("AdDialogHandler", FriendsDialog.class);
        ((RadioButton) f.findViewById(R.id.tab_search)).setChecked(true);
        settle();
        ((EditText) f.findViewById(R.id.search_name)).setText(name.substring(0, 2).toLowerCase());
        f.findViewById(R.id.search_button).performClick();
        settle();
        row((ListView) f.findViewById(R.id.search_results), R.id.txt_nei_name, name).findViewById(R.id.add_neighbor_btn).performClick();
        settle();
        return f;
    }

    @Test
    public void aPlayerFoundByNameIsAddedUpToTheCapVisitedAndLeft() throws Exception {
        for (int i = me.friends.size(); i < 50; i++) {
            Friend x = new Friend();
            x.userId = x.firstName = "f" + i;
            me.friends.add(x);
        }
        searchAndAdd("Jay").dismiss();
        assertEquals(a.getString(R.string.message_friend_limit, 50), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(neighbours().contains("2002"));
        me.friends.subList(2, 50).clear();
        Dialog f = searchAndAdd("Jay");
        assertTrue(neighbours().contains("2002"));
        assertEquals("Jay", me.findFriend("2002").firstName);
        assertEquals(4, me.findFriend("2002").level);
        assertFalse(dialogs().contains("LoadingDialog"));
        ((RadioButton) f.findViewById(R.id.tab_global)).setChecked(true);
        settle();
        assertNotNull(row((ListView) f.findViewById(R.id.results_list), R.id.friend_name, "Jay"));
        View jay = row((ListView) f.findViewById(R.id.search_results), R.id.txt_nei_name, "Jay");
        assertEquals(View.GONE, jay.findViewById(R.id.add_neighbor_btn).getVisibility());
        jay.findViewById(R.id.apply_nei_btn).performClick();
        assertTrue(runUntil(() -> "2002".equals(CageScreen.instance.cage.userId)));
        press("SessionLoadHandler", Dialog.class);
        assertTrue(runUntil(() -> "1001".equals(CageScreen.instance.cage.userId)));
        f.dismiss();
        assertEquals(View.GONE, press("AdDialogHandler", FriendsDialog.class).findViewById(R.id.tab_facebook).getVisibility());
        AppSessionManager.getInstance().getSession().loadFrom(AppSessionManager.getInstance().getSession().toJson().put("email", "player@example.com"));
        f.dismiss();
        press("AdDialogHandler", FriendsDialog.class).findViewById(R.id.facebook_tab).performClick();
        assertFalse(f.isShowing());
        assertEquals(FacebookControllerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removingANeighbourAsksFirst() throws Exception {
        AppPreferences.getInstance().setHasName(true);
        Dialog f = press("AdDialogHandler", FriendsDialog.class);
        ListView list = (ListView) f.findViewById(R.id.results_list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(View.GONE, row(list, R.id.friend_name, "Player").findViewById(R.id.remove_friend_button).getVisibility());
        row(list, R.id.friend_name, "Robin").findViewById(R.id.remove_friend_button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.message_remove_friend, "Robin"), ((TextView) ask.findViewById(R.id.detail_info_string_text_view)).getText().toString());
        ask.findViewById(R.id.sa_retry_button).performClick();
        assertNotNull(me.findFriend("2001"));
        row(list, R.id.friend_name, "Robin").findViewById(R.id.remove_friend_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sa_cancel_button).performClick();
        settle();
        assertNull(me.findFriend("2001"));
        assertFalse(neighbours().contains("2001"));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void thePlayerIsNamedBeforeMeetingNeighboursAndABlankNameIsRefused() throws Exception {
        Dialog d = press("AdDialogHandler", NameInputDialog.class);
        ((EditText) d.findViewById(R.id.name_input_edit)).setText(" ");
        d.findViewById(R.id.name_input_ok).performClick();
        settle();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.sameName), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("Player", me.firstName);
        ((EditText) d.findViewById(R.id.name_input_edit)).setText("Polly");
        d.findViewById(R.id.name_input_ok).performClick();
        settle();
        assertFalse(d.isShowing());
        assertEquals("Polly", me.firstName);
        assertEquals("Polly", me.self.firstName);
        assertEquals("Polly", CageTest.self().getString("name"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FriendsDialog);
    }

    @Test
    public void aCompletedGoalIsClaimedOnceAndAnOpenOneOffersNoClaim() throws Exception {
        searchAndAdd("Jay").dismiss();
        Dialog m = press("DeferredTaskHandler", MissionsDialog.class);
        ListView goals = (ListView) m.findViewById(R.id.items_list);
        assertEquals(View.INVISIBLE, row(goals, R.id.label, "Bird lover").findViewById(R.id.collect).getVisibility());
        assertEquals("0 / 3", ((TextView) row(goals, R.id.label, "Bird lover").findViewById(R.id.count)).getText().toString());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof RewardInfoDialog && popup.isShowing());
        row(goals, R.id.label, "Neighbourly").findViewById(R.id.collect).performClick();
        settle();
        popup.findViewById(R.id.eventReward_btn_ok).performClick();
        settle();
        assertEquals(530, me.money);
        assertEquals(5, me.experience);
        assertEquals("3", CageTest.self().getString("completed_goals"));
        assertEquals(500, CageTest.self().getInt("money"));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(runUntil(() -> CageTest.self().optInt("money") != 500));
        assertEquals(530, CageTest.self().getInt("money"));
        assertEquals(5, CageTest.self().getInt("experience"));
        assertNull(row(goals, R.id.label, "Neighbourly"));
    }

    @Test
    public void aGoalClaimedFromItsPopupReachesTheServerAndTheMissionsOpenAgain() throws Exception {
        searchAndAdd("Jay").dismiss();
        Dialog m = press("DeferredTaskHandler", MissionsDialog.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.eventReward_btn_ok).performClick();
        settle();
        assertFalse(m.isShowing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(runUntil(() -> "3".equals(CageTest.self().optString("completed_goals"))));
        assertSame(m, press("DeferredTaskHandler", MissionsDialog.class));
    }

    @Test
    public void theCageButtonListsTheDailyRewardsAndInAFriendsCageTheFriendRewards() throws Exception {
        Dialog r = press("DialogOpenHandler", RewardDialog.class);
        assertEquals(" [Level 1: 10 coins, 2 experience] [Level 2: 20 coins, 4 experience] [Level 3: 30 coins, 6 experience] [OK]", texts(r.getWindow().getDecorView()));
        r.dismiss();
        AppPreferences.getInstance().setHasName(true);
        row((ListView) press("AdDialogHandler", FriendsDialog.class).findViewById(R.id.results_list), R.id.friend_name, "Robin").findViewById(R.id.apply_nei_btn).performClick();
        assertTrue(runUntil(() -> "2001".equals(CageScreen.instance.cage.userId)));
        assertEquals(" [5 coins, 1 experience] [15 coins, 3 experience] [OK]", texts(press("DialogOpenHandler", RewardDialog.class).getWindow().getDecorView()));
    }

    @Test
    public void theFirstPlayTutorialPagesToItsEndThenShakesTheGoalButtonAndTheTopPanelReopensIt() throws Exception {
        DragableSpace pages = (DragableSpace) first.findViewById(R.id.tutorial_pages);
        for (int i = 0; i < 4; i++) pages.getChildAt(pages.getCurrentPage()).findViewById(R.id.tutorial_next).performClick();
        assertEquals(4, pages.getCurrentPage());
        pages.getChildAt(4).findViewById(R.id.tutorial_back).performClick();
        pages.getChildAt(3).findViewById(R.id.tutorial_next).performClick();
        pages.getChildAt(4).findViewById(R.id.tutorial_next).performClick();
        assertFalse(first.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertNotEquals(0f, button(CageScreen.instance.getRoot(), "DeferredTaskHandler").rotation, 0.1f);
        a.onPrepareOptionsMenu(null);
        settle();
        a.findViewById(R.id.top_panel_show_tutorial).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TutorialDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachLongSwipeInTheTutorialTurnsOnePage() {
        for (int length : new int[]{450, 790}) {
            first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 795, 10, 0));
            for (int x = 795; x >= 795 - length; x -= 10) first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10, 0));
            first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 795 - length, 10, 0));
        }
        assertEquals(2, ((DragableSpace) first.findViewById(R.id.tutorial_pages)).getCurrentPage());
    }

    @Test
    public void reachingLevel5AsAGuestOffersTheFacebookConnectThatLinksTheGame() throws Exception {
        me.level = 4;
        me.experience = me.config.leveling[4] - 1;
        RewardNotifier.getInstance().showReward(9, false);
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sa_retry_button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.facebook_connect_info), ((TextView) d.findViewById(R.id.detail_info_string_text_view)).getText().toString());
        d.findViewById(R.id.sa_retry_button).performClick();
        assertFalse(d.isShowing());
        facebookLogin();
    }

    @Test
    public void connectingFacebookFromTheFriendsTabLinksTheAccountAndTheGame() throws Exception {
        AppSessionManager.getInstance().getSession().loadFrom(AppSessionManager.getInstance().getSession().toJson().put("email", "player@example.com"));
        press("AdDialogHandler", FriendsDialog.class).findViewById(R.id.facebook_tab).performClick();
        facebookLogin();
        assertEquals("1001", new FileJsonStore().readJsonObject(a, "si_user", null).getString("fb_id"));
        assertFalse(dialogs().contains("LoadingDialog"));
    }

    void facebookLogin() throws Exception {
        Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
        FacebookControllerActivity fb = Robolectric.buildActivity(FacebookControllerActivity.class, sent).setup().get();
        settle();
        WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        HttpURLConnection login = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        login.setInstanceFollowRedirects(false);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, login.getHeaderField("Location"));
        assertTrue(runUntil(fb::isFinishing));
        shadowOf(a).receiveResult(sent, shadowOf(fb).getResultCode(), shadowOf(fb).getResultIntent());
        settle();
        Field accounts = StandInServer.class.getDeclaredField("accounts");
        accounts.setAccessible(true);
        assertEquals("1001", ((JSONArray) accounts.get(server)).getJSONObject(0).getString("fb_id"));
        assertEquals("stand-in", AppSessionManager.getInstance().getUser().getFacebookToken());
    }
}
