package garteto.promo;

import android.content.Context;
import android.os.Handler;

class ReferrerSyncThread extends Thread {
	final Context context;
	final Handler handler;

	ReferrerSyncThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		String referrer = ReferrerFetchThread.fetchReferrer(context);
		handler.sendMessage(handler.obtainMessage(referrer == null ? 0 : 1, referrer));
	}
}
