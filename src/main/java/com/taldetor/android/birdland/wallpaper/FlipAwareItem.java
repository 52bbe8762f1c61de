package com.taldetor.android.birdland.wallpaper;

import java.util.List;

import garteto.model.ExtendedItem;

/**
 * Actor whose origin and extent points are mirrored across the frame whenever its flip state
 * changes, so touch geometry follows the drawn image.
 */
public class FlipAwareItem extends TouchableActor {
	public FlipAwareItem (ExtendedItem dataItem, List aFrames, WallpaperGameScene scene) {
		super(dataItem, aFrames, scene);
		
		if (this.origin == null) {
			this.origin = new com.badlogic.gdx.math.i(this.currentFrame.originX, this.currentFrame.originY);	
		}
		
		if (this.extent == null) {
			this.extent = new com.badlogic.gdx.math.i(this.origin.a + this.currentFrame.frameWidth, this.origin.b);
		}
	}	
	
	@Override
	public void setFlipped(boolean aValue) {
		if (aValue != this.flipped) {
			// Mirror around originX + K: a point d pixels right of originX ends up d pixels left
			// of originX + K. Runs only on a real change, so repeated calls do not flip back.
			origin.a = this.currentFrame.originX + this.K - (origin.a - this.currentFrame.originX);
			extent.a = this.currentFrame.originX + this.K - (extent.a - this.currentFrame.originX);
			super.setFlipped(aValue);
		}	
	}
	
	
}
