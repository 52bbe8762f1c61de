package garteto.database;

import static org.junit.Assert.*;

import garteto.model.Goal;
import garteto.model.ShopItem;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {
    private final GameDatabase db = GameDatabase.getInstance();

    @Before
    public void open() {
        db.open(RuntimeEnvironment.getApplication());
        assertTrue(db.isOpen());
    }

    private static Goal goal(int id, int position, int status) throws Exception {
        Goal g = new Goal(new JSONObject("{goal_id:" + id + ",title:'Goal " + id + "',goal_type:3,released:1,position:" + position + ",reward:'{\"Coin\":5}'}"));
        g.status = status;
        return g;
    }

    @Test
    public void goalsComeBackByPositionAndClaimedOnesUntilSynched() throws Exception {
        assertEquals(7, db.insertGoal(goal(7, 2, 3)));
        db.insertGoal(goal(8, 1, 0));
        ArrayList<Goal> all = db.getAllGoals();
        assertEquals(8, all.get(0).goalId);
        assertEquals("Goal 7", all.get(1).title);
        assertEquals(5, all.get(1).reward.coins);
        ArrayList<Goal> claimed = db.getNotSynchedClaimedGoals();
        assertEquals(1, claimed.size());
        claimed.get(0).synched = 1;
        assertEquals(-1, db.insertGoal(claimed.get(0)));
        assertNull(db.getNotSynchedClaimedGoals());
        assertEquals(2, db.getAllGoals().size());
    }

    @Test
    public void themeOwnershipIsOverwrittenAndResetEmptiesIt() {
        ShopItem theme = new ShopItem();
        theme.setItemId("4");
        db.insertTheme(theme);
        theme.setHasItem(true);
        assertEquals(-1, db.insertTheme(theme));
        ArrayList<ShopItem> themes = db.getThemes();
        assertEquals(1, themes.size());
        assertEquals("4", themes.get(0).getItemId());
        assertTrue(themes.get(0).hasItem());
        assertTrue(db.resetThemes());
        assertNull(db.getThemes());
    }

    @Test
    public void wallpaperFlagsShareOneRowAndChangedIsConsumedOnRead() {
        assertFalse(db.isWallpaperSet());
        db.setWallpaperSet(1);
        db.setWallpaperChanged(1);
        assertTrue(db.isWallpaperChanged());
        assertFalse(db.isWallpaperChanged());
        assertTrue(db.isWallpaperSet());
    }
}
