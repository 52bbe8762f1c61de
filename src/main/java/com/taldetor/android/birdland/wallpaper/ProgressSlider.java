/*
 * Touchable item whose frame reflects a progress value stored on its item data. setProgress clamps
 * the value to 0..maxProgress, picks a frame index from that fraction and tells the scene through
 * ItemMoveListener when the requested value differs from the old one. Each toggle lowers progress
 * by 15; a toggle comes from a touch when the item is toggleable, and from HealthTimerListener on
 * each feed tick.
 */
package com.taldetor.android.birdland.wallpaper;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

import garteto.model.ExtendedItem;

public class ProgressSlider extends TouchableActor {

    public int scrollValue;
    public int pendingValue;
    /**
     * This is the ItemMoveListener that is notified when this slider changes its value.
     */
    public ItemMoveListener changeListener;

    public ProgressSlider(ExtendedItem camera, List defaultSkin, WallpaperGameScene thisScene) {
        super(camera, defaultSkin, thisScene);
        this.scrollValue = 0;
        this.pendingValue = 0;
        if (this.origin == null) {
        	this.origin = new Vector2(((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) frames.get(0)).offsetX + this.width * 0.5f, getBaseY() + this.currentFrame.packedHeight);
        }
        extent = null;
        setProgress(this.camera.currentValue);
        // The listener is set after the first setProgress, so the constructor's call never
        // notifies the scene.
        changeListener = thisScene;
    }

    @Override
    public void setFlipped(boolean isFlipped) {
    	if (isFlipped != this.flipped) {
    		// Runs only when the flip actually changes, so the origin is never mirrored twice. For
    		// example, with currentFrame.offsetX 0 and width 100, origin.x 30 becomes 70.
    		origin.x = currentFrame.offsetX + width - (origin.x - currentFrame.offsetX);
    		super.setFlipped(isFlipped);
    	}
    }

    @Override
    public void toggle() {
        setProgress(this.camera.currentValue - 15);
    }

    public void setProgress(float newValue) {
        float oldValue = camera.currentValue;
        // The listener receives the requested value, not the clamped one: toggling at progress 0
        // stores 0 but reports 0 to -15.
        if (newValue > camera.maxValue) {
            camera.currentValue = camera.maxValue;
        } else if (newValue < 0.0f) {
            camera.currentValue = 0.0f;
        } else {
            camera.currentValue = newValue;
        }
        setFrame(MathUtils.round((this.frames.size() - 1) * (camera.currentValue / camera.maxValue)));
        if (newValue != oldValue) {
            if (changeListener != null) {
                changeListener.onItemMoved(this, oldValue, newValue);
            }
        }
    }
}
