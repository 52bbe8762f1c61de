// Stands in for the RAT crash-report library's com.firegnom.rat.ExceptionActivity: the crash screen base; it shows a notice and sends no report.
package com.firegnom.rat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public abstract class ExceptionActivity extends Activity {

	public String a() { return null; }

	public String b() { return null; }

	public String c() { return null; }

	public String d() { return null; }

	public boolean e() { return false; }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("The application stopped unexpectedly.");
		setContentView(text);
	}
}
