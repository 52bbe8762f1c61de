/*
 * Callback that reports a ProgressSlider moving to x, y.
 */
package com.taldetor.android.birdland.wallpaper;

public interface ItemMoveListener {
	public void onItemMoved(ProgressSlider item, float x, float y);
}
