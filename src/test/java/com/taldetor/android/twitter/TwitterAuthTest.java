package com.taldetor.android.twitter;

import static com.taldetor.android.picasa.PicasaScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.taldetor.android.R;
import garteto.stub.StandInServer;
import garteto.util.AppConfig;
import garteto.util.ShareIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwitterAuthTest {
    private static TwitterWebAuthentication follow(String callback) {
        TwitterWebAuthentication web = open(TwitterWebAuthentication.class, new Intent().putExtra("query", "about:blank"));
        WebView view = (WebView) web.findViewById(R.id.twitterAuthWebView);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, callback));
        assertTrue(web.isFinishing());
        return web;
    }

    @Test
    public void returnsTheTokenOrReportsARefusal() {
        TwitterWebAuthentication web = follow("twitter-android:///?oauth_token=abc&oauth_verifier=v1");
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertTrue(shadowOf(web).getResultIntent().getStringExtra("url").contains("oauth_token=abc"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(follow("twitter-android:///?denied=abc")).getResultCode());
    }

    @Test
    public void sharedTweetIsCancelledWhenTwitterCannotBeReached() throws Exception {
        AppConfig.twitterApiUrl = "http://127.0.0.1:1/";
        Activity share = open(Activity.class, new Intent());
        ShareIntents.postToTwitter(share, "Look", "key", "secret", 73);
        TwitterOAuthActivity oauth = open(TwitterOAuthActivity.class, shadowOf(share).getNextStartedActivity());
        await(oauth::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(oauth).getResultCode());
    }

    @Test
    public void tweetsTwiceInOneRun() throws Exception {
        StandInServer server = new StandInServer();
        server.start();
        server.pointAppConfigAtMe();
        try {
            for (String text : new String[] { "First", "Second" }) {
                Activity share = open(Activity.class, new Intent());
                ShareIntents.postToTwitter(share, text, "key", "secret", 73);
                TwitterOAuthActivity oauth = open(TwitterOAuthActivity.class, shadowOf(share).getNextStartedActivity());
                await(() -> shadowOf(oauth).peekNextStartedActivity() != null);
                signIn(oauth, R.id.twitterAuthWebView, true);
                await(oauth::isFinishing);
                assertEquals(text, Activity.RESULT_OK, shadowOf(oauth).getResultCode());
            }
        } finally {
            server.stop();
        }
    }
}
