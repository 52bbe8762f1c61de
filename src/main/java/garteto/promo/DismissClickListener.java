package garteto.promo;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final PromoDialog builder;

	DismissClickListener(PromoDialog builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
