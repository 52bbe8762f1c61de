/*
 * Shows a friend's Facebook albums as a grid of tappable thumbnails in a WebView. onCreate reads
 * the app and friend details from the launching intent. onCreateView sizes the columns from the
 * screen width, binds the JavaScript bridge and session, and starts the Graph request.
 * renderAlbums turns the albums list into one escaped HTML page for the UI thread, and each
 * thumbnail's onclick sends its list index back through the bridge.
 */
package garteto.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.taldetor.android.DebugLog;
import garteto.facebook.Album;
import garteto.facebook.SessionUtils;
import garteto.facebookutils.WebViewConfigurator;
import garteto.facebook.FacebookSession;
import garteto.facebook.GraphRequester;
import garteto.promo.FragmentActionsListener;
import garteto.promo.NetworkUtils;

public class AlbumsFragment extends Fragment
{
	public final static String TAG = AlbumsFragment.class.getSimpleName() + " - ";
	WebView albumsWebView;
	TextView titleView;
	WebView webView;
	ArrayList<Album> albums;
	FacebookSession session;
	private GraphRequester requester;
	private String friendId = "";
	String friendName = "";
	String friendImageUrl = "";
	boolean direct = false;
	private double columnWidth = 60;
	private double columnScale = 4.1;
	String appId = "";
	String viewportMeta = "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, user-scalable=no,"
			+ "initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\" />";

