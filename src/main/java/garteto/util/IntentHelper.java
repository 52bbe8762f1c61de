package garteto.util;

import android.content.Intent;
import android.os.Bundle;

public class IntentHelper {

	public static void validate(Intent intent) {
		if (intent == null) {
			return;
		}
		try {
			intent.hasExtra("from");
		} catch (RuntimeException e) {
			intent.replaceExtras((Bundle) null);
		}
	}
}
