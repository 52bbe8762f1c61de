package garteto.util;

import android.app.Activity;
import android.content.Intent;

public class MenuNavigator {

    public static void navigate(String from, boolean option1, boolean option2, boolean option3, boolean option4, boolean option5, Activity activity, int requestCode) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) return;
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, requestCode);
    }
}
