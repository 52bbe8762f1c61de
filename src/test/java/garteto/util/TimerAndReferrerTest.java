package garteto.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.taldetor.android.game.birdland.BirdlandScene;
import com.taldetor.android.game.birdland.activity.MainActivity;
import garteto.stub.StandInServer;
import java.time.Duration;
import java.util.HashMap;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TimerAndReferrerTest {
    private StandInServer server;
    private org.robolectric.android.controller.ActivityController<MainActivity> game;

    @After
    public void stop() {
        if (game != null) game.pause().stop().destroy();
        if (server != null) server.stop();
    }

    @Test
    public void referrerNeedsFromToCampaignAndUser() {
        HashMap<String, String> params = Dialogs.parseReferrer("from=mail&to=game&campaign=spring&user_id=42");
        assertEquals("42", params.get("user_id"));
        assertEquals("spring", params.get("campaign"));
        assertNull(Dialogs.parseReferrer(""));
    }

    @Test
    public void sceneFramesFireAOneShotTimerOnceAndARepeatingOneEachInterval() throws Exception {
        server = new StandInServer();
        server.start();
        server.pointAppConfigAtMe();
        game = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int[] fired = new int[2];
        Timer once = new Timer(0.1f, t -> fired[0]++);
        Timer repeating = new Timer(0.1f, true, t -> fired[1]++);
        BirdlandScene.getInstance().addUpdateListener(once);
        BirdlandScene.getInstance().addUpdateListener(repeating);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, fired[0]);
        assertFalse(once.isRunning());
        assertEquals(4, fired[1]);
    }
}
