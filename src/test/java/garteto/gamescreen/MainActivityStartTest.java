package garteto.gamescreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.taldetor.android.game.birdland.BirdlandScene;
import com.taldetor.android.game.birdland.ShadowPreparingActivity;
import com.taldetor.android.game.birdland.activity.MainActivity;
import garteto.stub.StandInServer;
import garteto.ui.AnimatedSprite;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ShadowPreparingActivity.class)
public class MainActivityStartTest {
    private StandInServer server;
    private org.robolectric.android.controller.ActivityController<MainActivity> game;

    @After
    public void stop() {
        if (game != null) game.pause().stop().destroy();
        if (server != null) server.stop();
    }

    @Test
    public void startShowsTheLoadingScreenWithItsLogoAnimating() throws Exception {
        server = new StandInServer();
        server.start();
        server.pointAppConfigAtMe();
        game = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        LoadingScreen screen = (LoadingScreen) BirdlandScene.getInstance().getScreen();
        Field index = AnimatedSprite.class.getDeclaredField("frameIndex");
        index.setAccessible(true);
        int first = index.getInt(screen.loadingAnimation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
        assertSame(screen, BirdlandScene.getInstance().getScreen());
        assertNotEquals(first, index.getInt(screen.loadingAnimation));
    }
}
