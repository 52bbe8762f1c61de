package com.taldetor.android.ui.share;

import android.widget.ArrayAdapter;

class ExportSpinnerAdapter extends ArrayAdapter<String> {

	@SuppressWarnings("unchecked")
	ExportSpinnerAdapter(SaveExportActivity activity) {
		super(activity, android.R.layout.simple_spinner_item, activity.folderNames);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
