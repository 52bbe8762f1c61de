/*
 * Receives results through the a methods: a(String) logs the text as an error, while a(ag) stores
 * the value in owner.offer and posts ShowDialogRunnable on owner.activity's UI thread.
 */
package garteto.dialogs;

import com.taldetor.android.DebugLog;
import com.tapjoy.a;
import com.tapjoy.ag;

class FeaturedAppCallback implements a {

	final AdDialog owner;

    FeaturedAppCallback(AdDialog owner) {
        this.owner = owner;
    }

    public void a(String string) {
        DebugLog.error("InstallFuturedAppDialog: getFeaturedAppResponseFailed error: " + string);
    }

    public void a(ag featuredApp) {
        DebugLog.info("InstallFuturedAppDialog: getFeaturedAppResponse");
        owner.offer = featuredApp;
        owner.activity.runOnUiThread((Runnable)new ShowDialogRunnable(this));
    }
	
}
