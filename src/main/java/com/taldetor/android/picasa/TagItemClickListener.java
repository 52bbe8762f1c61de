package com.taldetor.android.picasa;

import android.view.View;
import android.widget.AdapterView;

class TagItemClickListener implements AdapterView.OnItemClickListener {
	private final PicasaSearchImagesActivity activity;

	TagItemClickListener(PicasaSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.currentIndex = position;
		activity.currentTag = (String) activity.tags.get(position);
		activity.progressDialog.show();
		new Thread(new FeaturedFetchThread(activity)).start();
	}
}
