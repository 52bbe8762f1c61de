package garteto.promo;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtil {

	public static void setFullscreen(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void requestNoTitle(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
