/*
 * Shows a dimmed dialog with three tabs in a ViewFlipper: the player's friends, a user search with
 * random suggestions, and a Facebook connect entry. The constructor only wires views and fonts.
 * populateLists must then be called to build both adapters, start the random-user request and
 * decide whether the Facebook tab appears, because onClick and onCheckedChanged use the adapters
 * it creates. Row buttons carry their data in view tags, and onClick reads those tags to add,
 * apply to or remove a neighbor. Server calls go through BirdlandApi with callback objects that
 * hold a reference to this dialog.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.net.URLEncoder;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.FontLoader;
import garteto.util.Dialogs;
import garteto.model.Friend;
import garteto.game.UserData;
import garteto.session.AppSessionManager;
import garteto.api.BirdlandApi;
import garteto.api.ResponseListener;

public class FriendsDialog 
extends Dialog 
implements View.OnClickListener,
AdapterView.OnItemLongClickListener, RadioGroup.OnCheckedChangeListener
{
	/**
	 * Adapter for the friends tab, null until populateLists runs. RefreshRunnable reaches it
	 * through its chain of owners to update the list after a removal.
	 */
	FriendListAdapter friendsAdapter = null;
	/**
	 * Adapter for the search tab. It is replaced with a new instance on each search and again by
	 * FriendsLoadTask when results arrive, so code must read the field when it needs it rather
	 * than keep a copy.
	 */
	FriendsListAdapter searchAdapter = null;
	
	/**
	 * Passed to getRandomUsers both from populateLists and each time the search tab is selected.
	 */
	ResponseListener friendsListener = new ReloadCallback(this);
	/**
	 * An ApplyCallback, the type FriendsLoadTask is built with and reads this dialog back from
	 * through its owner field.
	 */
	ResponseListener searchListener = new ApplyCallback(this);
	
	private ListView resultsList;
	private String lastQuery;
	/**
	 * Kept so adapters and tasks can reach the context and fonts. FriendsListAdapter casts it to
	 * Activity, so the dialog must be created with an Activity context.
	 */
	Context context;
	Typeface typefaceBold;
	Typeface typefaceRegular;
	
	public FriendsDialog (Context context, int theme) 
	{
		super (context, theme);
		
		this.context = context;
		
		setContentView (R.layout.friends);
		
		// A dimAmount of 0.5 darkens the screen behind the dialog by half, and it only applies
		// once FLAG_DIM_BEHIND is added.
		WindowManager.LayoutParams localLayoutParams = getWindow ().getAttributes ();
		localLayoutParams.dimAmount = 0.5f;
		getWindow().setAttributes(localLayoutParams);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		typefaceBold = FontLoader.loadBold(context);
		typefaceRegular = FontLoader.loadRegular(context);
	
		// The global tab is checked before the radio group's change listener is registered, so
		// that first check does not reach onCheckedChanged and the constructor starts no request.
		findViewById(R.id.dialog_close_button).setOnClickListener(this);
		((RadioGroup)findViewById(R.id.radio_group)).check (R.id.tab_global);
		((RadioGroup)findViewById(R.id.radio_group)).setOnCheckedChangeListener (this);
		((ViewGroup)findViewById(R.id.add_friend_button)).setOnClickListener(this);
		
		((Button)findViewById(R.id.search_button)).setTypeface(typefaceBold);
		findViewById(R.id.search_button).setOnClickListener(this);
		((RadioButton)findViewById(R.id.tab_global)).setTypeface(typefaceRegular);
		((RadioButton)findViewById(R.id.tab_search)).setTypeface(typefaceRegular);
		((RadioButton)findViewById(R.id.tab_facebook)).setTypeface(typefaceRegular);
	}
	
	/**
	 * Must run after construction and before the user searches or switches tabs. It binds the
	 * friend list from UserData, hides the add-friend button at two or more friends, asks the
	 * server for random users and creates the first, empty search adapter.
	 */
	public void populateLists () 
	{				
		friendsAdapter = new FriendListAdapter 
		(
			this, 
			context, 
			UserData.getInstance ().data.friends,
			UserData.getInstance ().getCurrentIndex ()
		);
		
		friendsAdapter.setCurrentUserId(lastQuery);
		
		resultsList = (ListView) findViewById(R.id.results_list);
		resultsList.setAdapter (friendsAdapter);
		resultsList.setOnItemLongClickListener(this);
		
		// With 2 or more friends the add button is hidden. RefreshRunnable shows it again when a
		// removal drops the count below 2.
		if(friendsAdapter.getCount() >= 2)
			findViewById(R.id.add_friend_button).setVisibility(View.GONE);
		
		// Results arrive later through friendsListener, and nothing here waits for them.
		BirdlandApi.getRandomUsers(friendsListener);
		
		searchAdapter = new FriendsListAdapter(this, context);
		((ListView)findViewById(R.id.search_results)).setAdapter(searchAdapter);
		
		// The Facebook tab is hidden for guests and for sessions whose user id is null or -1. The
		// null test must come before intValue, which would throw on null. Otherwise the click
		// listener goes on facebook_tab, a different id from the tab_facebook radio button.
		if(AppSessionManager.getInstance().getSession().isGuest()
    			|| AppSessionManager.getInstance().getSession().getUserId() == null
    			|| AppSessionManager.getInstance().getSession().getUserId().intValue() == -1)
		{
			findViewById(R.id.tab_facebook).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.facebook_tab).setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick (View view) 
	{
		switch (view.getId ()) 
		{
			case R.id.dialog_close_button: 
			{
				dismiss ();	
				
				break;
			}
			case R.id.add_friend_button: 
			{
				((RadioButton)findViewById(R.id.tab_search)).setChecked(true);
				
				break;
			}
			case R.id.search_button:
			{
				// The list is cleared even when the typed name turns out to be empty, so an empty
				// search just empties the results.
				searchAdapter.clear();
				
				String username = ((EditText)findViewById(R.id.search_name)).getText().toString();
								
				// Only a non-empty name starts a request. The list first gets a fresh adapter and
				// the progress indicator is shown.
				if (username != null && !username.equals (""))
				{
					searchAdapter = new FriendsListAdapter(this, getContext());
					((ListView)findViewById(R.id.search_results)).setAdapter(searchAdapter);
					DebugLog.debug("search name: " + username);					
					BirdlandScene.getInstance ().mainActivity.showProgress("");					
					// The name is URL-encoded before it goes to the API, so a space in "blue bird"
					// is sent as "blue+bird".
					BirdlandApi.searchUserByName(URLEncoder.encode(username), searchListener);				
				}
				
				break;
			}				
			case R.id.apply_nei_btn: 
			{
				// The tag is the UserInfo that FriendsListAdapter set on the row. The task runs
				// later from the scene's queue, and the dialog is dismissed at once without
				// waiting for it.
				Object tag = view.getTag();
				BirdlandScene.getInstance().enqueueTask(new ApplyNeighborTask(this, tag, view));
				friendsAdapter.notifyDataSetChanged();
				dismiss();

				break;
			}	
			case R.id.facebook_tab:
			{
				BirdlandScene.getInstance().mainActivity.startFacebookConnect();
				dismiss();
				
				break;
			}	
			case R.id.remove_friend_button:
			{
				DebugLog.debug("remove friend clicked");
				// This button's tag must be a Friend. The confirmation text names the friend
				// through the message_remove_friend format string.
				Friend friend = (Friend)view.getTag();
				
				MessageDialog dialog = new MessageDialog(getContext());
				
				// The OK label and ConfirmClickListener go on the negative-button view, and the
				// cancel label and DismissClickListener2 go on the positive-button view. So the
				// removal is bound to the sa_cancel_button view of MessageDialog's layout.
				dialog.setDetail(String.format(getContext().getResources().getString(R.string.message_remove_friend), friend.firstName))
					.setNegativeButtonResource(R.string.sa_ok, new ConfirmClickListener(this, dialog, friend))
					.setPositiveButtonResource(R.string.sa_cancel, new DismissClickListener2(this, dialog)).show();
				break;
			}
			case R.id.add_neighbor_btn: 
			{
				// At 50 or more friends, a toast with the limit formatted in is shown instead of a
				// request. With 49 friends the add still goes ahead.
				if(UserData.getInstance().data.friends.size() >= 50)
				{
					Dialogs.showToast(getContext(), String.format(context.getResources().getString(R.string.message_friend_limit),
							Integer.valueOf(50)), 
							Toast.LENGTH_LONG);
					break;
				}
				
				UserInfo userInfo = (UserInfo)(view.getTag());

				// A user who is already in the friend list is ignored with no feedback. Otherwise
				// a progress indicator is shown and the reply goes to NeighborLoadCallback.
				if(UserData.getInstance().data.findFriend(userInfo.userId) == null)
				{
					BirdlandScene.getInstance ().mainActivity.showProgress(context.getString (R.string.refreshing));
					BirdlandApi.addNeighbor(userInfo.userId, new NeighborLoadCallback(this));
				}

				break;
			}
		}
	}
	
	/**
	 * Switches the flipper page to match the tab: 0 for friends, 1 for search, 2 for Facebook.
	 * Each time the search tab is selected, old results are cleared and a new set of random users
	 * is requested.
	 */
	@Override
	public void onCheckedChanged (RadioGroup group, int checkedId) 
	{
		if (checkedId == R.id.tab_global) 
		{
			((ViewFlipper)findViewById(R.id.view_flipper)).setDisplayedChild(0);
			// Re-sorts the shared friend list when the friends page is shown again.
			UserData.getInstance ().data.sortFriends();
		}
		else if (checkedId == R.id.tab_search) 
		{
			((ViewFlipper)findViewById(R.id.view_flipper)).setDisplayedChild(1);
			searchAdapter.clear();
			BirdlandScene.getInstance().mainActivity.showProgress("");
			BirdlandApi.getRandomUsers(friendsListener);
		}
		else if (checkedId == R.id.tab_facebook) 
		{
			((ViewFlipper)findViewById(R.id.view_flipper)).setDisplayedChild(2);
		}
	}

	/**
	 * A long press on any row sets showRemove on the friends adapter and redraws it. Nothing in
	 * this dialog sets it back to false. Returning false leaves the long press unconsumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View itemView, int pos,
			long id) {
		
		friendsAdapter.showRemove = true;
		friendsAdapter.notifyDataSetChanged();
		
		return false;
	}
}