	@Override
	public void onCreate(Bundle b)
	{
		super.onCreate(b);
		Intent intent = getActivity().getIntent();
		// The four extras read below are required, and a missing one throws IllegalStateException
		// rather than running with empty defaults. Only direct is optional and otherwise stays
		// false.
		if (intent.hasExtra("fbAppId"))
		{
			appId = intent.getStringExtra("fbAppId");
			DebugLog.debug(TAG, "onCreate() - fbAppId: " + appId);
		}
		else
		{
			throw new IllegalStateException();
		}

		if (intent.hasExtra("fbFriendId"))
		{
			friendId = intent.getStringExtra("fbFriendId");
			DebugLog.debug(TAG, "onCreate() - selectedFriendId: " + friendId);
		}
		else
		{
			throw new IllegalStateException();
		}
		if (intent.hasExtra("fbSelectedFriendName"))
		{
			friendName = intent.getStringExtra("fbSelectedFriendName");
			DebugLog.debug(TAG, "onCreate() - selectedFriendName: " + friendName);
		}
		else
		{
			throw new IllegalStateException();
		}

		if (intent.hasExtra("fbSelectedFriendImageUrl"))
		{
			friendImageUrl = intent.getStringExtra("fbSelectedFriendImageUrl");
			DebugLog.debug(TAG, "onCreate() - selectedFriendImageUrl: " + friendImageUrl);
		}
		else
		{
			throw new IllegalStateException();
		}
		if (intent.hasExtra("direct"))
		{
			direct = intent.getBooleanExtra("direct", false);
			DebugLog.debug(TAG, "onCreate() - direct: " + direct);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View albumView = inflater.inflate(com.taldetor.android.photo.imgop.R.layout.fbalbums_view, container, false);
		albumView.findViewById(com.taldetor.android.photo.imgop.R.id.userPanel).setVisibility(View.VISIBLE);
		titleView = (TextView) albumView.findViewById(com.taldetor.android.photo.imgop.R.id.title);
		webView = (WebView) albumView.findViewById(com.taldetor.android.photo.imgop.R.id.friendsGallery);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// density holds the screen width in pixels, not a DPI value.
		float density = displayMetrics.widthPixels;
		int columns = 3;
		// Screens up to 500 px keep 3 columns, and wider ones get one column per 120 px, so 1080
		// px gives (int)(1080 / 120) = 9.
		if (displayMetrics.widthPixels > 500)
		{
			columns = (int) (displayMetrics.widthPixels / 120f);
		}

		if (density > 320)
		{
			columnScale = 3.1;
		}

		// At 1080 px this is (1080 - 3.1) / 9 ≈ 119.66 px per column. At 320 px the scale stays
		// 4.1, giving (320 - 4.1) / 3 ≈ 105.3 px.
		columnWidth = (density - columnScale) / columns;
		albumsWebView = (WebView) albumView.findViewById(com.taldetor.android.photo.imgop.R.id.albumsGallery);

		WebViewConfigurator.configure(albumsWebView);
		// Registered as obj before any page loads, which matches the obj.myAction(index) calls in
		// the rendered HTML.
		albumsWebView.addJavascriptInterface(new AlbumSelectAction(this), "obj");
		session = new FacebookSession(appId);
		requester = new GraphRequester(session);
		// The session is restored before loadAlbums sends its request through requester.
		SessionUtils.restoreSession(session, getActivity());

		// Without a network no request is made, and the host activity, which must implement
		// FragmentActionsListener, shows its dialog instead.
		if (NetworkUtils.isNetworkAvailable(getActivity()))
		{
			loadAlbums(friendId);
		}
		else
		{
			((FragmentActionsListener) getActivity()).showDialog();
		}

		RelativeLayout bottomPanelAd = (RelativeLayout) albumView
				.findViewById(com.taldetor.android.photo.imgop.R.id.bottomPanelAd);
		WebViewConfigurator.configure(getActivity(), bottomPanelAd);
		return albumView;
	}

	public void loadAlbums(String friendId)
	{
		((FragmentActionsListener) getActivity()).showProgressDialog("", getString(com.taldetor.android.photo.imgop.R.string.please_wait),
				true);
		((FragmentActionsListener) getActivity()).onRequestStarted();
		requester.request(friendId + "/albums", new AlbumsResponseListener(this));
	}

	/**
	 * Requires albums to be set. Each album becomes a cell columnWidth px wide, holding a square
	 * thumbnail and a name caption clipped to 25 px.
	 */
	final void renderAlbums()
	{

		String html = "<html><head>" + viewportMeta + "</head><body style = \"padding:0px; background-color:#000\""
				+ " marginwidth=\"0\" marginheight=\"0\" leftmargin=\"1\" topmargin=\"0\">";
		int index = 0;
		int len = albums.size();
		while (index < len)
		{
			try
			{
				Album album = albums.get(index);
				// The order matters. First ? becomes %3f, then encodeCssUrl escapes characters
				// that could end the CSS url('...'), and finally htmlEncode covers the style
				// attribute that the result sits in.
				String imageUrl = TextUtils.htmlEncode(encodeCssUrl(album.getImageUrl().replace("?", "%3f")));
				html += "<div style=\"width:" + columnWidth + "px; height:auto;" + "word-wrap: break-word; "
						+ "float:left; border-right:solid 1px #000;border-bottom:solid 1px #000;\">"
						+ "<div style=\"width:" + columnWidth + "px;height:" + columnWidth + "px;"
						+ "background-color: #dce0eb;background-repeat:no-repeat;"
						+ "background-position:center center;"
						+ "border-right:solid 1px #000;border-bottom:solid 1px #000;background-image:url('" + imageUrl
						+ "');\" onclick=\"obj.myAction(" + index
						+ ")\">" + "</div>"
						+ "<div style=\"word-wrap: break-word; width:" + columnWidth + "px;"
						+ "height:25px; overflow:hidden; font-size:11px; color:#fff;"
						+ "text-align:center;\">" + TextUtils.htmlEncode(String.valueOf(albums.get(index).getName()))
						+ "</div>" + "</div>";
				index++;
			}
			catch (IndexOutOfBoundsException e)
			{
				// If the list shrinks while the page is being built, the loop stops and keeps the
				// cells made so far.
				break;
			}
		}
		html += "</body></html>";

		// If the fragment has been detached, the built page is discarded.
		if (getActivity() != null)
		{
			getActivity().runOnUiThread(new AlbumsLoadRunnable(this, html));
		}
	}

	/**
	 * Percent-encodes control characters, space, DEL, quotes, parentheses, backslash and angle
	 * brackets as two uppercase hex digits, so a space becomes %20 and ( becomes %28. The % sign
	 * and all other characters pass through unchanged.
	 */
	private static String encodeCssUrl(String url)
	{
		StringBuilder sb = new StringBuilder(url.length());
		for (int i = 0; i < url.length(); i++)
		{
			char ch = url.charAt(i);
			if (ch <= 0x20 || ch == 0x7f || ch == '\'' || ch == '"' || ch == '(' || ch == ')' || ch == '\\'
					|| ch == '<' || ch == '>')
			{
				sb.append('%').append(String.format("%02X", (int) ch));
			}
			else
			{
				sb.append(ch);
			}
		}
		return sb.toString();
	}

}
