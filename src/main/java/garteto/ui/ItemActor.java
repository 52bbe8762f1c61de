/*
 * Cage item sprite backed by a CageItem record. The constructor places it from the record, loads
 * origin, extent and frame actions from the game's matching animation element, and shows frame 1
 * for items whose switch is on. In cage state 1 a touch calls activate. In state 3 a touch starts
 * a drag that proposes positions to placeItemActor and lights edge markers. A press held 0.7 s
 * without the drag shifting the item posts it to a dialog when AppConfig.mode is 1, and touchUp
 * saves any real move into the record.
 */
package garteto.ui;

import android.os.Bundle;

import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.birdland.BirdlandScene;

import java.util.List;

import garteto.util.AppConfig;
import garteto.model.Animation2;
import garteto.model.CageItem;
import garteto.model.XmlElement;
import garteto.scene.SceneActor;
import garteto.cage.CageScreen;

public class ItemActor extends AnimatedSprite
{
    public boolean selected;
    public boolean locked;
    /**
     * True during a drag. touchDown sets it only in cage state 3 and touchUp clears it; while it
     * is set, further touchDowns are refused.
     */
    protected boolean active;
    /**
     * Set when the item moves or its switch flips; this class never clears it.
     */
    public boolean moved;
    /**
     * True from an accepted touchDown until the long press fires, a drag shifts the item, or the
     * finger lifts.
     */
    public boolean pressed;
    public float holdTime;
    public CageItem config;
    public float offsetX;
    protected float pressX;
    protected float pressY;
    private float startX;
    private float startY;
    public int mode;
    /**
     * Stays null unless the matching animation element supplies a value other than the unset
     * marker.
     */
    public Vector2 origin;
    public Vector2 extent;
    /**
     * Edge markers shown (alpha 1) or hidden (alpha 0) during a drag; any of them may be null.
     */
    private SceneActor leftTarget;
    private SceneActor rightTarget;
    private SceneActor bottomTarget;
    private SceneActor topTarget;
    final Bundle args;
    private Runnable task;
    
    public ItemActor(final CageItem config, final List list) {
        super("", list);
        this.selected = false;
        this.locked = false;
        this.active = false;
        this.moved = false;
        this.pressed = false;
        this.holdTime = 0.0f;
        this.startX = this.x;
        this.startY = this.y;
        this.args = new Bundle();
        this.task = new BundleSender(this);
        this.config = config;
        this.x = this.config.positionX;
        this.y = this.config.positionY;
        this.mode = this.config.position;
        if (this.config.animated) {
            this.play();
        }
        else {
            this.stop();
        }
        // Without a cage screen or a matching element, origin, extent and frame actions stay
        // unset.
        if (CageScreen.instance != null && CageScreen.instance.game.findElement(config.itemId) != null) {
            this.loadConfig(CageScreen.instance.game.findElement(config.itemId));
        }
        // A switch saved as on shows its on frame.
        if (this.config.onOff == 1) {
            this.setFrame(1);
        }
        this.pressX = this.x;
        this.pressY = this.y;
    }
    
    /**
     * Arguments come in left, right, top, bottom order. Any of them may be null to leave that edge
     * out.
     */
    public void setTargets(final SceneActor leftTarget, final SceneActor rightTarget, final SceneActor topTarget, final SceneActor bottomTarget) {
        this.leftTarget = leftTarget;
        this.rightTarget = rightTarget;
        this.bottomTarget = bottomTarget;
        this.topTarget = topTarget;
    }
    
    /**
     * Float.MIN_VALUE marks an unset coordinate, and a pair is kept when either coordinate differs
     * from it. Each frame element becomes an ActionEntry whose kind is the element's index, run by
     * an ActionRunner for that element.
     */
    public void loadConfig(final Animation2 animation2) {
        if (animation2.x1 != Float.MIN_VALUE || animation2.y1 != Float.MIN_VALUE) {
            this.origin = new Vector2(animation2.x1, animation2.y1);
        }
        if (animation2.x2 != Float.MIN_VALUE || animation2.y2 != Float.MIN_VALUE) {
            this.extent = new Vector2(animation2.x2, animation2.y2);
        }
        if (animation2.frames != null) {
            for (final XmlElement xmlElement : (java.util.List<XmlElement>) animation2.frames) {
                this.addEvent(new ActionEntry(xmlElement.index, "", new ActionRunner(this, xmlElement)));
            }
        }
    }
    
    /**
     * Flips the switch frame, stores the new state in the config and marks the item for the next
     * position save, which sends it to the server; does nothing on items without a switch.
     */
    public void toggle() {
        if (this.config.hasSwitch) {
            this.moved = true;
            if (this.config.onOff != 1) {
                this.setFrame(1);
                this.config.onOff = 1;
                return;
            }
            this.setFrame(0);
            this.config.onOff = 0;
        }
    }
    
    public void activate() {
        if (this.config.hasSwitch) {
            this.toggle();
        }
    }
    
    @Override
    protected boolean touchDown(final float x, final float y, final int pointer) {
        this.startX = this.x;
        this.startY = this.y;
        if (this.active || this.hit(x, y) == null) {
            return false;
        }
        this.pressX = x;
        this.pressY = y;
        // State 1 toggles at once and state 3 begins a drag. Any other state declines the touch
        // without starting a hold.
        if (CageScreen.state == 1) {
            this.activate();
        }
        else if (CageScreen.state == 3) {
            this.active = true;
        }
        else {
            return false;
        }
        this.holdTime = 0.0f;
        this.pressed = true;
        return true;
    }
    
