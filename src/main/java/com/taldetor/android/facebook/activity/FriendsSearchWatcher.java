/*
 * Forwards each change of the friends search text to the friends page's JavaScript by calling
 * oSearch.search in the activity's WebView.
 */
package com.taldetor.android.facebook.activity;

import android.text.Editable;
import android.text.TextWatcher;

class FriendsSearchWatcher implements TextWatcher {

    final FacebookFriendsActivity activity;

    FriendsSearchWatcher(FacebookFriendsActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Runs on every keystroke with the trimmed text. Backslashes are escaped before quotes so the
     * newly added escape characters are not doubled; for example, a"b becomes a\"b.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        // the search text is escaped so it stays inside the JavaScript string literal
        activity.webView.loadUrl("javascript:oSearch.search(\"" + s.toString().trim().replace("\\", "\\\\").replace("\"", "\\\"") + "\");");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
