/*
 * Rebuilds the account list of FacebookShowAccountsActivity from the fbAccounts JSON array kept in
 * accountStore. Each account gets an inflated row with a select button tagged with its index, a
 * WebView showing the square profile picture as a background, and a name label.
 * AccountSelectListener reads that index back, so row indexes must match activity.accounts.
 */
package com.taldetor.android.facebook.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import com.taldetor.android.R;
import garteto.util.AppConfig;

class ShowAccountsRunnable implements Runnable {

    final FacebookShowAccountsActivity activity;

    ShowAccountsRunnable(FacebookShowAccountsActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Old rows are removed first so that running again replaces the list instead of adding to
        // it.
        activity.accountsLayout.removeAllViews();
        // activity.accounts is reloaded here as well, which keeps it in step with the indexes
        // given to the buttons below. A missing key yields an empty array, which leads to the
        // single centered message.
        activity.accounts = activity.accountStore.readJsonArray(activity.getApplicationContext(), "fbAccounts", new JSONArray());
        if (activity.accounts.length() == 0) {
            TextView textView = new TextView(activity.getApplicationContext());
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(" You have not any fb acounts.");
            activity.accountsLayout.addView(textView);
        } else {
            DebugLog.log("facebookShowAccountsActivity", "showAccounts() -> fbAccounts = " + activity.accounts.toString());
            for (int i = 0; i < activity.accounts.length(); i ++) {
                AccountViewHolder viewHolder;
                try {
                    JSONObject account = activity.accounts.getJSONObject(i);
                    LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
                    View view = inflater.inflate(R.layout.facebook_accounts, null);
                    Button button = (Button) view.findViewById(R.id.fbSelectButton);
                    // The index is boxed as an Integer, which matches the cast in
                    // AccountSelectListener.
                    button.setTag(i);
                    button.setOnClickListener(new AccountSelectListener(this));
                    viewHolder = new AccountViewHolder();
                    viewHolder.webView = (WebView) view.findViewById(R.id.fbAccountImageView);
                    viewHolder.nameView = (TextView) view.findViewById(R.id.fbAccountNameTextView);
                    String photo = AppConfig.facebookGraphUrl + account.getString("userId") + "/picture?type=square";
                    String js = "<html><head></head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"><div style=\"width:32px;height:32px;float:left;background-color: #fff;border: 0px;background-repeat:no-repeat;background-position:center center;background-image:url(" + photo + ");\"></div></body></html>";
                    viewHolder.webView.getSettings().setJavaScriptEnabled(true);
                    viewHolder.webView.clearView();
                    viewHolder.webView.removeAllViews();
                    // The WebView is blanked before the new HTML loads, which clears anything left
                    // from an earlier load.
                    viewHolder.webView.loadUrl("about:blank");
                    viewHolder.webView.loadDataWithBaseURL(null, js, "text/html", "utf-8", null);
                    String name = account.getString("userName");
                    // Names longer than 30 characters are cut to 30 and followed by an ellipsis;
                    // for example, a 35-character name shows its first 30 characters plus three
                    // dots.
                    viewHolder.nameView.setText(name.length() > 30 ? name.substring(0, 30) + "..." : name);
                    activity.accountsLayout.addView(view);
                } catch (Exception e) {
                    // A bad entry is skipped. Later rows still use their own i as the tag, so the
                    // tags stay aligned with accounts.
                    e.printStackTrace();
                }
            }
        }
    }
}
