package com.taldetor.android.promo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.taldetor.android.activity.OtherGamesActivity;

import java.net.InetSocketAddress;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garteto.promo.FileJsonStore;
import garteto.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PromoAppsTest {
    private HttpServer server;
    private String promoUrl;
    private String marketUrl;
    private String lastQuery;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("index.php")) lastQuery = exchange.getRequestURI().getRawQuery();
            byte[] body = ("[{app_name:'Fish Tank',app_uid:fish,package:'com.example.fish',message:'Feed the fish',v:'2'},"
                    + "{app_name:Self,app_uid:self,package:'" + RuntimeEnvironment.getApplication().getPackageName() + "',message:own}]").getBytes("UTF-8");
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("index.php") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        promoUrl = AppConfig.promoUrl;
        marketUrl = AppConfig.marketUrl;
        AppConfig.promoUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AppConfig.marketUrl = AppConfig.promoUrl + "market";
    }

    @After
    public void stopServer() {
        AppConfig.promoUrl = promoUrl;
        AppConfig.marketUrl = marketUrl;
        server.stop(0);
    }

    @Test
    public void fetchesCachesAndOffersTheAppsThatAreNotInstalled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PromoAppManager manager = PromoAppManager.getInstance();
        manager.loadPromoApps(context, "photo", "1", "birdland");
        for (int i = 0; i < 100 && manager.getPromoApps().isEmpty(); i++) Thread.sleep(50);

        assertEquals("appType=photo&configVersion=1&appId=birdland", lastQuery);
        assertEquals(1, manager.getPromoApps().size());
        PromoApp app = manager.getRandomApp();
        assertEquals("com.example.fish", app.getPackageName());
        assertTrue(app.getScreenshotUrl().endsWith("/com.example.fish/screenshot_promo2.jpg"));
        JSONArray cached = new FileJsonStore().readJsonArray(context, "promo_apps_response", null);
        assertEquals(1, cached.length());

        OtherGamesActivity games = Robolectric.buildActivity(OtherGamesActivity.class, new Intent().putExtra("useToolbar", false)).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).populateItems();
        assertEquals("Fish Tank", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        shadowOf(list).performItemClick(0);
        Intent install = shadowOf(games).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getDataString().startsWith("market://details?id=com.example.fish&referrer="));
        assertTrue(install.getDataString().contains("campaign%3Dmore_games"));
    }
}
