package garteto.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {

	private static Typeface bold;
	private static Typeface regular;

	public static synchronized Typeface loadBold(Context context) {
		if (bold == null) {
			bold = Typeface.createFromAsset(context.getAssets(), "HIPHD.ttf");
		}
		return bold;
	}

	public static synchronized Typeface loadRegular(Context context) {
		if (regular == null) {
			regular = Typeface.createFromAsset(context.getAssets(), "impressbt.ttf");
		}
		return regular;
	}
}
