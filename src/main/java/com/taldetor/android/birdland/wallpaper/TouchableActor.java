/*
 * Copies position and mode from its item data, initialises the item as fixed or movable, and loads
 * any config the scene's cage holds for its item id. Touch-down calls activate without consuming
 * the event, drags are always consumed and touch-up never is.
 */
package com.taldetor.android.birdland.wallpaper;

import java.util.List;

import garteto.model.ExtendedItem;
import garteto.ui.ItemActor;

// a scene item set up from its item data; a touch toggles it when the item allows it
public class TouchableActor extends ItemActor {
    public ExtendedItem camera;
    public TouchableActor(ExtendedItem camera, List defaultSkin, WallpaperGameScene thisScene) {
        super(camera, defaultSkin);
        this.camera = camera;
        this.x = camera.positionX;
        this.y = camera.positionY;
        this.mode = camera.position;

        if (this.camera.animated) {
            play();
        } else {
            stop();
        }

        if (thisScene.cage.findElement(camera.itemId) != null) {
            this.loadConfig(thisScene.cage.findElement(camera.itemId));
        }

        // These are set after config loading, so pressX and pressY hold posX and posY as they
        // stand at that point.
        this.pressX = x;
        this.pressY = y;
    }

    @Override
    protected boolean onTouchDown(float touchX, float touchY, int pointer) {
        activate();
        return false;
    }

    @Override
    public void activate() {
        if (this.camera.hasSwitch) {
            toggle();
        }
    }

    @Override
    protected boolean onTouchDragged(float touchX, float touchY, int pointer) {
        return true;
    }

    @Override
    protected boolean onTouchUp(float x, float y, int pointer) {
        return false;
    }
}
