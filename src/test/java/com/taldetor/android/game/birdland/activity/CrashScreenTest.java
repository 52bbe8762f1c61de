package com.taldetor.android.game.birdland.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import com.taldetor.android.game.birdland.StartGame;
import garteto.api.BirdlandApi;
import garteto.api.ResponseListener;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CrashScreenTest {
    @After
    public void stop() throws Exception {
        StartGame.end();
    }

    @Test
    public void anExceptionOnAGameThreadOpensTheCrashScreenAndEndsTheProcess() throws Exception {
        StartGame.start(null);
        assertTrue(StartGame.runUntil(StartGame::cageShows));
        // The game's request worker runs each answer's listener on its own thread.
        BirdlandApi.getGoals(new ResponseListener() {
            public void onFailure(String response, Exception error) {}

            public void onSuccess(JSONObject response) {
                throw new IllegalStateException("crash on the request worker");
            }
        });
        assertTrue(StartGame.runUntil(() -> ShadowProcess.wasKilled(Process.myPid())));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BirdlandExceptionActivity.class.getName(), intent.getComponent().getClassName());
        BirdlandExceptionActivity screen = Robolectric.buildActivity(BirdlandExceptionActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
    }
}
