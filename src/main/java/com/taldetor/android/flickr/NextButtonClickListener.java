package com.taldetor.android.flickr;

import com.taldetor.android.picasa.PrevPageListener;

class NextButtonClickListener extends PrevPageListener {
	NextButtonClickListener(FlickrSearchImagesActivity activity) {
		super(activity.gallery, 1);
	}
}
