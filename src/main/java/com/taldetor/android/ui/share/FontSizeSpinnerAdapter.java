package com.taldetor.android.ui.share;

import android.widget.ArrayAdapter;

class FontSizeSpinnerAdapter extends ArrayAdapter<String> {

	FontSizeSpinnerAdapter(SaveExportActivity activity) {
		super(activity, android.R.layout.simple_spinner_item, activity.formatTypes);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
