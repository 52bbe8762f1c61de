/*
 * Receives friend choices from the page's JavaScript and, when asked, feeds the loaded friends
 * list to the page. A choice is recorded on the owner fragment. Depending on the owner's flags, it
 * is then returned to the caller, posted to that friend's wall, or passed on to the friend
 * selector.
 */
package garteto.facebook;

import android.webkit.JavascriptInterface;

import android.app.Activity;
import android.content.Intent;

import com.taldetor.android.NoProGuard;
import garteto.util.AppConfig;

class FriendSelectCallback implements NoProGuard
{
	final FriendWallFragment owner;
	
	FriendSelectCallback(FriendWallFragment owner)
	{
		this.owner = owner;
	}

	@JavascriptInterface
	public void onClick(String uid, String name)
	{
		owner.friendId = uid;
		owner.friendName = name;
		owner.friendImageUrl = AppConfig.facebookGraphUrl + owner.friendId + "/picture?type=square";
		// returnFriendId takes precedence over friendWall, sending the result back with RESULT_OK
		// and finishing the activity. The wall branch sets result code 130 but leaves the activity
		// open.
		if (owner.returnFriendId)
		{
			Intent intent = new Intent();
			intent.putExtra("friendId", owner.friendId);
			intent.putExtra("friendName", owner.friendName);
			owner.getActivity().setResult(Activity.RESULT_OK, intent);
			owner.getActivity().finish();
		}
		else
		{
			if (owner.friendWall)
			{
				Intent intent = new Intent();
				intent.putExtra("friendId", owner.friendId);
				intent.putExtra("friendName", owner.friendName);
				owner.getActivity().setResult(130, intent);
				owner.callback.postToWall(owner.friendId, owner.friendName);
			}
			else
			{
				owner.openFriendSelector();
			}
		}
	}

	@JavascriptInterface
	public void sendJson()
	{
		// The JSON text of friendsJson is inserted directly as a JavaScript literal argument to
		// getJson.
		// The bridge runs on its own thread; WebView calls belong on the UI thread.
		owner.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				owner.webView.loadUrl("javascript:getJson(" + owner.friendsJson.toString() + ");");
			}
		});
	}

}
