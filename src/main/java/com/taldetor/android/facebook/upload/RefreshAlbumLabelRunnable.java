/*
 * Refreshes the album label on the UI thread after onActivityResult stores a newly chosen album.
 */
package com.taldetor.android.facebook.upload;

class RefreshAlbumLabelRunnable implements Runnable {
	final UploadToFacebookActivity activity;

	RefreshAlbumLabelRunnable(UploadToFacebookActivity uploadToFacebookActivity) {
		activity = uploadToFacebookActivity;
	}

	@Override
	public void run(){
    	activity.updateAlbumLabel();
	}
}
