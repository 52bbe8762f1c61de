package garteto.promo;

import android.content.Context;

class ToastResIdRunnable extends ToastTextRunnable {

	ToastResIdRunnable(Context context, int resId) {
		super(context, context.getString(resId));
	}
}
