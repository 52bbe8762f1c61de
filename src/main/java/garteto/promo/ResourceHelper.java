package garteto.promo;

import android.content.Context;

public class ResourceHelper {

	public static int getStringId(Context context, String name) {
		return getResourceId(context, "string", name);
	}

	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static boolean hasResource(Context context, String type, String name) {
		return getResourceId(context, type, name) != 0;
	}
}
