/*
 * A touchable actor that keeps an origin point and an extent point and mirrors their x values when
 * its flip state changes. By default the origin is the current frame's offset, and the extent lies
 * one packed frame width to its right. The mirror is x' = offsetX + width - (x - offsetX). For
 * example, with offsetX 10, width 100 and origin.x 30, the new x is 90.
 */
package com.taldetor.android.birdland.wallpaper;

import java.util.List;

import garteto.model.ExtendedItem;

public class FlipAwareItem extends TouchableActor {
	public FlipAwareItem (ExtendedItem dataItem, List aFrames, WallpaperGameScene scene) {
		super(dataItem, aFrames, scene);
		
		if (this.origin == null) {
			this.origin = new com.badlogic.gdx.math.Vector2(this.currentFrame.offsetX, this.currentFrame.offsetY);	
		}
		
		if (this.extent == null) {
			this.extent = new com.badlogic.gdx.math.Vector2(this.origin.x + this.currentFrame.packedWidth, this.origin.y);
		}
	}	
	
	@Override
	public void setFlipped(boolean aValue) {
		// Mirrors only on a real change, so setting the same value twice does not flip the points
		// back.
		if (aValue != this.flipped) {
			origin.x = this.currentFrame.offsetX + this.width - (origin.x - this.currentFrame.offsetX);
			extent.x = this.currentFrame.offsetX + this.width - (extent.x - this.currentFrame.offsetX);
			super.setFlipped(aValue);
		}	
	}
	
	
}
