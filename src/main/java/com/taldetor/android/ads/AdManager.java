package com.taldetor.android.ads;

import android.content.Context;

public class AdManager {

	public static void init(Context context) {
	}
}
