/*
 * Button that reacts once, and only in cage state 4. The first touch down or drag over it disables
 * it and starts a 0.5 s fade. When the fade ends, DialogOpenListener removes the button.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.actions.FadeOut;
import garteto.scene.SceneActor;
import garteto.cage.CageScreen;

public class OneShotButton extends SceneActor
{
    protected boolean pressable;
    private boolean enabled;
    
    public OneShotButton(final String s, final TextureRegion region) {
        super(s, region);
        this.pressable = false;
        this.enabled = true;
    }
    
    @Override
    protected boolean touchDown(final float x, final float y, final int pointer) {
        if (this.hit(x, y) != null && this.enabled && CageScreen.state == 4) {
            this.fire();
            return true;
        }
        return false;
    }
    
    /**
     * Disables the button in every state but starts the fade only in state 4. fire itself does not
     * check enabled, so a direct call always runs.
     */
    public void fire() {
        this.enabled = false;
        if (CageScreen.state == 4) {
            this.addAction(FadeOut.obtain(0.5f).setCompletionListener(new DialogOpenListener(this)));
        }
    }
    
    @Override
    protected void update(final float n) {
        super.update(n);
    }
    
    @Override
    protected boolean touchUp(final float x, final float y, final int pointer) {
        // Releases are never consumed.
        return false;
    }
    
    @Override
    protected boolean touchDragged(final float x, final float y, final int pointer) {
        // Dragging onto the button fires it just as a press does.
        if (this.hit(x, y) != null && this.enabled && CageScreen.state == 4) {
            this.fire();
            return true;
        }
        return false;
    }
}
