package com.taldetor.android.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SaveExportPostPicsinDialogActivity extends Activity implements View.OnClickListener {
	private Button uploadButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(this);
		message.setText(R.string.post_picsin_message);
		layout.addView(message);
		uploadButton = new Button(this);
		uploadButton.setText(R.string.post_picsin_upload);
		uploadButton.setOnClickListener(this);
		layout.addView(uploadButton);
		Button cancelButton = new Button(this);
		cancelButton.setText(R.string.cancel);
		cancelButton.setOnClickListener(this);
		layout.addView(cancelButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		if (v == uploadButton) {
			Intent data = new Intent();
			data.putExtra("button", getString(R.string.app_name_short));
			data.putExtra("from", getIntent().getIntExtra("from", 0));
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
