/*
 * Button actor that acts on a long press. A touchDown inside its bounds starts a hold, and update
 * adds frame time to it. Once 0.35 s pass without a release or a drag of over 10 units,
 * releaseTask is posted to the UI thread, but only when AppConfig.mode is 1. Construction also
 * posts BuildDialogTask to the UI thread.
 */
package garteto.ui;

import android.app.Dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.api.AbstractResponseListener;
import garteto.util.AppConfig;
import garteto.scene.SceneActor;

public class HoldableButton extends SceneActor
{
    protected float touchX;
    protected float touchY;
    public boolean enabled;
    public float holdTime;
    public boolean holding;
    private Runnable releaseTask;
    AbstractResponseListener listener;
    Dialog dialog;
    
    public HoldableButton(final String s, final TextureRegion region) {
        super(s, region);
        this.enabled = false;
        this.holdTime = 0.0f;
        this.holding = false;
        this.releaseTask = new ShowEditDialog(this);
        this.listener = new DismissOnResponse(this);
        BirdlandScene.getInstance().runOnUiThread(new BuildDialogTask(this));
    }
    
    @Override
    protected void update(final float n) {
        if (this.holding) {
            this.holdTime += n;
            // Time is summed from frame deltas; at 60 fps about 21 frames reach 0.35 s. holding is
            // cleared before the callback, so it fires only once per press.
            if (this.holdTime >= 0.35f) {
                this.holding = false;
                this.holdTime = 0.0f;
                this.onHoldComplete();
            }
        }
        super.update(n);
    }
    
    private void onHoldComplete() {
        if (AppConfig.mode == 1) {
            BirdlandScene.getInstance().runOnUiThread(this.releaseTask);
        }
    }
    
    @Override
    protected boolean touchDown(final float touchX, final float touchY, final int pointer) {
        if (this.hit(touchX, touchY) != null) {
            this.touchX = touchX;
            this.touchY = touchY;
            this.holding = true;
            this.holdTime = 0.0f;
            return true;
        }
        return false;
    }
    
    @Override
    protected boolean touchDragged(final float touchX, final float touchY, final int pointer) {
        if (this.holding) {
            final float dx = touchX - this.touchX;
            final float dy = touchY - this.touchY;
            // A move of more than 10 units on either axis from the press point cancels the hold.
            // The event is still consumed because a hold was active.
            if (Math.abs(dx) > 10.0f || Math.abs(dy) > 10.0f) {
                this.holdTime = 0.0f;
                this.holding = false;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected boolean touchUp(final float touchX, final float touchY, final int pointer) {
        // A release before the threshold only cancels the hold; nothing fires on release.
        if (this.holding) {
            this.holdTime = 0.0f;
            this.holding = false;
            return true;
        }
        return false;
    }
}
