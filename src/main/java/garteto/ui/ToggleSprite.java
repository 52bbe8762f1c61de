package garteto.ui;

import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.n;

import garteto.scene.Actor;

public class ToggleSprite extends Actor {
    public boolean toggled = false;
    protected boolean pressed = false;
    public SelectionListener toggleListener;
    public final n onTexture;
    public final n offTexture;
    

    public ToggleSprite(String name) {
        super(name);
        onTexture = new n();
        offTexture = new n();
    }

    public ToggleSprite(String skinId, final n offTexture, final n onTexture) {

        super(skinId);

        // The size and centre origin are taken from offTexture only, so an onTexture of a
        // different size is drawn stretched into these bounds.
        width = offTexture.g();
        height = offTexture.h();

        originX = width / 2;
        originY = height / 2;

        // Both textures are wrapped in new instances rather than stored as given.
        this.offTexture = new n(offTexture);

        this.onTexture = new n(onTexture);
    }

    @Override
    protected void draw(g spriteBatch, float parentAlpha) {
        n currentTexture = toggled ? onTexture : offTexture;
        spriteBatch.a(color.f, color.g, color.h, color.i * parentAlpha);
        if (currentTexture.f() != null) {
            // The plain draw is used only when both scales and the rotation are all zero. Any
            // other value goes through the scaled and rotated overload.
            if (scaleX == 0 && scaleY == 0 && rotation == 0)
                spriteBatch.a(currentTexture, this.x, y, width, height);
            else
                spriteBatch.a(currentTexture, this.x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        }
    }

    @Override
    public Actor hit(float x, float y) {
        // The bounds are exclusive, so a touch exactly on an edge does not hit.
        return (x > 0 && y > 0 && x < width && y < height) ? this : null;
    }

    @Override
    protected boolean onTouchDown(float x, float y, int pointer) {

        if (hit(x, y) != null) {

            // The pressed flag ensures one press toggles only once until touch up. Touch focus
            // keeps the matching onTouchUp routed back to this sprite.
            if (!pressed) {
                pressed = true;
                this.toggled = !this.toggled;
                touchRouter.setTouchFocus(this, pointer);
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
            touchRouter.setTouchFocus((Actor) null, pointer);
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
