package com.taldetor.android.flickr;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	private final FlickrSearchImagesActivity activity;

	GalleryItemClickListener(FlickrSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.currentIndex = position;
		activity.currentQuery = activity.tags.get(position);
		activity.progressDialog.show();
		new Thread(new LoadInterestingThread(activity)).start();
	}
}
