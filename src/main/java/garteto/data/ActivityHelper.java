package garteto.data;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class ActivityHelper {

	public static void applyWindowFlags(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void applyTheme(Activity activity) {
		activity.setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
	}
}
