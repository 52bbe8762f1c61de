package com.taldetor.android.ads;

import android.content.Context;
import android.view.View;

public class TaldetorAdView extends View {

	public TaldetorAdView(Context context) {
		super(context);
	}
}
