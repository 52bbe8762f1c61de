/*
 * Sends the image, category and message as an item through WebViewConfigurator.sendItem on its own
 * thread. On a confirmed success it saves the safe-content choice, the item code and the returned
 * item id to the activity's preferences.
 */
package com.taldetor.android.facebook.upload;

import android.widget.CheckBox;

import com.taldetor.android.R;

import org.json.JSONObject;

import garteto.social.WebViewConfigurator;

class ItemUploadThread extends Thread  {
	final UploadRunnable owner;

	ItemUploadThread(UploadRunnable uploadRunnable) {
		owner = uploadRunnable;
		
	}

	@Override
	public void run() {
		
		CheckBox safeContentCheckBox = (CheckBox) owner.activity.findViewById(R.id.upload_to_facebook_safe_content_check_box);
		
		// The flag is the inverse of the checkbox: checked sends 0x00 and unchecked sends 0x01.
		int isSafeContent = 0x01;
		if (safeContentCheckBox.isChecked()) {
			isSafeContent = 0x00;
		} else {
			isSafeContent = 0x01;
		}
		
		if (owner.activity.message.contains(owner.activity.getString(R.string.from_picsin_str))) {
			owner.activity.message = owner.activity.message.replace(owner.activity.getString(R.string.from_picsin_str), "");
		}
		
		try {
			JSONObject jsonResponse = WebViewConfigurator.sendItem(
								owner.activity.imagePath, 
								owner.activity.category, 
								owner.activity.message, 
								isSafeContent);
			// Preferences are written only when error is 0 and message is "ok"; otherwise nothing
			// is saved, so the next visit still offers this item.
			if (jsonResponse != null) {
				if (jsonResponse.has("error")) {
					if (jsonResponse.getInt("error") == 0) {
						if (jsonResponse.has("message")) {
							String message = jsonResponse.getString("message");
							if ("ok".equals(message)) {
								
								JSONObject itemJson = jsonResponse.getJSONObject("item");
								String itemId = itemJson.getString("id");
								owner.activity.prefs.edit().putBoolean("enable_safe_content_key", safeContentCheckBox.isChecked()).commit();
								// Saving itemCode here is what makes the onCreate and
								// UploadRunnable checks treat this item as already uploaded.
								owner.activity.prefs.edit().putString("upload_item_code_key", owner.activity.itemCode).commit();
								owner.activity.prefs.edit().putString("upload_item_id", itemId).commit();
							}
						}
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
}
