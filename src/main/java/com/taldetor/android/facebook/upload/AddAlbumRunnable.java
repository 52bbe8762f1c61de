/*
 * Reloads the album list with createNew set, on the UI thread, after an album is created.
 */
package com.taldetor.android.facebook.upload;

class AddAlbumRunnable implements Runnable {
	final CreateAlbumListener owner;

	AddAlbumRunnable(CreateAlbumListener createAlbumListener) {
		owner = createAlbumListener;
	}

	@Override
	public void run(){
		owner.activity.loading = false;
    	owner.activity.loadAlbums(true,true);
	}
}
