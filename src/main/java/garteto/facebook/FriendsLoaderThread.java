/*
 * Loads the user's friend list on a background thread with an FQL query and stores it on the owner
 * fragment. It then has the WebView open the bundled friends page and asks the owner to refresh
 * its views on the UI thread. Any exception stops the remaining steps and is only printed.
 */
package garteto.facebook;

import java.net.URLEncoder;

import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import garteto.promo.NetworkUtils;
import garteto.util.AppConfig;

class FriendsLoaderThread extends Thread
{
	final FriendWallFragment owner;

	FriendsLoaderThread(FriendWallFragment owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			final String url = AppConfig.facebookApiUrl + "method/fql.query?query="
					+ URLEncoder
							.encode("SELECT uid, name FROM user WHERE uid IN "
									+ "(SELECT uid1 FROM friend WHERE uid2=me())")
					+ "&access_token=" + URLEncoder.encode(owner.session.getAccessToken()) + "&format=json";

			JSONObject me = new JSONObject();
			me.put("uid", owner.userId);
			me.put("name", owner.userName);
			DebugLog.debug(FriendWallFragment.TAG, "fb friends from non context: requesting ...");
			owner.friendsJson = NetworkUtils.fetchJsonArray(url);
			// The current user becomes the first entry, ahead of every friend.
			if (owner.returnFriendId)
			{
				// Shifts each entry one place right, working from the end so none is overwritten.
				// For example, [a, b] becomes [a, b, b], then [a, a, b], and put(0, me) gives [me,
				// a, b].
				for (int i = owner.friendsJson.length(); i > 0; i--) owner.friendsJson.put(i, owner.friendsJson.get(i - 1));
				owner.friendsJson.put(0, me);
			}
			DebugLog.debug(FriendWallFragment.TAG, "friends response: " + owner.friendsJson.toString());
			DebugLog.debug(FriendWallFragment.TAG, "friends count : " + owner.friendsJson.length());
			// WebView calls belong on the UI thread.
			owner.webView.post(new Runnable() {
				public void run() {
					owner.webView.loadUrl("file:///android_asset/friends.html");
				}
			});
			if (owner.getActivity() != null)
			{
				owner.getActivity().runOnUiThread(new ViewRefreshRunnable(this));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
