/*
 * Shows the player's missions in a two-page ViewFlipper. Page 0 lists the visible goals from
 * ShopManager2 through BirdListAdapter. Page 1 shows one goal's description, hint, progress,
 * rewards and image. A dismiss or accept click carries the goal as its tag and fills the detail
 * page. If anything fails while filling it, the flipper goes back, the goal is dropped from
 * ShopManager2 and the list is refreshed. Collecting a goal marks it, queues a claim task, stores
 * it in GameDatabase and returns to the list. Dismissing the dialog clears ShopManager2's loading
 * flag.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Dialogs;
import garteto.util.FontLoader;
import garteto.images.ImageLoader;
import garteto.model.Goal;
import garteto.game.ShopManager;
import garteto.game.ShopManager2;
import garteto.game.UserData;
import garteto.database.GameDatabase;

public class MissionsDialog 
extends Dialog
implements DialogInterface.OnDismissListener, View.OnClickListener
{
	/**
	 * Built on the items ShopManager2 returns at construction. refresh asks ShopManager2 to
	 * refresh and then notifies this adapter.
	 */
	private BirdListAdapter adapter = null;
	/**
	 * Set to null at the start of each detail load, so the error path can tell whether a goal was
	 * read from the tag.
	 */
	private Goal selectedMission = null;
	/**
	 * Reused as a scratch reference: the constructor and onClick point it at one view after
	 * another.
	 */
	private TextView detailText;
	
	/**
	 * Goal type labels, read as labels[goalType - 1], so type 1 uses the first entry.
	 */
	private String[] labels;
	private ViewFlipper flipper;
	/**
	 * The reverse animations are used for going back to the list, and the forward ones for opening
	 * the detail page.
	 */
	private Animation reverseInAnimation;
	private Animation reverseOutAnimation;
	private Animation forwardInAnimation;
	private Animation forwardOutAnimation;
	Typeface typefaceBold;
	Typeface typefaceRegular;
	
	private ListView listView;
	ImageView previewImage;
	ImageLoader imageLoader;
	
	private Context context;
	
	public MissionsDialog (Context context, int theme) 
	{
		super (context, theme);
		this.context = context;
		
		// requestWindowFeature has to run before setContentView, and Android throws if it comes
		// later.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView (R.layout.missions);
		
		typefaceBold = FontLoader.loadBold(context);
		typefaceRegular = FontLoader.loadRegular(context);
	
		findViewById(R.id.dialog_close_button).setOnClickListener(this);
		((ViewFlipper)findViewById(R.id.view_flipper)).setDisplayedChild(0);
		adapter = new BirdListAdapter(this, context, ShopManager2.getInstance().getVisibleItems(true));
		listView = ((ListView)findViewById(R.id.items_list));
		listView.setAdapter(adapter);
		
		labels = context.getResources().getStringArray(R.array.goal_labels);
		
		flipper = ((ViewFlipper)findViewById(R.id.view_flipper));		
		reverseInAnimation = AnimationUtils.loadAnimation(context, R.anim.reverse_in);
		reverseOutAnimation = AnimationUtils.loadAnimation(context, R.anim.reverse_out);		
		forwardInAnimation = AnimationUtils.loadAnimation(context, R.anim.in);
		forwardOutAnimation = AnimationUtils.loadAnimation(context, R.anim.out);
		
		// Fonts are applied once here. onClick later only changes the text and visibility of these
		// views.
		detailText = (TextView) findViewById(R.id.currentMissionCount);
		detailText.setTypeface(typefaceBold);
		
		detailText = (TextView) findViewById(R.id.hint_info_string);
		detailText.setTypeface(typefaceBold);		
		detailText = (TextView) findViewById(R.id.item_price_gold);
		detailText.setTypeface(typefaceBold);		
		detailText = (TextView) findViewById(R.id.item_price_pearl);
		detailText.setTypeface(typefaceBold);		
		detailText = (TextView) findViewById(R.id.race_reward1);
		detailText.setTypeface(typefaceBold);		
		detailText = (TextView) findViewById(R.id.growth_level_reward);
		detailText.setTypeface(typefaceBold);		
		detailText = (TextView) findViewById(R.id.fence_reward);
		detailText.setTypeface(typefaceBold);		
		detailText = (TextView) findViewById(R.id.missionCount);
		detailText.setTypeface(typefaceBold);		
		
		Button backButton = ((Button)findViewById(R.id.backButton_1));
		backButton.setOnClickListener(this);
		backButton.setTypeface(typefaceRegular);
		
		// A placeholder view. onClick replaces it with the layout's preview_image before it is
		// used.
		previewImage = new ImageView(getContext());
		
		// The dialog registers itself, so onDismiss runs on every dismissal.
		setOnDismissListener(this);
		imageLoader = new ImageLoader(context, R.drawable.thumb_empty);
	}	

	/**
	 * Animations are cleared first so the jump to the list page is instant. ShopManager2 refreshes
	 * its data before the adapter is told to redraw.
	 */
	public void refresh ()
	{
		flipper.setInAnimation(null);
		flipper.setOutAnimation(null);		
		((ViewFlipper)findViewById(R.id.view_flipper)).setDisplayedChild(0);
		ShopManager2.getInstance().refresh();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick (View view)	
	{
		switch (view.getId())
		{
			case R.id.dialog_close_button:
			{
				dismiss();
				
				break;
			}
			// Both buttons open the same detail page, and the goal comes from the clicked view's
			// tag.
			case R.id.dismiss:
			case R.id.accept:
			{
				try
				{
					selectedMission = null;
					// The flip happens before the fields are filled, so on failure the catch block
					// flips back.
					flipper.setInAnimation(forwardInAnimation);
					flipper.setOutAnimation(forwardOutAnimation);
					flipper.showNext();
					
					selectedMission = (Goal)view.getTag();
					
					detailText = (TextView)findViewById(R.id.currentMissionCount);					
					// For example, goalType 2 reads labels[1]. A goalType of 0, or one beyond the
					// array length, throws and falls to the catch block.
					detailText.setText("" + selectedMission.formatDescription(labels[selectedMission.goalType - 1]));
										
					detailText = (TextView)findViewById(R.id.hint_info_string);
					
					// The hint is hidden when it is null or when it is the literal text "null" in
					// any letter case.
					if(selectedMission.hint == null || selectedMission.hint.equalsIgnoreCase("null")){
						detailText.setVisibility(View.GONE);
					}
					else{
						detailText.setVisibility(View.VISIBLE);
						detailText.setText(context.getText(R.string.message_goal_hint) + " " + selectedMission.hint);
					}				
					
					detailText = (TextView)findViewById(R.id.missionCount);
					// A count of 0 hides the progress line.
					if(selectedMission.count != 0){
						detailText.setVisibility(View.VISIBLE);
						// Progress reads "3 / 5" for a curCount of 3 and a count of 5.
						detailText.setText("" + selectedMission.curCount + " " + "/" + " " + selectedMission.count);
					}
					else{
						detailText.setVisibility(View.GONE);
					}
					
					// Each reward section is shown or hidden again for every mission.
					if (selectedMission.reward.coins > 0)
					{
						// Coins fill the gold price view, and only a positive amount shows it.
						findViewById(R.id.view_goldprice).setVisibility(View.VISIBLE);
						detailText = (TextView)findViewById(R.id.item_price_gold);
						detailText.setText("" + selectedMission.reward.coins);
					}
					else
					{
						findViewById(R.id.view_goldprice).setVisibility(View.GONE);
					}
					
					// Exp fills the pearl price view, and zero or a negative value hides it.
					if (selectedMission.reward.exp > 0)
					{
						findViewById(R.id.view_pearlprice).setVisibility(View.VISIBLE);
						detailText = (TextView)findViewById(R.id.item_price_pearl);
						detailText.setText("" + selectedMission.reward.exp);
					}
					else
					{
						findViewById(R.id.view_pearlprice).setVisibility(View.GONE);
					}
					
					// The null check runs before equals, so a null id hides the section.
					if (selectedMission.reward.bird != null && !selectedMission.reward.bird.equals(""))
					{
						findViewById(R.id.view_birdreward).setVisibility(View.VISIBLE);
						detailText = (TextView)findViewById(R.id.race_reward1);
						// The bird id string is parsed as an int and used as an index into
						// specieNames, so "4" reads entry 4. A non-numeric id throws
						// NumberFormatException, which the catch block handles.
						detailText.setText((CharSequence) UserData.getInstance ().data.config.specieNames.get(Integer.parseInt(selectedMission.reward.bird)));
					}
					else
					{
						findViewById(R.id.view_birdreward).setVisibility(View.GONE);
					}
					
					if (selectedMission.reward.unlockBird != null && !selectedMission.reward.unlockBird.equals(""))
					{
						findViewById(R.id.view_glreward).setVisibility(View.VISIBLE);
						detailText = (TextView)findViewById(R.id.growth_level_reward);
						// unlockBird is looked up the same way and shown in the growth level
						// reward row.
						detailText.setText((CharSequence) UserData.getInstance ().data.config.specieNames.get(Integer.parseInt(selectedMission.reward.unlockBird)));
					}
					else
					{
						findViewById(R.id.view_glreward).setVisibility(View.GONE);
					}
					
					if (selectedMission.reward.item != null && !selectedMission.reward.item.equals(""))
					{
						findViewById(R.id.view_item_reward).setVisibility(View.VISIBLE);
						detailText = (TextView)findViewById(R.id.item_reward);
						// If findItemById returns null, getName throws and the goal goes to the
						// catch block.
						detailText.setText(ShopManager.getInstance().findItemById(selectedMission.reward.item).getName());
					}
					else
					{
						findViewById(R.id.view_item_reward).setVisibility(View.GONE);
					}

					if (selectedMission.reward.unlockItem != null && !selectedMission.reward.unlockItem.equals(""))
					{
						findViewById(R.id.view_fencelreward).setVisibility(View.VISIBLE);
						detailText = (TextView)findViewById(R.id.fence_reward);
						// unlockItem is shown by name in the fence reward row, with the same null
						// handling as the item reward.
						detailText.setText(ShopManager.getInstance().findItemById(selectedMission.reward.unlockItem).getName());
					}
					else
					{
						findViewById(R.id.view_fencelreward).setVisibility(View.GONE);
					}
					
					previewImage = (ImageView)findViewById(R.id.preview_image);
					// preview_image is looked up again for each goal and given that goal's bitmap.
					previewImage.setImageBitmap(selectedMission.getImage());
				}
				catch (Exception ex)
				{
					// Any exception from the steps above lands here, including a tag that is not a
					// Goal.
					flipper.setInAnimation(reverseInAnimation);
					flipper.setOutAnimation(reverseOutAnimation);
					
					flipper.showPrevious();
					// Called with the failed goal's id before the refresh; skipped when the tag
					// cast failed and no goal was selected.
					if (selectedMission != null)
						ShopManager2.getInstance ().removeItem (selectedMission.goalId);
					// The list is refreshed and redrawn so a removed goal disappears, and then the
					// toast is shown.
					ShopManager2.getInstance ().refresh();
					adapter.notifyDataSetChanged();
					Dialogs.showToast(getContext(), R.string.message_error_while_loading_information_about_selected_item, Toast.LENGTH_SHORT);
				}
				
				break;
			}
			case R.id.backButton_1:	
			{
				// Going back always plays the reverse animations, whatever animations the last
				// flip set.
				flipper.setInAnimation(reverseInAnimation);
				flipper.setOutAnimation(reverseOutAnimation);
				flipper.showPrevious();
				
				break;
			}
			case R.id.collect:
			{
				Goal goal = ((Goal)view.getTag());
				// status is changed before the task is queued and the goal is stored, so both see
				// the new value.
				goal.status = 3;				
				BirdlandScene.getInstance().enqueueTask(new ClaimGoalTask(this, goal));
				
				DebugLog.debug("claimed description: " + goal.description);
				
				// The goal is written to the local database at once, without waiting for the
				// queued claim task.
				GameDatabase.getInstance().insertGoal(goal);
				
				// refresh returns the flipper to the list page and redraws it with ShopManager2's
				// refreshed items.
				refresh();
				
				break;
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		DebugLog.debug("dismiss missons dialog");
		// Whatever closes the dialog, ShopManager2's loading flag ends up false.
		ShopManager2.getInstance().loading = false;	
	}
}
