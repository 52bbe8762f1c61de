package com.taldetor.android.flickr;

import static com.taldetor.android.picasa.PicasaScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import garteto.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FlickrScreensTest {
    private final Intent keys = new Intent().putExtra("fApiKey", "key").putExtra("fApiSecret", "secret");
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        server.start();
        server.pointAppConfigAtMe();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void searchesForAWordAndIgnoresAnEmptyQuery() throws Exception {
        FlickrSearchImagesActivity search = open(FlickrSearchImagesActivity.class, keys);
        await(() -> search.photos.size() == 3 && !search.progressDialog.isShowing());
        search.findViewById(R.id.btn_search).performClick();
        answer("  ");
        assertFalse(search.progressDialog.isShowing());
        assertEquals("interesting", search.currentQuery);
        search.findViewById(R.id.btn_search).performClick();
        answer("beach");
        await(() -> !search.progressDialog.isShowing());
        assertEquals(1, search.photos.size());
        assertTrue(search.photos.get(0).getLargeUrl().contains("/13_s13_"));
    }

    @Test
    public void signsInAndKeepsTheToken() throws Exception {
        FlickrOAuthActivity login = open(FlickrOAuthActivity.class, new Intent(keys).putExtra("method", "auth"));
        signIn(login, R.id.webkit, true);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        assertNotNull(login.getSharedPreferences("flickrPrefs", 0).getString("token", null));
    }
}
