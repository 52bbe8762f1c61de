package com.taldetor.android.ui.share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

class SaveFileClickListener implements DialogInterface.OnClickListener {
	final SaveExportActivity activity;
	final Dialog dialog;

	SaveFileClickListener(SaveExportActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		boolean jpeg = activity.imageFormatSpinner.getSelectedItemPosition() == 1;
		activity.imageFormat = activity.formatTypes[jpeg ? 1 : 0];
		activity.compressFormat = jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
		activity.extension = jpeg ? ".jpg" : ".png";
		String folder = (String) activity.folderNameSpinner.getSelectedItem();
		activity.saveToSdCard(folder, activity.fileNameText.getText().toString());
		dialog.dismiss();
	}
}
