package garteto.promo;

import android.os.Build;

public class ReflectUtil {

	public static boolean isSdkAboveFour() {
		return Build.VERSION.SDK_INT > 4;
	}
}
