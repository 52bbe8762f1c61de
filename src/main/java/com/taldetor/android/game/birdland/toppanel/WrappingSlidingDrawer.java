/*
 * A SlidingDrawer that sizes itself to what it holds: along the sliding axis it reports the handle
 * plus the top offset plus the content's own measured size, instead of the full space offered.
 * Both constructors read orientation and topOffset from the android-namespaced XML attributes, and
 * these choose the axis and the gap used in onMeasure.
 */
package com.taldetor.android.game.birdland.toppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class WrappingSlidingDrawer extends SlidingDrawer {

	private int topOffset;
	private boolean vertical;

	public WrappingSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Attributes are read with the android namespace URI. If lookup misses, orientation
		// defaults to 1 (vertical) and the offset to 0.
		int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1);
		topOffset = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "topOffset", 0);

		// Only an orientation value of 1 is treated as vertical; any other value makes the drawer
		// horizontal.
		vertical = (orientation == 1);
	}

	public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);

		int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1);
		topOffset = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "topOffset", 0);

		vertical = (orientation == 1);
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// As in the stock drawer, an unbounded spec on either axis is rejected, since the
		// content's space below is derived from the offered size.
		if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
			throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
		}

		final View handle = getHandle();
		final View content = getContent();

		int width = 0;
		int height = 0;

		// The handle is measured first because its size is subtracted from the space left for the
		// content.
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		if (vertical) {
			// Vertical example: an offered height of 800 px, a 60 px handle and a 20 px offset
			// give the content at most 720 px, with the parent's mode. A content of 300 px yields
			// a reported height of 60 + 20 + 300 = 380 and a width equal to the larger of the
			// content and handle widths.
			int contentWidthSpec = MeasureSpec.makeMeasureSpec(heightSpecSize - handle.getMeasuredHeight() - topOffset, heightSpecMode);
			content.measure(widthMeasureSpec, contentWidthSpec);
			height= handle.getMeasuredHeight() + topOffset + content.getMeasuredHeight();
			width = content.getMeasuredWidth();
			if (handle.getMeasuredWidth() > width) {
				width = handle.getMeasuredWidth();
			}
		} else {
			// Horizontal mirrors this along the width: the content gets the offered width minus
			// the handle width and the offset, and the height is the larger of the content and
			// handle heights.
			int contentHeightSpec = MeasureSpec.makeMeasureSpec(widthSpecSize - handle.getMeasuredWidth() - topOffset, widthSpecMode);
			getContent().measure(contentHeightSpec, heightMeasureSpec);
			width = handle.getMeasuredWidth() + topOffset + content.getMeasuredWidth();
			height = content.getMeasuredHeight();
			if (handle.getMeasuredHeight() > height) {
				height = handle.getMeasuredHeight();
			}
		}

		setMeasuredDimension(width, height);
	}
}
