package com.taldetor.android.flickr;

import android.view.View;

import java.util.Random;

class FeatureClickListener implements View.OnClickListener {
	private final FlickrSearchImagesActivity activity;

	FeatureClickListener(FlickrSearchImagesActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		int position = new Random().nextInt(activity.tags.size());
		activity.gallery.setSelection(position, true);
		activity.gallery.performItemClick(activity.gallery.getSelectedView(), position, position);
	}
}
