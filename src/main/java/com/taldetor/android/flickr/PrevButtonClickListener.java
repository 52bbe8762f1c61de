package com.taldetor.android.flickr;

import com.taldetor.android.picasa.PrevPageListener;

class PrevButtonClickListener extends PrevPageListener {
	PrevButtonClickListener(FlickrSearchImagesActivity activity) {
		super(activity.gallery, -1);
	}
}
