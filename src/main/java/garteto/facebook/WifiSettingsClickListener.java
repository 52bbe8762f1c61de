package garteto.facebook;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WifiSettingsClickListener implements DialogInterface.OnClickListener {
    final ChoiceDialogFragment owner;
    private final Activity activity;

    WifiSettingsClickListener(ChoiceDialogFragment owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
