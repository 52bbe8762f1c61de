/*
 * Builds the rows of FriendsDialog's search list from UserInfo items. Each row shows a name and a
 * level and exactly one of two buttons: add-neighbor for users not in the player's friend list,
 * apply for users who are. Both buttons carry the item as their tag and send clicks to the owning
 * dialog's onClick.
 */
package garteto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import garteto.game.UserData;

public class FriendsListAdapter
extends ArrayAdapter
{ 	
	final FriendsDialog owner; 
	
	public FriendsListAdapter 
	( 
		FriendsDialog dialog,
		Context context
	)
	{
		// getView is overridden and inflates friends_item itself, so the resource id passed here
		// is not used to build these rows.
		super (context, -1);
		
		owner = dialog;		
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		// Items must be UserInfo, or this cast fails.
		UserInfo item = (UserInfo)getItem (position);
		
		if (view == null) 
		{
			// The inflater comes from owner.context cast to Activity, so the dialog's context must
			// be an Activity.
			LayoutInflater inflater = ((Activity) owner.context).getLayoutInflater ();
			view = inflater.inflate (R.layout.friends_item, null);
		}
		
		((Button)view.findViewById(R.id.add_neighbor_btn)).setTypeface(owner.typefaceBold);
		((Button)view.findViewById(R.id.apply_nei_btn)).setTypeface(owner.typefaceBold);
		
		// Rows are recycled, so both branches set visibility, clickability and listener on both
		// buttons. Setting only one would leave a reused row with the previous user's button
		// state.
		if(UserData.getInstance().data.findFriend((item.userId)) == null)
		{
			view.findViewById(R.id.apply_nei_btn).setVisibility(View.GONE);
			view.findViewById(R.id.apply_nei_btn).setClickable(false);
			
			view.findViewById(R.id.add_neighbor_btn).setVisibility(View.VISIBLE);
			view.findViewById(R.id.add_neighbor_btn).setClickable(true);
			view.findViewById(R.id.add_neighbor_btn).setOnClickListener(owner);
		}
		else
		{
			view.findViewById(R.id.add_neighbor_btn).setVisibility(View.GONE);
			view.findViewById(R.id.add_neighbor_btn).setClickable(false);
			
			view.findViewById(R.id.apply_nei_btn).setVisibility(View.VISIBLE);
			view.findViewById(R.id.apply_nei_btn).setClickable(true);
			view.findViewById(R.id.apply_nei_btn).setOnClickListener(owner);
		}
		
		TextView nameText = (TextView)view.findViewById(R.id.txt_nei_name);
		nameText.setText(item.name);
		nameText.setTypeface(owner.typefaceRegular);
		
		TextView levelText = (TextView)view.findViewById(R.id.level_text_txt);
		// The label joins the level string resource, a space and the number, so a level of 7
		// appends " 7".
		levelText.setText(owner.context.getText(R.string.level).toString() + " " + item.level);
		levelText.setTypeface(owner.typefaceBold);		
		((Button)view.findViewById(R.id.add_neighbor_btn)).setTypeface(owner.typefaceBold);
		
		// These tags let FriendsDialog.onClick read the clicked row's UserInfo from either button.
		view.findViewById(R.id.add_neighbor_btn).setTag(item);
		view.findViewById(R.id.apply_nei_btn).setTag(item);
		
		return view;
	}
}
