/*
 * Cancel handler for the upload progress dialog. It finishes UploadToFacebookActivity but does not
 * stop the running upload thread, whose finally block may still post UploadDoneRunnable.
 */
package com.taldetor.android.facebook.upload;

import android.content.DialogInterface;

import com.taldetor.android.DebugLog;

   class UploadCancelListener implements DialogInterface.OnCancelListener
   {
	   final UploadToFacebookActivity activity;
               
               UploadCancelListener(UploadToFacebookActivity facebookChooseAlbum){
                   activity = facebookChooseAlbum; 
               }
               
               @Override
               public void onCancel(final DialogInterface dialog)
               {
                   DebugLog.log("init fb upload view canceled");
                   activity.finish();
               }
           };
