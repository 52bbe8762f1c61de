package com.taldetor.android.ui.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.taldetor.android.facebook.activity.FacebookControllerActivity;
import com.taldetor.android.facebook.activity.FacebookWallPostActivity;
import com.taldetor.android.picasa.PicasaScreensTest;
import com.taldetor.android.twitter.TwitterOAuthActivity;
import garteto.stub.StandInServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveExportActivityTest {

    private static SaveExportActivity open(String name) throws Exception {
        return open(name, true);
    }

    /** Opens the screen on the shot given by its URI, to save in Pictures/Birdland, or else by its path alone. */
    private static SaveExportActivity open(String name, boolean byUri) throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
        Intent intent = byUri ? new Intent().setData(Uri.fromFile(image)).putExtra("subFolderName", "Pictures/Birdland") : new Intent().putExtra("fileAbsolutePath", image.getPath());
        intent.putExtra("package", "com.taldetor.android.game.birdland");
        for (String key : "fApiKey fApiSecret fbAppId fbAppName twitterConsumer twitterConsumerSecret picsInGalleryCategory dropboxConsumerKey dropboxConsumerSecret".split(" "))
            intent.putExtra(key, key);
        SaveExportActivity activity = Robolectric.buildActivity(SaveExportActivity.class, intent).setup().get();
        await(() -> activity.prefs != null);
        return activity;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static void click(SaveExportActivity activity, int label) {
        ListView list = (ListView) activity.findViewById(R.id.ShareItemListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = (View) list.getAdapter().getItem(i);
            if (item instanceof ShareItemView && activity.getString(label).equals(((TextView) ((ViewGroup) item).getChildAt(1)).getText().toString())) item.performClick();
        }
    }

    private static File save(SaveExportActivity activity, int format) {
        click(activity, R.string.share_save_to_device);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.ImageFormatSpinner)).setSelection(format);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return new File(Environment.getExternalStorageDirectory(), "Pictures/Birdland/shot" + (format == 0 ? ".png" : ".jpg"));
    }

    @Test
    public void savesTheImageAsPngAndAsJpeg() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SaveExportActivity activity = open("shot.png");
        for (int format = 0; format < 2; format++) {
            File saved = save(activity, format);
            int toasts = ShadowToast.shownToastCount();
            await(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(activity.getString(R.string.image_saved, saved.getPath()), ShadowToast.getTextOfLatestToast());
            assertEquals(format == 0 ? "png" : "JPEG", ImageIO.getImageReaders(ImageIO.createImageInputStream(saved)).next().getFormatName());
            assertEquals(40, ImageIO.read(saved).getWidth());
        }
    }

    @Test
    public void refusesToSaveWithoutStorage() throws Exception {
        SaveExportActivity activity = open("shot.png");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        File saved = save(activity, 0);
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.no_sd_card), ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());
    }

    @Test
    public void savesAFileGivenByPathAloneIntoAScannedFolderWhileOffline() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric's own storage lies under /tmp, whose folders the scan leaves out as temporary.
        ShadowEnvironment.setExternalStorageDirectory(new File("target/sdcard").getAbsoluteFile().toPath());
        new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
        SaveExportActivity activity = open("shot.png", false);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(activity, R.string.share_save_to_device);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("shot", ((TextView) dialog.findViewById(R.id.FileNameText)).getText().toString());
        await(() -> activity.folderNames.contains("Pictures"));
        activity.folderNameSpinner.setSelection(activity.folderNames.indexOf("Pictures"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/shot.png");
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.image_saved, saved.getPath()), ShadowToast.getTextOfLatestToast());
        assertEquals(40, ImageIO.read(saved).getWidth());
    }

    /** Shares the shot by the item labelled so, agreeing to upload it to PhotoShare first. */
    private static SaveExportActivity uploadAndShare(int label) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("1");
        SaveExportActivity activity = open("shot.png");
        click(activity, label);
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        SaveExportPostPicsinDialogActivity dialog = Robolectric.buildActivity(SaveExportPostPicsinDialogActivity.class, ask.intent).setup().get();
        ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(activity).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        return activity;
    }

    @Test
    public void uploadsToPhotoShareAndSendsTheShortLinkBySms() throws Exception {
        StandInServer server = new StandInServer();
        server.start();
        server.pointAppConfigAtMe();
        try {
            SaveExportActivity activity = uploadAndShare(R.string.share_sms);
            await(() -> shadowOf(activity).peekNextStartedActivity().getComponent() == null);
            Intent sms = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, sms.getAction());
            assertEquals("vnd.android-dir/mms-sms", sms.getType());
            String link = sms.getStringExtra("sms_body");
            assertTrue(link, link.startsWith(server.url() + "/shortLinkUrl/"));
            assertArrayEquals(Files.readAllBytes(new File(activity.filePath).toPath()), new URL(link).openStream().readAllBytes());
        } finally {
            server.stop();
        }
    }

    @Test
    public void tweetsTheUploadedShotsLinkAfterTwitterSignInAndSaysShared() throws Exception {
        StandInServer server = new StandInServer();
        server.start();
        server.pointAppConfigAtMe();
        try {
            SaveExportActivity activity = uploadAndShare(R.string.share_twitter);
            await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult tweet = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).clearNextStartedActivities();
            assertEquals(73, tweet.requestCode);
            TwitterOAuthActivity oauth = Robolectric.buildActivity(TwitterOAuthActivity.class, tweet.intent).setup().get();
            await(() -> shadowOf(oauth).peekNextStartedActivity() != null);
            PicasaScreensTest.signIn(oauth, com.taldetor.android.R.id.twitterAuthWebView, true);
            await(oauth::isFinishing);
            shadowOf(activity).receiveResult(tweet.intent, shadowOf(oauth).getResultCode(), shadowOf(oauth).getResultIntent());
            await(() -> activity.getString(R.string.share_done, "Twitter").equals(ShadowToast.getTextOfLatestToast()));
            Field hosts = StandInServer.class.getDeclaredField("photos"), tweets = hosts.getType().getDeclaredField("tweets");
            hosts.setAccessible(true);
            tweets.setAccessible(true);
            String text = tweet.intent.getStringExtra("tweet");
            assertTrue(text, text.startsWith(server.url() + "/shortLinkUrl/"));
            assertEquals(Collections.singletonList(text), tweets.get(hosts.get(server)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void postsToTheFacebookWallAfterConnectingThere() throws Exception {
        StandInServer server = new StandInServer();
        server.start();
        server.pointAppConfigAtMe();
        try {
            SaveExportActivity activity = open("shot.png");
            click(activity, R.string.share_facebook);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            ShadowActivity.IntentForResult connect = shadowOf(activity).getNextStartedActivityForResult();
            FacebookControllerActivity controller = Robolectric.buildActivity(FacebookControllerActivity.class, connect.intent).setup().get();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            HttpURLConnection login = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
            login.setInstanceFollowRedirects(false);
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, login.getHeaderField("Location"));
            await(controller::isFinishing);
            shadowOf(activity).receiveResult(connect.intent, shadowOf(controller).getResultCode(), shadowOf(controller).getResultIntent());
            ShadowActivity.IntentForResult post = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull(post);
            FacebookWallPostActivity wall = Robolectric.buildActivity(FacebookWallPostActivity.class, post.intent).setup().get();
            ((TextView) wall.findViewById(com.taldetor.android.R.id.message)).setText("My cage");
            wall.findViewById(com.taldetor.android.R.id.post_button).performClick();
            await(wall::isFinishing);
            assertTrue(server.facebook.posts.toString(), server.facebook.posts.toString().contains("My cage"));
        } finally {
            server.stop();
        }
    }
}
