/*
 * Passes the search box text, trimmed, to the page's oSearch.search function in the owner's
 * WebView on every change, deletions included. The before and after hooks do nothing.
 */
package garteto.facebook;

import android.text.Editable;
import android.text.TextWatcher;

import org.json.JSONObject;

class SearchTextWatcher implements TextWatcher
{
	final FriendWallFragment owner;

	SearchTextWatcher(FriendWallFragment owner)
	{
		this.owner = owner;
	}

	public void afterTextChanged(Editable s)
	{
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// quote() escapes the typed text into a safe JavaScript string literal
		owner.webView.loadUrl("javascript:oSearch.search(" + JSONObject.quote(s.toString().trim()) + ");");
	}
}
