/*
 * Runs on the UI thread when uploadPhoto finishes: it shows the album name in a toast and finishes
 * with RESULT_OK. It is posted even if the server response could not be read.
 */
package com.taldetor.android.facebook.upload;

import android.app.Activity;
import android.widget.Toast;

class UploadDoneRunnable implements Runnable {
	final UploadToFacebookActivity activity;

	UploadDoneRunnable(UploadToFacebookActivity uploadToFacebookActivity) {
		activity = uploadToFacebookActivity;
	}

	@Override
	public void run(){
        Toast.makeText(activity, "Photo was uploaded in " +activity.albumName +" album.", Toast.LENGTH_SHORT).show();
        
    	activity.setResult(Activity.RESULT_OK);
        activity.finish();    
	}
}
