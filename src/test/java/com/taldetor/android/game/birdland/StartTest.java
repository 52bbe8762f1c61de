package com.taldetor.android.game.birdland;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.taldetor.android.game.birdland.StartGame.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;
import com.taldetor.android.activity.UpdateAvailableActivity;
import garteto.stub.StandInServer;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import com.taldetor.android.game.birdland.activity.MainActivity;
import garteto.cage.CageScreen;
import garteto.dialogs.ExitDialog;
import garteto.gamescreen.LoadingScreen;
import garteto.game.RewardNotifier;
import garteto.game.UserData;
import garteto.model.UserProfile;
import garteto.session.AppSessionManager;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowPreparingActivity.class)
public class StartTest {
    @After
    public void stop() throws Exception {
        end();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheCageWithTheServersBirdsAndItems() throws Exception {
        start(null);
        assertTrue(runUntil(StartGame::cageShows));
        CageScreen cage = CageScreen.instance;
        assertEquals("1001", cage.cage.userId);
        assertEquals("Kiwi", cage.findBirdById(cage.cage.parrots.get(0).userParrotId).characterInfo.name);
        assertEquals("Mango", cage.findBirdById(cage.cage.parrots.get(1).userParrotId).characterInfo.name);
        assertEquals("Seed feeder", cage.findActorById(cage.cage.items.get(0).userItemId).config.name);
        assertEquals("Plant", cage.findActorById(cage.cage.items.get(1).userItemId).config.name);
    }

    @Test
    public void withoutNetworkTheConnectionDialogShowsAndRetryLogsIn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        start(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(" [No connection.] [Retry] [Exit]", texts(d.getWindow().getDecorView()));
        assertFalse(AppSessionManager.getInstance().isLoggedIn());
        shadowOf(cm).setActiveNetworkInfo(on);
        d.findViewById(R.id.sa_retry_button).performClick();
        assertTrue(runUntil(StartGame::cageShows));
        assertTrue(AppSessionManager.getInstance().isLoggedIn());
        assertFalse(d.isShowing());
    }

    @Test
    public void aServerFailureOnLoginShowsTheServerDownDialog() throws Exception {
        MainActivity a = start("get_user_info");
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof ExitDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(a.getString(R.string.error_server), text(ShadowDialog.getLatestDialog(), R.id.detail_info_string_text_view));
        assertTrue(BirdlandScene.getInstance().getScreen() instanceof LoadingScreen);
    }

    @Test
    public void dialog7ShowsTheMessageOfEachErrorCode() throws Exception {
        MainActivity a = start(null);
        assertTrue(runUntil(StartGame::cageShows));
        int[] messages = {R.string.invalid_input_parameters, R.string.wrong_email_pass_error_message, R.string.missing_user_name_error,
                R.string.user_name_already_exists_error_message, R.string.error_message_connection_error};
        for (int code = 0; code < 5; code++) {
            Bundle b = new Bundle();
            b.putInt("error", code);
            a.removeDialog(7);
            a.showDialogWithData(7, b);
            assertEquals(a.getString(messages[code]), text(ShadowDialog.getLatestDialog(), R.id.detail_info_string_text_view));
        }
    }

    @Test
    public void levelUpShowsDialog8WithTheNewLevel() throws Exception {
        start(null);
        assertTrue(runUntil(StartGame::cageShows));
        UserProfile data = UserData.getInstance().data;
        data.experience = data.config.leveling[data.level] - 1;
        RewardNotifier.getInstance().showReward(9, false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("2", text(d, R.id.message_text_bottom));
    }

    @Test
    public void aForcedUpdateLeadsToTheStoreAndEndsTheGame() throws Exception {
        StandInServer.forceUpdate = true;
        try {
            start(null);
            assertTrue(runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        } finally {
            StandInServer.forceUpdate = false;
        }
        Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateAvailableActivity.class.getName(), in.getComponent().getClassName());
        Activity update = Robolectric.buildActivity(UpdateAvailableActivity.class, in).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) update.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(" [" + update.getString(R.string.error_update) + "] [OK] [" + update.getString(R.string.update_now) + "]", texts(screen));
        screen.getChildAt(2).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.taldetor.android.game.birdland", store.getDataString());
        assertTrue(update.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
