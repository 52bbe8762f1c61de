/*
 * Dismisses its dialog and opens the app's store page with an ACTION_VIEW intent, taking a URL
 * prefix from string resources when they define one.
 */
package garteto.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import garteto.dialogs.MessageDialog;
import garteto.promo.ResourceHelper;

class MarketClickListener implements View.OnClickListener {
    private final MessageDialog dialog;

    private final Context context;

    MarketClickListener(MessageDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String marketUrl = null;
        if (ResourceHelper.hasResource(context, "string", "configVersion")) {
            // The prefix resource is named market_url_ plus the configVersion string, so
            // configVersion "b" selects market_url_b.
            String configKey = context.getString(ResourceHelper.getStringId(context, "configVersion"));
            marketUrl = context.getString(ResourceHelper.getStringId(context, "market_url_" + configKey));
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        if (marketUrl == null || "".equals(marketUrl)) {
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        } else {
            intent.setData(Uri.parse(marketUrl + context.getPackageName()));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A device with no app for the intent throws here; the exception is printed and
            // nothing opens.
            e.printStackTrace();
        }
    }
}
