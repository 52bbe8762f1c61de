/*
 * Lets the user pick an image and uploads it as the avatar. onCreate shows dialog 1012 and opens a
 * chooser under request 1. A picked result goes to AvatarPickTask. Request 2 yields a path that is
 * stored in AvatarManager and uploaded as png, while a cancelled 2 uploads imagePath as jpg. A
 * cancelled pick closes the screen, and result code 111 shows an error toast and reopens the
 * chooser.
 */
package com.taldetor.android.api.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taldetor.android.AvatarManager;
import com.taldetor.android.activity.BaseActivity;

import garteto.promo.DeviceUtils;
import garteto.util.Dialogs;
import garteto.model.ImageFormat;
import garteto.api.UserUpdater;

import java.io.File;

public class UserAvatarUploadActivity extends BaseActivity {
	private static String TAG = UserAvatarUploadActivity.class.getSimpleName() + " - ";
	
	public static Uri avatarUri = null;
	private File tempFile = null;
	String imagePath = null;
	BaseActivity activity = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDialog(1012);
		startPictureChooser();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// The dialog is removed on every result before handling, and is shown again only when an
		// upload starts.
		removeDialog(1012);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				AvatarPickTask x = new AvatarPickTask(this, data);
				x.start();
			}
			if (requestCode == 2) {
				Bundle bundle = data.getExtras();
				// Needs non-null data with extras. The "path" extra is preferred and imagePath is
				// the fallback.
				String path = (bundle.getString("path") != null) ? bundle.getString("path") : imagePath;
				if (path != null) {
					this.saveAvatar(path);
					UserUpdater updater = new UserUpdater(new AvatarUploadCallback(this));
					this.showDialog(1012);
					updater.uploadAvatar(this.activity, new File(path), ImageFormat.png);
				}
			}
		}
		if (resultCode == RESULT_CANCELED) {
			if (requestCode == 2) {
				UserUpdater updater = new UserUpdater(new AvatarUploadCallback(this));
				this.showDialog(1012);
				// Uploads the file at imagePath, which has to be set by this point.
				updater.uploadAvatar(this.activity, new File(this.imagePath), ImageFormat.jpg);
			}
			if (requestCode == 1) {
				finish();
			}
		}
		if (DeviceUtils.isSupported()) {
		}
		// 111 is a custom result code, checked apart from OK and CANCELED, so a bad image returns
		// straight to the chooser.
		if (resultCode == 111) {
			Dialogs.showToastResource(activity, R.string.gen_cannot_handle_this_image, 0);
			startPictureChooser();
		}
	}
	
	/**
	 * Wraps an ACTION_GET_CONTENT request for any image type in a system chooser, under request 1.
	 */
	private void startPictureChooser() {
		Intent getAvatarIntent = new Intent();
		getAvatarIntent.setType("image/*");
		getAvatarIntent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(getAvatarIntent, "Select Picture"), 1);
	}

	final void saveAvatar(String path) {
		AvatarManager.getInstance().setImagePath(path);
	}

}
