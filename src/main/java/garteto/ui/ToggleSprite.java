/*
 * Draws one of two texture regions depending on a toggled flag, and flips that flag on touch down.
 * A press captures focus in the parent so the matching touch up comes back to this actor. That
 * touch up clears pressed and releases focus. The listener is told about each flip after the flag
 * has already changed.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.scene.Actor;

public class ToggleSprite extends Actor {
    public boolean toggled = false;
    protected boolean pressed = false;
    public SelectionListener toggleListener;
    public final TextureRegion onTexture;
    public final TextureRegion offTexture;
    

    /**
     * Both regions start without a texture, so draw paints nothing until they are set.
     */
    public ToggleSprite(String name) {
        super(name);
        onTexture = new TextureRegion();
        offTexture = new TextureRegion();
    }

    public ToggleSprite(String skinId, final TextureRegion offTexture, final TextureRegion onTexture) {

        super(skinId);

        // Size comes from the off texture, and the origin is its center, which the rotated draw
        // uses as its pivot. Both regions are copied, so later changes to the caller's regions do
        // not affect this sprite.
        width = offTexture.getRegionWidth();
        height = offTexture.getRegionHeight();

        originX = width / 2;
        originY = height / 2;

        this.offTexture = new TextureRegion(offTexture);

        this.onTexture = new TextureRegion(onTexture);
    }

    @Override
    protected void draw(SpriteBatch spriteBatch, float parentAlpha) {
        TextureRegion currentTexture = toggled ? onTexture : offTexture;
        spriteBatch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        if (currentTexture.getTexture() != null) {
            // The plain draw is used only when both scales are one and the rotation is zero. Any
            // other value goes through the scaled and rotated overload.
            if (scaleX == 1 && scaleY == 1 && rotation == 0)
                spriteBatch.draw(currentTexture, this.x, y, width, height);
            else
                spriteBatch.draw(currentTexture, this.x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        }
    }

    @Override
    public Actor hit(float x, float y) {
        // Bounds are strict and in local coordinates, so a touch exactly on an edge, such as x
        // equal to 0 or to width, misses.
        return (x > 0 && y > 0 && x < width && y < height) ? this : null;
    }

    @Override
    protected boolean onTouchDown(float x, float y, int pointer) {

        if (hit(x, y) != null) {

            // While a press is held, further touch downs are not consumed and do not flip the
            // flag. A second pointer is one example.
            if (!pressed) {
                pressed = true;
                this.toggled = !this.toggled;
                parent.focus(this, pointer);
                if (toggleListener != null) {
                    toggleListener.onSelect(this);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onTouchUp(float x, float y, int pointer) {
        if (pressed) {
            pressed = false;
            parent.focus((Actor) null, pointer);
            pressed = false;
            return true;
        }
        return false;
    }

    @Override
    protected boolean onTouchDragged(float x, float y, int pointer) {
        return false;
    }
}
