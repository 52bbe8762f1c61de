/*
 * Worker-thread body started by startUpload. With a network it posts the photo via uploadPhoto,
 * then decides whether to also send the item through ItemUploadThread. Without a network it closes
 * the progress dialog and shows a login dialog.
 */
package com.taldetor.android.facebook.upload;

import android.os.Handler;
import android.widget.CheckBox;

import com.taldetor.android.R;

import garteto.promo.LoginDialogHelper;
import garteto.promo.NetworkUtils;
import garteto.promo.PromoUtils;
import garteto.util.ProgressHelper;
import garteto.session.AppSessionManager;

class UploadRunnable implements Runnable {
		final UploadToFacebookActivity activity;
		
		UploadRunnable(UploadToFacebookActivity uploadToFacebookActivity) {
			activity = uploadToFacebookActivity;
			
		}
		
		@Override
		public void run() {
			try
			{      
		        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext()))
		        {
					activity.uploadPhoto(activity.imagePath, activity.albumId, activity.message);
					
					String savedItemCode = activity.prefs.getString("upload_item_code_key", null);
					// Same rule as onCreate's row visibility: a saved code equal to itemCode means
					// this item was already sent, so no second item upload is attempted.
					boolean isAlreadyUploadedThisSticker = savedItemCode == null ? false : savedItemCode.equals(activity.itemCode);
					boolean isPicsinAccountNow = isAlreadyUploadedThisSticker ? false : AppSessionManager.getInstance().getSession().isEnabled() && activity.showPicsin;
					
					if (isPicsinAccountNow && AppSessionManager.getInstance().getSession().isEnabled())
					{
						CheckBox picsinUploadCheckBox = (CheckBox) activity.findViewById(R.id.upload_to_facebook_picsin_check_box);
						// The checkbox is read from this background thread; the send happens only
						// when it is checked, and session types starting with "player" get a
						// message instead.
						if (picsinUploadCheckBox.isChecked())
				        {	
							if(AppSessionManager.getInstance().getSession().getType().startsWith("player")) {
								PromoUtils.showDialogResId(activity, R.string.stickers_store_login_null);
							}else{
								new ItemUploadThread(this).start();
							}
						}
					}
		        }
		        else
		        {	
                    // Without a network nothing is uploaded, and the activity stays open.
                    ProgressHelper.hideProgress(activity, activity.progressDialog);
                    LoginDialogHelper.showLoginDialog(activity, new Handler(android.os.Looper.getMainLooper()));
                }
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
