package com.taldetor.android.facebook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.R;
import com.taldetor.android.facebook.activity.*;
import com.taldetor.android.facebook.upload.FacebookChooseAlbumActivity;
import com.taldetor.android.facebook.upload.UploadToFacebookActivity;

import garteto.facebook.FacebookSession;
import garteto.facebook.SessionUtils;
import garteto.promo.FileJsonStore;
import garteto.stub.StandInServer;
import garteto.tagging.PhotoTagView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FacebookScreensTest {
    StandInServer server;
    String image;

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        server.start();
        server.pointAppConfigAtMe();
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        image = file.getPath();
    }

    @After
    public void stop() {
        server.stop();
    }

    static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("fbAppId", "YOUR_FACEBOOK_APP_ID");
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        return open(screen, intent(screen, extras));
    }

    static void signedIn() {
        FacebookSession session = new FacebookSession("YOUR_FACEBOOK_APP_ID");
        session.setAccessToken("stand-in");
        SessionUtils.save(session, RuntimeEnvironment.getApplication());
    }

    static boolean hasToken() {
        return SessionUtils.restore(new FacebookSession("YOUR_FACEBOOK_APP_ID"), RuntimeEnvironment.getApplication());
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String pages(View view) {
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            return web.getLastLoadedUrl() + (web.getLastLoadData() == null ? "" : web.getLastLoadData().data)
                    + (web.getLastLoadDataWithBaseURL() == null ? "" : web.getLastLoadDataWithBaseURL().data);
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all.append(pages(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    static String pages(Activity screen) {
        return pages(screen.getWindow().getDecorView());
    }

    static WebView page(View view, String bridge) {
        if (view instanceof WebView && shadowOf((WebView) view).getJavascriptInterface("obj") != null
                && shadowOf((WebView) view).getJavascriptInterface("obj").getClass().getSimpleName().equals(bridge)) return (WebView) view;
        WebView found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) found = page(((ViewGroup) view).getChildAt(i), bridge);
        return found;
    }

    static void js(Activity screen, String bridge, String method, Object... args) throws Exception {
        Object object = shadowOf(page(screen.getWindow().getDecorView(), bridge)).getJavascriptInterface("obj");
        for (Method m : object.getClass().getMethods()) if (m.getName().equals(method)) {
            m.setAccessible(true);
            m.invoke(object, args);
        }
    }

    static WebView loginPage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() || !(dialog.findViewById(android.R.id.content) instanceof ViewGroup) ? null
                : (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void click(Activity screen, int id) throws InterruptedException {
        Thread.sleep(850);
        screen.findViewById(id).performClick();
    }

    /** A finger at the control's centre once it is scrolled into view; while a dialog is up, the touch goes to the dialog. */
    static void tap(Activity screen, int id) {
        tap(screen, screen.findViewById(id));
    }

    static void tap(Activity screen, View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        Dialog top = ShadowDialog.getLatestDialog();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(0, 0, action, x, y, 0);
            if (top != null && top.isShowing()) top.dispatchTouchEvent(touch);
            else screen.getWindow().getDecorView().dispatchTouchEvent(touch);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    JSONObject last(JSONArray list) throws Exception {
        return list.getJSONObject(list.length() - 1);
    }

    @Test
    public void connectSignsInThroughTheLoginPageAndReturnsTheProfile() throws Exception {
        FacebookControllerActivity controller = connect();
        Intent result = shadowOf(controller).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(controller).getResultCode());
        assertEquals("1001", result.getStringExtra("userId"));
        assertEquals("Player", result.getStringExtra("userName"));
        assertEquals("player@example.com", result.getStringExtra("userEmail"));
        assertEquals("http://www.facebook.com/1001", result.getStringExtra("userProfileUrl"));
        assertEquals("stand-in", result.getStringExtra("accessToken"));
        assertTrue(result.getBooleanExtra("newToken", false));
    }

    @Test
    public void aProfileWithoutEmailStillSignsIn() throws Exception {
        // The player did not grant the email permission, so the Graph profile has no email.
        server.facebook.users.put("1001", new JSONObject().put("id", "1001").put("name", "Player").put("link", "http://www.facebook.com/1001"));
        FacebookControllerActivity controller = connect();
        assertEquals(Activity.RESULT_OK, shadowOf(controller).getResultCode());
        assertEquals("", shadowOf(controller).getResultIntent().getStringExtra("userEmail"));
    }

    /** Opens the connect screen, signs in through its login page and waits for it to finish. */
    private FacebookControllerActivity connect() throws Exception {
        FacebookControllerActivity controller = open(FacebookControllerActivity.class, "method", "fbConnect");
        await(() -> loginPage() != null);
        WebView page = loginPage();
        HttpURLConnection login = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        login.setInstanceFollowRedirects(false);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, login.getHeaderField("Location"));
        await(controller::isFinishing);
        return controller;
    }

    @Test
    public void browserTabsShowAlbumsMyPhotosFriendsAndNewsFeed() throws Exception {
        FacebookControllerActivity controller = open(FacebookControllerActivity.class, "fbToken", "stand-in");
        await(() -> pages(controller).contains("Birdland Photos"));
        assertTrue(pages(controller).contains("Birdland Photos"));
        click(controller, R.id.tab_my_photos);
        String tagged = server.facebook.photos.getJSONObject(0).getString("source");
        await(() -> pages(controller).contains(tagged));
        assertTrue(pages(controller).contains(tagged));
        click(controller, R.id.tab_news_feed);
        String posted = server.facebook.posts.getJSONObject(0).getString("picture");
        await(() -> pages(controller).contains(posted));
        assertTrue(pages(controller).contains(posted));
        click(controller, R.id.tab_friends);
        await(() -> pages(controller).contains("friends.html"));
        js(controller, "FriendSelectCallback", "sendJson");
        assertTrue(pages(controller).contains("{\"uid\":\"2001\",\"name\":\"Robin\"}"));
    }

    @Test
    public void logoutFromTheMenuClearsTheStoredTokenAndOpensTheLogin() throws Exception {
        FacebookControllerActivity controller = open(FacebookControllerActivity.class, "fbToken", "stand-in");
        await(() -> pages(controller).contains("Birdland Photos"));
        controller.getSupportFragmentManager().findFragmentById(R.id.facebook_main_container).onOptionsItemSelected(new RoboMenuItem(250));
        await(() -> loginPage() != null);
        assertFalse(hasToken());
        assertNotNull(loginPage());
    }

    @Test
    public void aRejectedTokenIsDroppedAndLeadsToTheLogin() throws Exception {
        open(FacebookControllerActivity.class, "method", "getUserInfo", "fbToken", "invalid-token");
        await(() -> loginPage() != null);
        assertNotNull(loginPage());
        assertFalse(hasToken());
    }

    FacebookWallPostActivity post(String message, String... extras) throws Exception {
        signedIn();
        Intent intent = intent(FacebookWallPostActivity.class, "path", image, "appName", "birdland", "userId", "1001", "userName", "Player");
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        FacebookWallPostActivity wall = open(FacebookWallPostActivity.class, intent);
        ((TextView) wall.findViewById(R.id.message)).setText(message);
        wall.findViewById(R.id.post_button).performClick();
        await(wall::isFinishing);
        return wall;
    }

    @Test
    public void aWallPostReachesTheWallWithItsMessage() throws Exception {
        FacebookWallPostActivity wall = post("Look at my cage");
        assertEquals(Activity.RESULT_OK, shadowOf(wall).getResultCode());
        JSONObject post = last(server.facebook.posts);
        assertEquals("Look at my cage\nMade with Birdland", post.getString("message"));
        assertEquals("1001", post.getJSONObject("to").getJSONArray("data").getJSONObject(0).getString("id"));
    }

    @Test
    public void aRefusedWallPostReturnsItsErrorMessage() throws Exception {
        FacebookWallPostActivity wall = post("Hi", "friendId", "9999", "friendName", "Stranger");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wall).getResultCode());
        assertEquals(wall.getString(R.string.wall_post_failed), shadowOf(wall).getResultIntent().getStringExtra("errorMessage"));
        assertFalse(server.facebook.posts.toString().contains("9999"));
    }

    UploadToFacebookActivity upload(String description) throws InterruptedException {
        signedIn();
        UploadToFacebookActivity upload = open(UploadToFacebookActivity.class, "path", image, "fbAppName", "Birdland");
        await(() -> ((TextView) upload.findViewById(R.id.from_facebook_page_user_name)).getText().toString().equals("Player"));
        ((TextView) upload.findViewById(R.id.from_facebook_upload_photo_description)).setText(description);
        return upload;
    }

    static void answer(Activity caller, Intent sent, Activity callee) {
        shadowOf(caller).receiveResult(sent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    @Test
    public void anUploadLandsInTheChosenAlbumWithTheTaggedFriend() throws Exception {
        UploadToFacebookActivity upload = upload("Kiwi and Mango");
        tap(upload, R.id.from_facebook_choose_photo_upload_btn);
        Intent choose = shadowOf(upload).getNextStartedActivityForResult().intent;
        FacebookChooseAlbumActivity albums = open(FacebookChooseAlbumActivity.class, choose);
        ListView list = albums.findViewById(R.id.abs_layout_list);
        await(() -> list.getAdapter() != null);
        shadowOf(list).performItemClick(1);
        answer(upload, choose, albums);
        tap(upload, R.id.from_facebook_choose_photo_tag_friends_btn);
        Intent tag = shadowOf(upload).getNextStartedActivityForResult().intent;
        FacebookTagPhotoActivity tagger = open(FacebookTagPhotoActivity.class, tag);
        tagger.setTagPosition(10, 20);
        Intent pick = shadowOf(tagger).getNextStartedActivityForResult().intent;
        FacebookFriendsActivity friends = open(FacebookFriendsActivity.class, pick);
        await(() -> pages(friends).contains("friends.html"));
        js(friends, "FriendSelectListener", "sendJson");
        assertTrue(pages(friends).contains("{\"uid\":\"2002\",\"name\":\"Jay\"}"));
        js(friends, "FriendSelectListener", "onClick", "2002", "Jay");
        answer(tagger, pick, friends);
        assertEquals(tagger.getResources().getDisplayMetrics().heightPixels, tagger.findViewById(R.id.load_picture_id).getHeight());
        for (String friend : new String[] {"2001:Robin", "1001:Player", "3003:Kim"}) {
            tagger.setTagPosition(30, 40);
            shadowOf(tagger).receiveResult(shadowOf(tagger).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("friendId", friend.split(":")[0]).putExtra("friendName", friend.split(":")[1]));
        }
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tags = tagger.findViewById(R.id.friend_name_layout);
        assertTrue(tags.getBottom() <= ((View) tagger.findViewById(R.id.tag_done_button).getParent()).getTop());
        tap(tagger, tags.getChildAt(3).findViewById(R.id.remove_tag));
        tap(tagger, R.id.tag_done_button);
        answer(upload, tag, tagger);
        tap(upload, R.id.to_facebook_upload_photo_upload_btn);
        await(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        JSONObject photo = last(server.facebook.photos);
        assertEquals(shadowOf(albums).getResultIntent().getStringExtra("currentAlbumId"), photo.getString("album"));
        assertEquals("Kiwi and Mango\n(from Picsin)", photo.getString("name"));
        JSONObject jay = photo.getJSONObject("tags").getJSONArray("data").getJSONObject(0);
        assertEquals("Jay", jay.getString("name"));
        assertEquals(10, jay.getInt("x"));
        assertEquals(3, photo.getJSONObject("tags").getJSONArray("data").length());
    }

    @Test
    public void anUploadWithoutCaptionGoesToTheAppAlbumNamedAfterTheApp() throws Exception {
        UploadToFacebookActivity upload = upload("");
        click(upload, R.id.to_facebook_upload_photo_upload_btn);
        await(upload::isFinishing);
        JSONObject photo = last(server.facebook.photos);
        assertEquals(server.facebook.albums.getJSONObject(0).getString("id"), photo.getString("album"));
        assertEquals("Birdland Photos", server.facebook.albums.getJSONObject(0).getString("name"));
        assertEquals("Birdland\n(from Picsin)", photo.getString("name"));
        assertArrayEquals(Files.readAllBytes(new File(image).toPath()), new URL(photo.getString("source")).openStream().readAllBytes());
    }

    @Test
    public void anUploadWithoutANetworkSaysSoAndKeepsTheScreen() throws Exception {
        UploadToFacebookActivity upload = upload("Kiwi");
        int photos = server.facebook.photos.length();
        shadowOf((ConnectivityManager) upload.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(upload, R.id.to_facebook_upload_photo_upload_btn);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(upload.getString(R.string.internet_connection_error), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertFalse(upload.isFinishing());
        assertEquals(photos, server.facebook.photos.length());
    }

    @Test
    public void creatingAnAlbumSelectsTheNewAlbum() throws Exception {
        signedIn();
        FacebookChooseAlbumActivity albums = open(FacebookChooseAlbumActivity.class, "userId", "1001", "fbAppName", "Birdland");
        ListView list = albums.findViewById(R.id.abs_layout_list);
        await(() -> list.getAdapter() != null);
        albums.findViewById(R.id.to_facebook_choose_album_create_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.to_facebook_add_album_name_edit)).setText("Summer");
        ((EditText) dialog.findViewById(R.id.to_facebook_add_album_description_edit)).setText("Kiwi's first summer");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(albums::isFinishing);
        Intent result = shadowOf(albums).getResultIntent();
        assertEquals("Summer", result.getStringExtra("currentAlbumName"));
        assertEquals(server.facebook.albums.getJSONObject(0).getString("id"), result.getStringExtra("currentAlbumId"));
        assertEquals("Summer", server.facebook.albums.getJSONObject(0).getString("name"));
        assertEquals("Kiwi's first summer", server.facebook.albums.getJSONObject(0).getString("description"));
    }

    @Test
    public void aFriendsAlbumOpensItsPhotosAndReturnsThePickedOne() throws Exception {
        signedIn();
        Intent intent = intent(FacebookFriendsAlbumsActivity.class, "fbFriendId", "2001", "fbSelectedFriendName", "Robin", "fbSelectedFriendImageUrl", "").putExtra("direct", true);
        FacebookFriendsAlbumsActivity albums = open(FacebookFriendsAlbumsActivity.class, intent);
        await(() -> pages(albums).contains("Robin birds"));
        js(albums, "AlbumSelectAction", "myAction", 0);
        FacebookFriendsPhotosActivity photos = open(FacebookFriendsPhotosActivity.class, shadowOf(albums).getNextStartedActivity());
        String source = server.facebook.photos.getJSONObject(0).getString("source");
        await(() -> pages(photos).contains(source));
        js(photos, "PhotoSelectionListener", "myAction", 0);
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        assertEquals(source, shadowOf(photos).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void aFriendsAlbumPickedInDirectModeOpensItsPhotosScreen() throws Exception {
        FacebookControllerActivity controller = open(FacebookControllerActivity.class, intent(FacebookControllerActivity.class, "fbToken", "stand-in").putExtra("direct", true));
        await(() -> pages(controller).contains("Birdland Photos"));
        click(controller, R.id.tab_friends);
        await(() -> pages(controller).contains("friends.html"));
        js(controller, "FriendSelectCallback", "onClick", "2001", "Robin");
        await(() -> pages(controller).contains("Robin birds"));
        js(controller, "AlbumSelectAction", "myAction", 0);
        assertEquals(FacebookFriendsPhotosActivity.class.getName(), shadowOf(controller).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFriendPickerLoadsTheShippedFriendsPage() throws Exception {
        signedIn();
        FacebookFriendsActivity friends = open(FacebookFriendsActivity.class, "userId", "1001", "userName", "Player");
        await(() -> pages(friends).contains("friends.html"));
        String url = shadowOf(page(friends.getWindow().getDecorView(), "FriendSelectListener")).getLastLoadedUrl();
        String html = new String(friends.getAssets().open(url.substring("file:///android_asset/".length())).readAllBytes());
        for (String part : new String[] {"obj.sendJson()", "function getJson(", "obj.onClick(", "oSearch"}) assertTrue(part, html.contains(part));
    }

    @Test
    public void theTagPickerListsMeFirstAndKeepsEveryFriend() throws Exception {
        signedIn();
        UploadToFacebookActivity upload = open(UploadToFacebookActivity.class, "path", image, "fbAppName", "Birdland");
        await(() -> ((TextView) upload.findViewById(R.id.from_facebook_page_user_name)).getText().toString().equals("Player"));
        click(upload, R.id.from_facebook_choose_photo_tag_friends_layout);
        FacebookTagPhotoActivity tagger = open(FacebookTagPhotoActivity.class, shadowOf(upload).getNextStartedActivityForResult().intent);
        tagger.findViewById(R.id.pick_friend_button).performClick();
        FacebookFriendsActivity friends = open(FacebookFriendsActivity.class, shadowOf(tagger).getNextStartedActivityForResult().intent);
        await(() -> pages(friends).contains("friends.html"));
        js(friends, "FriendSelectListener", "sendJson");
        assertTrue(pages(friends).contains("[{\"uid\":\"1001\",\"name\":\"Player\"},{\"uid\":\"2001\",\"name\":\"Robin\"},{\"uid\":\"2002\",\"name\":\"Jay\"}]"));
    }

    @Test
    public void thePickFriendButtonTagsTheSpotMarkedOnThePhoto() throws Exception {
        signedIn();
        FacebookTagPhotoActivity tagger = open(FacebookTagPhotoActivity.class, "path", image, "userId", "1001", "userName", "Player");
        PhotoTagView photo = (PhotoTagView) ((ViewGroup) tagger.findViewById(R.id.load_picture_id)).getChildAt(0);
        int side = tagger.getResources().getDisplayMetrics().widthPixels - 2 * photo.offsetX;
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, photo.offsetX + side / 4, photo.offsetY + side * 3 / 4, 0));
        shadowOf(tagger).receiveResult(shadowOf(tagger).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        tagger.findViewById(R.id.pick_friend_button).performClick();
        shadowOf(tagger).receiveResult(shadowOf(tagger).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("friendId", "2002").putExtra("friendName", "Jay"));
        JSONObject tag = tagger.photoTags.getJSONObject(0);
        assertEquals(25, tag.getDouble("xCoord"), 1);
        assertEquals(75, tag.getDouble("yCoord"), 1);
    }

    @Test
    public void aPhotoPickedInAFriendsAlbumOrInMyPhotosReturnsItsImage() throws Exception {
        FacebookControllerActivity controller = open(FacebookControllerActivity.class, "fbToken", "stand-in");
        await(() -> pages(controller).contains("Birdland Photos"));
        String source = server.facebook.photos.getJSONObject(0).getString("source");
        click(controller, R.id.tab_friends);
        await(() -> pages(controller).contains("friends.html"));
        js(controller, "FriendSelectCallback", "onClick", "2001", "Robin");
        await(() -> pages(controller).contains("Robin birds"));
        js(controller, "AlbumSelectAction", "myAction", 0);
        View decor = controller.getWindow().getDecorView();
        await(() -> page(decor, "TagClickListener") != null && pages(page(decor, "TagClickListener")).contains("myAction(0)"));
        js(controller, "TagClickListener", "myAction", 0);
        assertEquals(source, shadowOf(controller).getResultIntent().getStringExtra("path"));
        assertTrue(hasToken());

        FacebookControllerActivity mine = open(FacebookControllerActivity.class, "fbToken", "stand-in");
        await(() -> pages(mine).contains("Birdland Photos"));
        click(mine, R.id.tab_my_photos);
        await(() -> pages(mine).contains("obj.myAction('"));
        Matcher pick = Pattern.compile("obj.myAction\\('([^']*)'\\)").matcher(pages(mine));
        assertTrue(pick.find());
        String arg = Pattern.compile("\\\\u(\\p{XDigit}{4})").matcher(pick.group(1)).replaceAll(u -> Matcher.quoteReplacement("" + (char) Integer.parseInt(u.group(1), 16)));
        js(mine, "FeedBridge", "myAction", arg);
        assertEquals(source, shadowOf(mine).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void myTagsAndTheNewsFeedListTheirPhotos() throws Exception {
        signedIn();
        FacebookMyTagsActivity tags = open(FacebookMyTagsActivity.class, "userId", "1001", "userName", "Player");
        String tagged = server.facebook.photos.getJSONObject(0).getString("source");
        await(() -> pages(tags).contains(tagged));
        assertTrue(pages(tags).contains(tagged));
        FacebookGetUserNewFeeds feed = open(FacebookGetUserNewFeeds.class, "userId", "1001", "userName", "Player");
        String posted = server.facebook.posts.getJSONObject(0).getString("picture");
        await(() -> pages(feed).contains(posted));
        assertTrue(pages(feed).contains(posted));
    }

    @Test
    public void anAccountRemovedFromTheListIsGone() throws Exception {
        JSONArray accounts = new JSONArray().put(new JSONObject("{userId:'1001',userName:Player,accessToken:stand-in}"))
                .put(new JSONObject("{userId:'2001',userName:Robin,accessToken:robin-token}"));
        new FileJsonStore().writeJsonArray(RuntimeEnvironment.getApplication(), "fbAccounts", accounts);
        FacebookShowAccountsActivity list = open(FacebookShowAccountsActivity.class);
        ViewGroup rows = list.findViewById(R.id.message_layout);
        await(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.fbSelectButton).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rows.getChildCount() == 1);
        assertEquals("Player", ((TextView) rows.getChildAt(0).findViewById(R.id.fbAccountNameTextView)).getText().toString());
        assertEquals(1, new FileJsonStore().readJsonArray(list, "fbAccounts", null).length());
    }
}
