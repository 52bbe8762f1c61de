/*
 * A LinearLayout that reports its measured width and height to an optional SizeChangeListener
 * after each measure pass.
 */
package com.taldetor.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlingerView extends LinearLayout {

	SizeChangeListener sizeListener = null;

	public FlingerView(Context context) {
		super(context);
	}

	public FlingerView(Context context, AttributeSet ats) {
		super(context, ats);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		// Called on every measure, not only when the size differs, so the listener may receive the
		// same size repeatedly.
		if (sizeListener != null) {
			sizeListener.onSizeChanged(width, height);
		}
	}

	public void setSizeListener(SizeChangeListener listener) {
		this.sizeListener = listener;
	}
}
