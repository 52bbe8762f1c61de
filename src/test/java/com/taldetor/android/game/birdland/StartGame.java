package com.taldetor.android.game.birdland;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.taldetor.android.game.birdland.activity.MainActivity;
import com.taldetor.android.game.birdland.toppanel.TopPanelView;
import com.tapjoy.TapjoyConnect;
import garteto.api.BirdlandApi;
import garteto.cage.CageScreen;
import garteto.game.RewardNotifier;
import garteto.game.ShopManager2;
import garteto.game.ShopManager;
import garteto.game.UserData;
import garteto.gamescreen.GameScreen;
import garteto.gamescreen.LoadingScreen;
import garteto.model.CageItem;
import garteto.model.Parrot;
import garteto.session.TaldetorManager;
import garteto.stub.StandInServer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = ShadowPreparingActivity.class)
public class StartGame {
    static StandInServer server;
    public static org.robolectric.android.controller.ActivityController<MainActivity> controller;

    public static MainActivity start(String failing) throws Exception {
        server = new StandInServer();
        server.failing = failing;
        server.start();
        server.pointAppConfigAtMe();
        TaldetorManager.getInstance().init(RuntimeEnvironment.getApplication());
        fresh();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        return controller.get();
    }

    public static void end() throws Exception {
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        server.stop();
        fresh();
    }

    // Leaves the game as Android does and starts it again against the same server.
    public static MainActivity restart() throws Exception {
        controller.pause().stop().destroy();
        fresh();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        return controller.get();
    }

    static void fresh() throws Exception {
        List<Field> threads = new ArrayList<Field>();
        for (Class<?> c : new Class<?>[] {CageScreen.class, GameScreen.class, UserData.class, ShopManager.class, ShopManager2.class, RewardNotifier.class, TopPanelView.class, BirdlandApi.class, TapjoyConnect.class})
            for (Field f : c.getDeclaredFields()) if (Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                if (f.getType() == c) f.set(null, null);
                else if (f.get(null) instanceof Collection) ((Collection<?>) f.get(null)).clear();
                else if (f.getName().equals("firstTime")) f.set(null, true);
                else if (f.getName().equals("isLoaded")) f.set(null, false);
                else if (f.get(null) instanceof Thread) threads.add(f);
            }
        // New workers start once the queues are empty and the old one has ended, so none takes a request meant for the last server.
        for (Field f : threads) {
            ((Thread) f.get(null)).interrupt();
            ((Thread) f.get(null)).join(2000);
            Constructor<?> k = f.getType().getDeclaredConstructor();
            k.setAccessible(true);
            f.set(null, k.newInstance());
            ((Thread) f.get(null)).start();
        }
    }

    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end;) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    public static boolean cageShows() {
        return CageScreen.instance != null && CageScreen.instance.cage != null && BirdlandScene.getInstance().getScreen() != null
                && !(BirdlandScene.getInstance().getScreen() instanceof LoadingScreen);
    }

    static String texts(View v) {
        if (v instanceof ViewGroup) {
            String s = "";
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
            return s;
        }
        return v instanceof TextView && v.isShown() && ((TextView) v).length() > 0 ? " [" + ((TextView) v).getText() + "]" : "";
    }

    static String dialogs() {
        String s = "";
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) s += "dialog " + d.getClass().getSimpleName() + ":" + texts(d.getWindow().getDecorView()) + "\n";
        return s;
    }

    @After
    public void stop() throws Exception {
        end();
    }

    @Test
    public void show() throws Exception {
        start(null);
        runUntil(StartGame::cageShows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String s = "screen: " + BirdlandScene.getInstance().getScreen().getClass().getSimpleName() + "\n";
        if (CageScreen.instance != null) {
            s += "cage " + CageScreen.instance.cage.userCageId + " of user " + CageScreen.instance.cage.userId + "\n";
            for (Parrot p : CageScreen.instance.cage.parrots) s += "bird " + p.userParrotId + " " + p.name + " (parrot " + p.parrotId + ", " + p.getStageName() + ")\n";
            for (CageItem i : CageScreen.instance.cage.items) s += "item " + i.userItemId + " " + i.name + " (item " + i.itemId + ")\n";
        }
        System.out.print(s + dialogs());
    }
}
