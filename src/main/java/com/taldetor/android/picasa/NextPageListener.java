package com.taldetor.android.picasa;

class NextPageListener extends PrevPageListener {
	NextPageListener(GoogleImageSearchActivity activity) {
		super(activity.gallery, 1);
	}

	NextPageListener(PicasaSearchImagesActivity activity) {
		super(activity.tagGallery, 1);
	}
}
