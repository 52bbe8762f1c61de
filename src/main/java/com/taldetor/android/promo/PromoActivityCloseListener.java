/*
 * Closes the PromoActivity on click and hands RESULT_OK back to whichever activity started it.
 */
package com.taldetor.android.promo;

import android.app.Activity;
import android.view.View;

class PromoActivityCloseListener implements View.OnClickListener {
	final PromoActivity activity;

	PromoActivityCloseListener(PromoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
