package com.taldetor.android.ui.share;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

class CategoryItem extends TextView {

	CategoryItem(Context context, String title) {
		super(context);
		setText(title);
		setTypeface(Typeface.DEFAULT_BOLD);
		setPadding(10, 6, 10, 6);
	}
}
