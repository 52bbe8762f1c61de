package com.taldetor.android.picasa;

import android.view.View;
import android.widget.Gallery;

public class PrevPageListener implements View.OnClickListener {
	private final Gallery gallery;
	private final int step;

	PrevPageListener(GoogleImageSearchActivity activity) {
		this(activity.gallery, -1);
	}

	PrevPageListener(PicasaSearchImagesActivity activity) {
		this(activity.tagGallery, -1);
	}

	protected PrevPageListener(Gallery gallery, int step) {
		this.gallery = gallery;
		this.step = step;
	}

	public void onClick(View v) {
		int position = gallery.getSelectedItemPosition() + step;
		if (position >= 0 && position < gallery.getCount()) {
			gallery.setSelection(position, true);
			gallery.performItemClick(gallery.getSelectedView(), position, position);
		}
	}
}
