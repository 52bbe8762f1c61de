package com.taldetor.android.promo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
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

import garteto.dialogs.ShareDialog;
import garteto.promo.FileJsonStore;
import garteto.stub.StandInServer;
import garteto.util.AppConfig;
import garteto.util.Dialogs;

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
            byte[] body = ("[{app_name:'Fish Tank',app_uid:fish,package:'com.example.fish',message:'Feed the fish',v:'2'},{app_name:Owned,app_uid:owned,package:'com.example.owned'},"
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
        PackageInfo owned = new PackageInfo();
        owned.packageName = "com.example.owned";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(owned);
    }

    @After
    public void stopServer() {
        AppConfig.promoUrl = promoUrl;
        AppConfig.marketUrl = marketUrl;
        server.stop(0);
    }

    private static PromoAppManager load() throws InterruptedException {
        PromoAppManager.getInstance().loadPromoApps(RuntimeEnvironment.getApplication(), "photo", "1", "birdland");
        for (Thread thread : Thread.getAllStackTraces().keySet()) if (thread instanceof AppListFetchThread) thread.join();
        return PromoAppManager.getInstance();
    }

    @Test
    public void fetchesCachesAndOffersTheAppsThatAreNotInstalled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PromoAppManager manager = load();

        assertEquals("appType=photo&configVersion=1&appId=birdland", lastQuery);
        assertEquals(1, manager.getPromoApps().size());
        PromoApp app = manager.getRandomApp();
        assertEquals("com.example.fish", app.getPackageName());
        assertTrue(app.getScreenshotUrl().endsWith("/com.example.fish/screenshot_promo2.jpg"));
        JSONArray cached = new FileJsonStore().readJsonArray(context, "promo_apps_response", null);
        assertEquals(1, cached.length());

        OtherGamesActivity games = Robolectric.buildActivity(OtherGamesActivity.class, new Intent().putExtra("useToolbar", false)).setup().get();
        ListView list = (ListView) ((ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).populateItems();
        assertEquals("Fish Tank", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        shadowOf(list).performItemClick(0);
        Intent install = shadowOf(games).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getDataString().startsWith("market://details?id=com.example.fish&referrer="));
        assertTrue(install.getDataString().contains("campaign%3Dmore_games"));

        Dialog dialog = Dialogs.createPromoDialog(games);
        assertTrue(dialog.isShowing());
        assertEquals("Fish Tank", ((TextView) dialog.findViewById(R.id.promo_app_title)).getText().toString());
        dialog.findViewById(R.id.promo_install_button).performClick();
        install = shadowOf(games).getNextStartedActivity();
        assertTrue(install.getDataString().startsWith("market://details?id=com.example.fish&referrer="));
        assertTrue(install.getDataString().contains("to%3Dfish%26campaign%3Dpromo_install"));
    }

    @Test
    public void keepsTheCachedListWhenTheListFailsToLoad() throws Exception {
        String up = AppConfig.promoUrl;
        AppConfig.promoUrl = "http://127.0.0.1:1/";
        assertTrue(load().getPromoApps().isEmpty());
        OtherGamesActivity games = Robolectric.buildActivity(OtherGamesActivity.class, new Intent()).setup().get();
        Dialog dialog = Dialogs.createPromoDialog(games);
        assertTrue(dialog instanceof ShareDialog);
        assertFalse(dialog.isShowing());

        AppConfig.promoUrl = up;
        load();
        AppConfig.promoUrl = "http://127.0.0.1:1/";
        assertEquals("Fish Tank", load().getRandomApp().getAppName());
    }

    @Test
    public void sendsTheInviteToFriendsByEmail() throws Exception {
        StandInServer stand = new StandInServer();
        stand.start();
        stand.pointAppConfigAtMe();
        try {
            PromoSendActivity send = Robolectric.buildActivity(PromoSendActivity.class, new Intent().putExtra("shareTag", "cage")).setup().get();
            ((ViewGroup) ((ViewGroup) send.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
            Intent email = shadowOf(send).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, email.getAction());
            assertEquals("plain/text", email.getType());
            assertEquals(send.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(PromoSendActivity.inviteLink(send, "cage")));
            assertTrue(PromoSendActivity.inviteLink(send, "cage").contains("campaign%3Dsend_cage"));
        } finally {
            stand.stop();
        }
    }
}
