package com.taldetor.android.picasa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.taldetor.android.picasa.upload.PicasaChooseAlbumActivity;
import com.taldetor.android.picasa.upload.PicasaUploadPhotoActivity;
import garteto.picasa.PhotoInfo;
import garteto.stub.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PicasaScreensTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        server.start();
        server.pointAppConfigAtMe();
        PicasaAuthAndAlbumsActivity.credentials = null;
    }

    @After
    public void stop() {
        server.stop();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the sign-in page the screen asked for, follows its Allow link (or presses back) and returns the result to the screen. */
    public static Activity signIn(Activity screen, int webViewId, boolean allow) throws Exception {
        Intent auth = shadowOf(screen).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(Class.forName(auth.getComponent().getClassName()).asSubclass(Activity.class), auth).setup().get();
        WebView view = (WebView) web.findViewById(webViewId);
        String page = new Scanner(new java.net.URL(auth.getStringExtra("query")).openStream()).useDelimiter("\\A").next();
        if (allow) shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page.substring(page.indexOf("href='") + 6, page.indexOf("'>Allow")));
        else web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
        shadowOf(screen).receiveResult(auth, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        return web;
    }

    @Test
    public void signsInListsAlbumsAndOpensOne() throws Exception {
        PicasaAuthAndAlbumsActivity albums = open(PicasaAuthAndAlbumsActivity.class, new Intent().putExtra("method", "get"));
        signIn(albums, R.id.picasa_web_view, true);
        assertNotNull(albums.getSharedPreferences("PicasaPref", 0).getString("credentialsToken", null));
        GridView grid = (GridView) albums.findViewById(R.id.picasa_album_grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        PicasaAlbumPhotosActivity photos = open(PicasaAlbumPhotosActivity.class, shadowOf(albums).getNextStartedActivity());
        await(() -> photos.photos.size() == 3);
    }

    @Test
    public void refusedSignInClosesTheAlbumScreen() throws Exception {
        PicasaAuthAndAlbumsActivity albums = open(PicasaAuthAndAlbumsActivity.class, new Intent().putExtra("method", "get"));
        signIn(albums, R.id.picasa_web_view, false);
        assertTrue(albums.isFinishing());
        assertEquals(1, shadowOf(albums).getResultCode());
    }

    @Test
    public void uploadsIntoANewAlbumAndFindsThePhotoThere() throws Exception {
        PicasaAuthAndAlbumsActivity albums = open(PicasaAuthAndAlbumsActivity.class, new Intent().putExtra("method", "get"));
        signIn(albums, R.id.picasa_web_view, true);
        albums.findViewById(R.id.picasa_album_grid_create_album_btn).performClick();
        answer("Trip");
        await(albums::isDestroyed);

        File image = File.createTempFile("bird", ".jpg");
        Files.write(image.toPath(), new byte[] { 1, 2, 3 });
        PicasaAuthAndAlbumsActivity post = open(PicasaAuthAndAlbumsActivity.class, new Intent().putExtra("method", "post").putExtra("uploadedImgPath", image.getPath()));
        PicasaUploadPhotoActivity upload = open(PicasaUploadPhotoActivity.class, shadowOf(post).getNextStartedActivity());
        PicasaChooseAlbumActivity choose = chooseAlbum(upload, 1);
        assertEquals(2, ((ListView) choose.findViewById(R.id.picassaAlbumList)).getAdapter().getCount());
        assertEquals("Trip", shadowOf(choose).getResultIntent().getStringExtra("currentAlbumName"));
        ((EditText) upload.findViewById(R.id.caption)).setText("Robin");
        upload.findViewById(R.id.upload).performClick();
        await(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());

        String feed = shadowOf(choose).getResultIntent().getStringExtra("currentAlbumFeedLink");
        PicasaAlbumPhotosActivity photos = open(PicasaAlbumPhotosActivity.class,
                new Intent().putExtra("albumId", feed.substring(feed.lastIndexOf('/') + 1)).putExtra("albumTitle", "Trip"));
        await(() -> photos.photos.size() == 1);
        assertEquals("Robin", ((PhotoInfo) photos.photos.get(0)).getTitle());
    }

    // The upload screen's album picker: opens it, picks the album at position and hands the choice back.
    static PicasaChooseAlbumActivity chooseAlbum(PicasaUploadPhotoActivity upload, int position) throws Exception {
        upload.findViewById(R.id.pickAlbum).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivity();
        PicasaChooseAlbumActivity choose = open(PicasaChooseAlbumActivity.class, pick);
        ListView list = (ListView) choose.findViewById(R.id.picassaAlbumList);
        await(() -> list.getAdapter() != null);
        list.performItemClick(null, position, position);
        shadowOf(upload).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        return choose;
    }

    @Test
    public void failedImageUploadEndsTheUploadCancelled() throws Exception {
        server.failing = "uploadImage.php";
        PicasaAuthAndAlbumsActivity post = open(PicasaAuthAndAlbumsActivity.class, new Intent().putExtra("method", "post").putExtra("uploadedImgPath", File.createTempFile("bird", ".jpg").getPath()));
        signIn(post, R.id.picasa_web_view, true);
        PicasaUploadPhotoActivity upload = open(PicasaUploadPhotoActivity.class, shadowOf(post).getNextStartedActivity());
        chooseAlbum(upload, 0);
        upload.findViewById(R.id.upload).performClick();
        await(upload::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(upload).getResultCode());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchesPicasaAndGoogleForAWord() throws Exception {
        PicasaSearchImagesActivity picasa = open(PicasaSearchImagesActivity.class, new Intent());
        await(() -> picasa.photos.size() == 3 && !picasa.progressDialog.isShowing());
        picasa.findViewById(R.id.picasaSearchBtn).performClick();
        answer("beach");
        await(() -> !picasa.progressDialog.isShowing());
        assertEquals(1, picasa.photos.size());
        assertTrue(((PhotoInfo) picasa.photos.get(0)).getImageUrl().endsWith("/13.png"));

        GoogleImageSearchActivity google = open(GoogleImageSearchActivity.class, new Intent());
        await(() -> google.results.size() == 3 && !google.progressDialog.isShowing());
        google.gallery.performItemClick(null, google.tags.indexOf("beach"), 0);
        await(() -> !google.progressDialog.isShowing());
        assertEquals(1, google.results.size());
        assertTrue(((SearchResult) google.results.get(0)).getUrl().endsWith("/13.png"));
    }
}
