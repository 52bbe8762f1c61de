package com.taldetor.android.ui.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ShareItemView extends LinearLayout {
	private final ImageView iconView;

	ShareItemView(Context context, String label) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		iconView = new ImageView(context);
		addView(iconView);
		TextView labelView = new TextView(context);
		labelView.setText(label);
		labelView.setPadding(10, 10, 10, 10);
		addView(labelView);
	}

	void setIconResource(int resId) {
		iconView.setImageResource(resId);
	}

	void setIconDrawable(Drawable drawable) {
		iconView.setImageDrawable(drawable);
	}
}
