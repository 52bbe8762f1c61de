/*
 * Handles the install referrer broadcast: it stores the raw referrer string in the default shared
 * preferences, parses it as &-separated key=value pairs and reports it to a referral endpoint
 * through NetworkUtils.submit. When from, to and campaign are all present, they are forwarded as
 * they are. Otherwise the whole raw string is URL-encoded and sent as the campaign, with from set
 * to other_source and to set to the partner_id string resource. Each path logs its result through
 * its own submit callback.
 */
package com.taldetor.android.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;

import garteto.promo.NetworkUtils;
import garteto.util.AppConfig;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is read before the action check, but nothing is done unless the action
        // matches.
        String rawReferrer = intent.getStringExtra("referrer");
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            // A missing extra is stored as the literal text "null". Having no '=', it fails
            // parsing and is reported through the other-source path.
            if (rawReferrer == null) {
                rawReferrer = "null";
            }
            Log.d("installanalytics - ", "Raw referrer:" + rawReferrer);

            // Store raw referrer, whatever it is
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // commit() writes synchronously, so the value is saved before the report is submitted.
            prefs.edit().putString("referrer", rawReferrer).commit();

            String parsedReferrer = null;
            HashMap<String, String> map = parseReferrer(rawReferrer);
            if (map != null) {
                // Values are appended exactly as they appeared in the referrer, with no
                // re-encoding. For example, from=a&to=b&campaign=c yields &from=a&to=b&campaign=c.
                parsedReferrer = "&from=" + map.get("from") + "&to=" + map.get("to") + "&campaign=" + map.get("campaign");

                Log.d("installanalytics - ", "Formated referrer:" + parsedReferrer);

                String url = AppConfig.referrerUrl + "app/referrer.php?action=2" + parsedReferrer;
                NetworkUtils.submit(url, new FromSourceSubmitCallback(this));

            } else {
                // Referrer is badly formatted: report it as coming from another source
                try {
                    // Any exception here, from the resource lookup or the encoding, skips the
                    // submit, but the warning below is still logged.
                    parsedReferrer = "&from=other_source&to=" + context.getString(R.string.partner_id) + "&campaign="
                            + URLEncoder.encode(rawReferrer, "UTF-8");

                    String url = AppConfig.referrerUrl + "app/referrer.php?action=2" + parsedReferrer;

                    NetworkUtils.submit(url, new OtherSourceSubmitCallback(this));
                } catch (Exception ignored) {
                    // nothing is sent
                }

                Log.w("installanalytics - ", "Badly formatted referrer, ignored");
            }
        }
    }

    /**
     * Parsing stops at the first piece that isn't exactly key=value, so "from=a&x&to=b&campaign=c"
     * keeps only from and returns null. A piece like "to=" also stops parsing, and a repeated key
     * keeps its last value.
     */
    static HashMap<String, String> parseReferrer(String rawReferrer) {
        String[] kvs = rawReferrer.split("&");
        HashMap<String, String> map = new HashMap<String, String>();
        for (String kv : kvs) {
            String[] splitted = kv.split("=");
            if (splitted.length != 2) {
                break;
            }
            map.put(splitted[0], splitted[1]);
        }

        boolean found = true;
        found &= map.get("from") != null;
        found &= map.get("to") != null;
        found &= map.get("campaign") != null;

        // all three keys are required
        if (found == false) {
            Log.w("installanalytics - ", "Badly formatted referrer missing campaign, from or to");
            map = null;
        }

        return map;
    }

}
