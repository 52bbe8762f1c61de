package garteto.game;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private static AppPreferences reload() {
        AppPreferences prefs = new AppPreferences();
        prefs.init(RuntimeEnvironment.getApplication());
        return prefs;
    }

    @Test
    public void valuesSurviveAReload() {
        AppPreferences prefs = reload();
        assertTrue(prefs.isFirstTime());
        assertEquals(-1, prefs.getCoins());
        prefs.setFirstTime(false);
        prefs.setImageQuality(2);
        prefs.setNotificationsOn(false);
        prefs.setCurrentLand("forest");
        prefs.setLastInTime(1234L);
        prefs.setUserId("player");
        prefs.setGoalVersion(3);
        AppPreferences again = reload();
        assertFalse(again.isFirstTime());
        assertEquals(2, again.getImageQuality(1));
        assertFalse(again.isNotificationsOn());
        assertEquals("forest", again.getCurrentLand("meadow"));
        assertEquals(1234L, again.getLastInTime());
        assertEquals("player", again.getUserId());
        assertEquals(3, again.getGoalVersion());
        assertTrue(again.musicOn && again.soundOn);
    }

    @Test
    public void theUserIdIsStoredWhenSetAlone() {
        reload().setUserId("player");
        assertEquals("player", reload().getUserId());
    }
}
