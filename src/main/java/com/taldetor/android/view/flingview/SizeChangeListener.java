/*
 * Receives FlingerView's measured width and height after each measure pass.
 */
package com.taldetor.android.view.flingview;

public interface SizeChangeListener {
	void onSizeChanged(int width, int height);
}
