package com.taldetor.android.game.birdland;

import static com.taldetor.android.game.birdland.CageTest.*;
import static com.taldetor.android.game.birdland.StartGame.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import com.taldetor.android.game.birdland.activity.MainActivity;
import garteto.backend.AndroidInput;
import garteto.cage.CageScreen;
import garteto.core.Gdx;
import garteto.core.InputProcessor;
import garteto.dialogs.BirdDialog;
import garteto.game.UserData;
import garteto.gamescreen.BreedScreen;
import garteto.gamescreen.GameScreen;
import garteto.gamescreen.LoadingScreen;
import garteto.model.Parrot;
import garteto.scene.Actor;
import garteto.scene.Stage;
import garteto.ui.AnimalActor;
import garteto.widget.SkipButton;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowPreparingActivity.class)
public class BreedTest {
    MainActivity a;

    void open(boolean pair) throws Exception {
        Field bd = BirdDialog.class.getDeclaredField("instance");
        bd.setAccessible(true);
        bd.set(null, null);
        a = start(null);
        if (pair) cage().getJSONArray("parrots").getJSONObject(1).put("specie", "1");
        assertTrue(runUntil(StartGame::cageShows));
        ShadowDialog.getLatestDialog().dismiss();
    }

    @After
    public void close() throws Exception {
        end();
    }

    static AnimalActor bird(String name) {
        for (Parrot p : CageScreen.instance.cage.parrots) if (p.name.equals(name)) return CageScreen.instance.findBirdById(p.userParrotId);
        return null;
    }

    static InputProcessor input() {
        return ((AndroidInput) Gdx.input).processor;
    }

    static BreedScreen breed(AnimalActor bird) throws Exception {
        birdButton(bird, -1);
        tap(find(BirdDialog.getInstance().currentGroup, Actor.class, null, 260), 0);
        if (!(BirdlandScene.getInstance().getScreen() instanceof BreedScreen)) return null;
        BreedScreen b = (BreedScreen) BirdlandScene.getInstance().getScreen();
        assertTrue(runUntil(() -> input() == b));
        return b;
    }

    String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    Parrot newBird() throws Exception {
        assertTrue(runUntil(() -> cageShows() && CageScreen.instance.cage.parrots.size() == 3));
        Parrot p = CageScreen.instance.cage.parrots.get(2);
        assertNotNull(CageScreen.instance.findBirdById(p.userParrotId));
        assertEquals("2", serverBird(p.userParrotId).getString("parrot_id"));
        return p;
    }

    static void skip(BreedScreen b) throws Exception {
        Stage stage = (Stage) get(b, "stage");
        Actor skip = find(stage.getRoot(), SkipButton.class, null, -1);
        int x = (int) ((skip.x + skip.width / 2) * Gdx.graphics.getWidth() / stage.getWidth());
        int y = (int) (Gdx.graphics.getHeight() - 1 - (skip.y + skip.height / 2) * Gdx.graphics.getHeight() / stage.getHeight());
        input().touchDown(x, y, 0, 0);
        input().touchUp(x, y, 0, 0);
        assertTrue(BirdlandScene.getInstance().getScreen() instanceof LoadingScreen);
    }

    @Test
    public void breedingTwoBirdsAndSkippingBringsTheNewBirdIntoTheCageAndTheServerAndEachEggNoticeNamesItsPair() throws Exception {
        open(true);
        AnimalActor kiwi = bird("Kiwi"), mango = bird("Mango");
        BreedScreen b = breed(kiwi);
        assertFalse(kiwi.characterInfo.canBreed || mango.characterInfo.canBreed);
        assertEquals(mango.characterInfo.userParrotId, BreedScreen.parrotPair.parentB.userParrotId);
        skip(b);
        Parrot p = newBird();
        assertEquals(p.name, serverBird(p.userParrotId).getString("name"));
        assertEquals(UserData.getInstance().data.experience, self().getInt("experience"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(a.getString(R.string.user_info_message, "Kiwi", "Mango"), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.detail_info_string_text_view)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.sa_retry_button).performClick();
        // The second pair goes by other names; the cooldown runs on the wall clock.
        AnimalActor rio = bird("Mango");
        rio.characterInfo.name = "Rio";
        bird("Kiwi").characterInfo.canBreed = rio.characterInfo.canBreed = true;
        skip(breed(bird("Kiwi")));
        assertTrue(runUntil(() -> cageShows() && CageScreen.instance.cage.parrots.size() == 4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(a.getString(R.string.user_info_message, "Kiwi", "Rio"), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.detail_info_string_text_view)).getText().toString());
    }

    @Test
    public void breedingRaisesTheExperienceByTheBreedingExperienceHereAndOnTheServer() throws Exception {
        open(true);
        int exp = UserData.getInstance().data.experience + UserData.getInstance().data.config.breedingExp;
        skip(breed(bird("Kiwi")));
        assertTrue(runUntil(() -> UserData.getInstance().data.experience == exp));
        assertEquals(exp, self().getInt("experience"));
    }

    @Test
    public void theBreedScreensTimersPlayTheCourtshipToTheEndWithoutASkip() throws Exception {
        open(true);
        BreedScreen b = breed(bird("Kiwi"));
        AnimalActor first = (AnimalActor) get(b, "firstBird"), second = (AnimalActor) get(b, "secondBird");
        float x1 = first.x, x2 = second.x;
        assertTrue(runUntil(() -> first.parent == null && second.parent == null));
        assertSame(b, BirdlandScene.getInstance().getScreen());
        assertEquals(x1 + 60, first.x, 0.01f);
        assertEquals(x2 - 60, second.x, 1);
        assertEquals(true, get(b, "showingHearts"));
        assertEquals(true, get(b, "showingBursts"));
        newBird();
    }

    @Test
    public void breedingIsRefusedWithItsMessageWithoutAPartnerOrRoomOrWhileCoolingDown() throws Exception {
        open(false);
        AnimalActor kiwi = bird("Kiwi"), mango = bird("Mango");
        assertNull(breed(kiwi));
        assertEquals(a.getString(R.string.cage_info_format, "female", "Budgie"), toast());
        mango.characterInfo.species = "1";
        mango.characterInfo.canBreed = false;
        assertNull(breed(kiwi));
        assertEquals(a.getString(R.string.cage_action_failed), toast());
        kiwi.characterInfo.canBreed = false;
        mango.characterInfo.canBreed = true;
        assertNull(breed(kiwi));
        assertEquals(a.getString(R.string.cage_action_failed), toast());
        ArrayList<Parrot> birds = UserData.getInstance().getCurrentWorld().parrots;
        while (birds.size() < 50) birds.add(mango.characterInfo.clone());
        assertNull(breed(mango));
        assertEquals(a.getString(R.string.limit_reached, 50), toast());
        birds.add(mango.characterInfo.clone());
        assertNull(breed(mango));
        assertEquals(a.getString(R.string.max_count_reached, 50), toast());
        assertTrue(BirdlandScene.getInstance().getScreen() instanceof GameScreen);
    }
}
