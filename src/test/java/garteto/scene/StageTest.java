package garteto.scene;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import garteto.backend.AndroidGraphics;
import garteto.core.Gdx;
import garteto.ui.ToggleSprite;
import garteto.widget.SkipButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StageTest {
    @Test
    public void touchReachesTheTopHitActorAndAFocusedOneKeepsDragAndUp() {
        Gdx.graphics = new AndroidGraphics(RuntimeEnvironment.getApplication(), null);
        Stage stage = new Stage(800, 480, true);
        ToggleSprite toggle = new ToggleSprite("toggle");
        toggle.width = 200;
        toggle.height = 480;
        SkipButton button = new SkipButton("button", new TextureRegion(null, 0, 0, 100, 480));
        int[] clicks = new int[1];
        button.clickListener = b -> clicks[0]++;
        StringBuilder cover = new StringBuilder();
        Actor right = new Actor() {
            protected boolean onTouchUp(float x, float y, int pointer) {
                cover.append("up");
                return true;
            }

            protected boolean onTouchDragged(float x, float y, int pointer) {
                cover.append("drag");
                return true;
            }
        };
        right.x = 400;
        right.width = 400;
        right.height = 480;
        stage.addActor(toggle);
        stage.addActor(button);
        stage.addActor(right);
        assertTrue(stage.touchDown(150, 240, 0, 0));
        assertTrue(toggle.toggled);
        stage.touchUp(150, 240, 0, 0);
        stage.touchUp(600, 240, 0, 0);
        assertEquals("up", cover.toString());
        assertTrue(stage.touchDown(50, 240, 0, 0));
        assertTrue(button.pressed);
        assertTrue(toggle.toggled);
        stage.touchUp(600, 240, 0, 0);
        assertEquals(1, clicks[0]);
        stage.touchDown(50, 240, 0, 0);
        stage.touchDragged(600, 240, 0);
        assertFalse(button.pressed);
        assertEquals("up", cover.toString());
    }
}
