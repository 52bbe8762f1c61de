/*
 * Rebuilds the list of stored accounts on FacebookAccountsActivity. It clears listLayout and
 * reloads the "fbAccounts" array from the account store into activity.accountsArray, using an
 * empty array when nothing is stored. It then inflates one row per entry, showing the user's name
 * and a 32px square picture drawn in a WebView. Each row gets an AccountItemClickListener, which
 * looks up accountsArray by the row's tag, so the array and the tags must stay aligned.
 */
package com.taldetor.android.facebook.activity;

import com.taldetor.android.game.birdland.R;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldetor.android.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;
import garteto.util.AppConfig;

class AccountListPopulator
    implements Runnable
{
    final FacebookAccountsActivity activity;

    AccountListPopulator(FacebookAccountsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Cleared first so that repeated runs do not stack duplicate rows.
        activity.listLayout.removeAllViews();
        activity.accountsArray = activity.accountStore.readJsonArray(activity.getApplicationContext(), "fbAccounts", new JSONArray());
        DebugLog.debug(activity.logTag, (new StringBuilder()).append("showAccounts() -> fbAccounts = ").append(activity.accountsArray.toString()).toString());
        // The try sits inside the loop, so a malformed entry skips only its own row and the
        // remaining entries are still shown.
        for(int i = 0; i < activity.accountsArray.length(); i++)
            try
            {
                JSONObject jsonObject = activity.accountsArray.getJSONObject(i);
                final View userAccountView = LayoutInflater.from(activity).inflate(R.layout.facebook_account_item, null);
                userAccountView.setClickable(true);
                // The tag is the array index, not the row's position in the layout; after a
                // skipped entry the two differ, and the click listener relies on the tag.
                userAccountView.setTag(Integer.valueOf(i));
                userAccountView.setOnClickListener(new AccountItemClickListener(this));
                WebViewHolder webViewHolder = new WebViewHolder();
                webViewHolder.webView = (WebView)userAccountView.findViewById(R.id.account_picture);
                webViewHolder.textView = (TextView)userAccountView.findViewById(R.id.account_name);
                String imageUrl = (new StringBuilder())
                        .append(AppConfig.facebookGraphUrl).append(Uri.encode(jsonObject.getString("userId")))
                        .append("/picture?type=square").toString();
                String html = (new StringBuilder())
                        .append("<html><head></head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\">")
                        .append("<div style=\"width:32px;height:32px;float:left;")
                        .append("background-color: #fff;border: 0px;background-repeat:no-repeat;")
                        .append("background-position:center center;background-image:url(")
                        .append(imageUrl).append(");\">").append("</div></body></html>").toString();
                webViewHolder.webView.getSettings().setJavaScriptEnabled(true);
                // The view is cleared and pointed at a blank page before the new markup loads, so
                // no earlier content remains in it.
                webViewHolder.webView.clearView();
                webViewHolder.webView.removeAllViews();
                webViewHolder.webView.loadUrl("about:blank");
                webViewHolder.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                webViewHolder.textView.setText(jsonObject.getString("userName"));
                activity.listLayout.addView(userAccountView);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
    }
}