    @Override
    protected boolean touchDragged(final float x, final float y, final int pointer) {
        if (this.active) {
            // The proposed render position goes to placeItemActor, and the position is read back
            // afterwards to see how far the item really moved.
            final float dx = x - this.pressX;
            final float dy = y - this.pressY;
            final float renderX = this.getRenderX();
            final float renderY = this.getRenderY();
            CageScreen.instance.placeItemActor(this, renderX + dx, renderY + dy);
            // A shift of more than 2 units on either axis cancels the pending long-press dispatch.
            if (Math.abs(this.getRenderX() - renderX) > 2.0f || Math.abs(this.getRenderY() - renderY) > 2.0f) {
                this.holdTime = 0.0f;
                this.pressed = false;
            }
            CageScreen.instance.refreshBirdsOn(this);
            this.updateTargets();
            return true;
        }
        return false;
    }
    
    @Override
    protected boolean touchUp(final float x, final float y, final int pointer) {
        // Lifting always ends the drag and hides every marker. Returning false leaves the event
        // unconsumed.
        this.active = false;
        this.pressed = false;
        this.clearTargets();
        // Only a shift of more than 1 unit counts: the new position is written to the config and
        // becomes the next baseline. A drift of 0.5 units changes nothing.
        if (Math.abs(this.startX - this.x) > 1.0f || Math.abs(this.startY - this.y) > 1.0f) {
            this.pressX = this.x;
            this.pressY = this.y;
            this.moved = true;
            this.startX = this.x;
            this.startY = this.y;
            this.config.positionX = this.x;
            this.config.positionY = this.y;
        }
        return false;
    }
    
    /**
     * The bundle is filled before posting, because BundleSender reads it on the UI thread.
     */
    private void dispatchItem() {
        if (AppConfig.mode == 1) {
            this.args.putString("user.item.id", this.config.userItemId);
            BirdlandScene.getInstance().runOnUiThread(this.task);
        }
    }
    
    @Override
    protected void update(final float n) {
        // A press held long enough without moving the item dispatches it
        if (this.pressed) {
            this.holdTime += n;
            // Time is summed from frame deltas, about 42 frames at 60 fps. pressed is cleared
            // first, so the dispatch runs once per press.
            if (this.holdTime >= 0.7f) {
                this.pressed = false;
                this.holdTime = 0.0f;
                this.dispatchItem();
            }
        }
        super.update(n);
    }
    
    // Shows the edge markers that the dragged item reaches
    private void updateTargets() {
        if (this.leftTarget != null) {
            // Position 3 tests the left edge. Position 4 tests the left edge when unflipped and
            // the right edge when flipped. Any other position leaves this marker's alpha as it
            // was.
            if (this.config.position == 3 || (this.config.position == 4 && !this.isFlipped())) {
                if (this.getRenderX() <= this.leftTarget.x) {
                    this.leftTarget.color.a = 1.0f;
                }
                else {
                    this.leftTarget.color.a = 0.0f;
                }
            }
            else if (this.config.position == 4 && this.isFlipped()) {
                if (this.getRenderX() + this.getFrameWidth() <= this.leftTarget.x) {
                    this.leftTarget.color.a = 1.0f;
                }
                else {
                    this.leftTarget.color.a = 0.0f;
                }
            }
        }
        if (this.rightTarget != null) {
            // Lit when the right edge reaches the marker (position 3 or flipped 4) or the left
            // edge does (unflipped 4); hidden otherwise.
            if (this.getRenderX() + this.getFrameWidth() >= this.rightTarget.x && (this.config.position == 3 || (this.config.position == 4 && this.isFlipped()))) {
                this.rightTarget.color.a = 1.0f;
            }
            else if (this.getRenderX() >= this.rightTarget.x && this.config.position == 4 && !this.isFlipped()) {
                this.rightTarget.color.a = 1.0f;
            }
            else {
                this.rightTarget.color.a = 0.0f;
            }
        }
        if (this.topTarget != null) {
            // Position 1 tests the bottom edge and positions 2 and 3 test the top edge; any other
            // position hides the marker.
            if (this.config.position == 1 && this.getRenderY() >= this.topTarget.y) {
                this.topTarget.color.a = 1.0f;
            }
            else if (this.config.position == 3 && this.getRenderY() + this.getFrameHeight() >= this.topTarget.y) {
                this.topTarget.color.a = 1.0f;
            }
            else if (this.config.position == 2 && this.getRenderY() + this.getFrameHeight() >= this.topTarget.y) {
                this.topTarget.color.a = 1.0f;
            }
            else {
                this.topTarget.color.a = 0.0f;
            }
        }
        if (this.bottomTarget != null) {
            // Position 2 lights only when its top edge is at or below the marker (100 + 40 = 140 ≤
            // 150 lights it). Other positions test the bottom edge.
            if (this.config.position == 2 && this.getRenderY() + this.getFrameHeight() <= this.bottomTarget.y) {
                this.bottomTarget.color.a = 1.0f;
            }
            else if (this.config.position != 2 && this.getRenderY() <= this.bottomTarget.y) {
                this.bottomTarget.color.a = 1.0f;
            }
            else {
                this.bottomTarget.color.a = 0.0f;
            }
        }
    }
    
    private void clearTargets() {
        if (this.leftTarget != null) {
            this.leftTarget.color.a = 0.0f;
        }
        if (this.rightTarget != null) {
            this.rightTarget.color.a = 0.0f;
        }
        if (this.topTarget != null) {
            this.topTarget.color.a = 0.0f;
        }
        if (this.bottomTarget != null) {
            this.bottomTarget.color.a = 0.0f;
        }
    }
}
