package com.taldetor.android.picasa;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	private final GoogleImageSearchActivity activity;

	ItemClickListener(GoogleImageSearchActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.index = position;
		activity.currentTag = (String) activity.tags.get(position);
		activity.results.clear();
		activity.progressDialog.show();
		new Thread(new SearchThread(activity)).start();
	}
}
