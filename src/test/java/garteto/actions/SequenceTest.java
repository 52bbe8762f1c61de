package garteto.actions;

import static org.junit.Assert.*;

import garteto.interpolators.AccelerateInterpolator;
import garteto.scene.Actor;
import garteto.scene.Stage;
import org.junit.Test;

public class SequenceTest {
    @Test
    public void moveThenFadeEndsInPlaceOnTimeAndNotifiesOnce() {
        Stage stage = new Stage(800, 480, true);
        Actor actor = new Actor();
        stage.addActor(actor);
        int[] completed = new int[1];
        actor.addAction(Sequence.obtain(MoveTo.obtain(100, 40, 1).setInterpolator(AccelerateInterpolator.obtain()), FadeOut.obtain(0.5f))
                .setCompletionListener(action -> completed[0]++));
        stage.act(0.5f);
        assertEquals(25, actor.x, 1e-4);
        assertEquals(10, actor.y, 1e-4);
        stage.act(0.5f);
        assertEquals(100, actor.x, 1e-4);
        assertEquals(40, actor.y, 1e-4);
        assertEquals(1, actor.color.a, 1e-4);
        stage.act(0.25f);
        assertEquals(0.5f, actor.color.a, 1e-4);
        assertEquals(0, completed[0]);
        stage.act(0.25f);
        stage.act(1);
        assertEquals(0, actor.color.a, 1e-4);
        assertEquals(100, actor.x, 1e-4);
        assertEquals(1, completed[0]);
    }
}
