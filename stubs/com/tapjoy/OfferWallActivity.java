// Stands in for Tapjoy's offer wall screen: it would list the offers, and there is never one.
package com.tapjoy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OfferWallActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("No offers available.");
		setContentView(text);
	}
}
