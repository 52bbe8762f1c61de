package com.taldetor.android.analytics;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garteto.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    @Test
    public void storesTheReferrerAndReportsIt() throws Exception {
        LinkedBlockingQueue<String> reports = new LinkedBlockingQueue<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            reports.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        String url = AppConfig.referrerUrl;
        AppConfig.referrerUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
            new InstallReferrerReceiver().onReceive(app, intent.putExtra("referrer", "from=mail&to=birdland&campaign=spring"));
            assertEquals("from=mail&to=birdland&campaign=spring", PreferenceManager.getDefaultSharedPreferences(app).getString("referrer", null));
            assertEquals("/app/referrer.php?action=2&from=mail&to=birdland&campaign=spring", reports.poll(5, TimeUnit.SECONDS));

            new InstallReferrerReceiver().onReceive(app, intent.putExtra("referrer", "utm source"));
            assertEquals("/app/referrer.php?action=2&from=other_source&to=birdland&campaign=utm+source", reports.poll(5, TimeUnit.SECONDS));

            new InstallReferrerReceiver().onReceive(app, new Intent("other").putExtra("referrer", "x"));
            assertEquals("utm source", PreferenceManager.getDefaultSharedPreferences(app).getString("referrer", null));
        } finally {
            AppConfig.referrerUrl = url;
            server.stop(0);
        }
    }
}
