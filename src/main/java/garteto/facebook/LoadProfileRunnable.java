/*
 * Rebuilds the fragment's list of saved accounts. It rereads the JSON array stored under
 * "fbAccounts" into fragment.accounts, which is empty if nothing is saved, and adds one inflated
 * row per account showing its picture and name. Each row and its select button carry the account's
 * index as their tag, which is how LoginUserClickListener and AccessTokenClickListener find the
 * matching entry in fragment.accounts.
 */
package garteto.facebook;

import com.taldetor.android.game.birdland.R;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.taldetor.android.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;
import garteto.util.AppConfig;

class LoadProfileRunnable
    implements Runnable
{

    final LogoutDialogFragment fragment;

    LoadProfileRunnable(LogoutDialogFragment logoutdialogfragment)
    {
        fragment = logoutdialogfragment;
    }

    @Override
    public void run()
    {
        // Old rows are removed first so that running this again after an account is added does not
        // show duplicates.
        fragment.layout.removeAllViews();
        fragment.accounts = fragment.store.readJsonArray(fragment.getActivity(), "fbAccounts", new JSONArray());
        DebugLog.debug(fragment.TAG, (new StringBuilder("showAccounts() -> fbAccounts = ")).append(fragment.accounts.toString()).toString());
        for (int i = 0; i < fragment.accounts.length(); i++)
        {
            try
            {
                JSONObject jsonobject = fragment.accounts.getJSONObject(i);
                View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.facebook_account_item, null);
                view.setClickable(true);
                // The tag is the position in fragment.accounts, so the array must not be reordered
                // while these rows are shown.
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new LoginUserClickListener(this));
                Button button = (Button)view.findViewById(R.id.account_select_button);
                button.setTag(Integer.valueOf(i));
                button.setOnClickListener(new AccessTokenClickListener(this));
                WebViewHolder webviewholder = new WebViewHolder();
                webviewholder.webView = (WebView)view.findViewById(R.id.account_picture);
                webviewholder.textView = (TextView)view.findViewById(R.id.account_name);
                // The URL is AppConfig.facebookGraphUrl + userId + "/picture?type=square"; an
                // entry without userId throws here, and its row is skipped.
                String pictureUrl = (new StringBuilder(AppConfig.facebookGraphUrl)).append(jsonobject.getString("userId")).append("/picture?type=square").toString();
                // The picture is drawn as the centred background image of a 32 by 32 pixel div
                // inside the page.
                String page = (new StringBuilder("<html><head></head><body style = \"padding:0px\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\"><div style=\"width:32px;height:32px;float:left;background-color: #fff;border: 0px;background-repeat:no-repeat;background-position:center center;background-image:url(")).append(pictureUrl).append(");\"").append("></div></body></html>").toString();
                webviewholder.webView.getSettings().setJavaScriptEnabled(true);
                webviewholder.webView.clearView();
                webviewholder.webView.removeAllViews();
                webviewholder.webView.loadUrl("about:blank");
                webviewholder.webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
                webviewholder.textView.setText(jsonobject.getString("userName"));
                fragment.layout.addView(view);
            }
            catch (Exception exception)
            {
                // A failure in one entry, such as a missing userName, is printed and the loop goes
                // on with the next account.
                exception.printStackTrace();
            }
        }
    }
}
