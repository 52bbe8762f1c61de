/*
 * Manages the player's goals as a lazily created singleton. It loads goals from the database, or
 * from the server when the stored goal-list version differs, then filters them by player level
 * into a visible set capped by goalLimit. Progress reports arrive through sendGoal and sendEvent,
 * which fill pooled tasks and run them on the UI thread, while updateProgress clamps counts and
 * saves each change. Completed goals are queued for a reward popup, and most methods do nothing
 * until initialized is true and disabled is false.
 */
package garteto.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import garteto.api.BirdlandApi;
import garteto.api.ResponseListener;
import garteto.database.GameDatabase;
import garteto.dialogs.MissionsDialog;
import garteto.dialogs.RewardInfoDialog;
import garteto.model.Cage;
import garteto.model.Goal;
import garteto.cage.CageScreen;

import com.badlogic.gdx.utils.Pool;
import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;
import com.taldetor.android.game.birdland.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopManager2 implements ResponseListener {

	/**
	 * Set only by markInitialized, either at construction or after a server response is parsed.
	 */
	public boolean initialized = false;
	/**
	 * Assigned in the constructor from the config's showGoals flag.
	 */
	public boolean disabled = false;

	/**
	 * Goals that can be shown, loaded from the database or the server; may be null before loading.
	 */
	private ArrayList allItems = null;

	/**
	 * Rebuilt by refreshItems from allItems.
	 */
	ArrayList visibleItems = new ArrayList(5);
	/**
	 * Completed goals waiting for the popup; the delayed task is posted only when this list grows
	 * from empty to one item.
	 */
	ArrayList pendingItems = new ArrayList();

	/**
	 * popup, handler and refreshTask are created together by createPopup on the first queued goal.
	 */
	RewardInfoDialog popup = null;
	Handler handler;
	Runnable refreshTask;

	static ShopManager2 instance;

	private OnDataReadyListener listener;

	/**
	 * One bitmap per goal type, indexed by type, filled by loadBitmaps.
	 */
	public ArrayList bitmaps = new ArrayList();

	// the ids correspond to the goal types
	private int[] iconIds = { -1, 10, 12, -1, -1, 5, 6, -1, -1, 9, 10, -1, 12,
			13, 14, 15, 16, 17, 18, 19, 20, 21, 6, -1, 20, 25 };

	/**
	 * Matches the 26 entries of iconIds and bounds the loop in loadBitmaps.
	 */
	private final int bitmapCount = 26;

	/**
	 * The first call runs the constructor, which may start a goals request and loads bitmaps.
	 */
	public static ShopManager2 getInstance() {
		if (instance == null)
			instance = new ShopManager2();
		return instance;
	}

	MissionsDialog loadingDialog;

	/**
	 * Shows the loading dialog only while loading is false, reusing the same dialog across calls.
	 */
	public void showLoading() {
		if (!loading) {
			loading = true;
			if (loadingDialog == null)
				loadingDialog = new MissionsDialog(BirdlandScene.getInstance().mainActivity,
						R.style.GameDialog);

			loadingDialog.refresh();
			loadingDialog.show();
		}
	}

	/**
	 * For each goal type 0 to 25, decodes gfx/<id>.png from assets, or uses the no_image drawable
	 * where the id is -1. add(i, ...) inserts at the current end, so each index equals its goal
	 * type.
	 */
	public void loadBitmaps() {
		for (int i = 0; i < bitmapCount; i++) {
			if (iconIds[i] != -1) {
				try {
					InputStream in = BirdlandScene.getInstance().mainActivity.getAssets().open(
									"gfx/" + iconIds[i] + ".png");
					try {
						Bitmap bm2 = BitmapFactory.decodeStream(in);
						bitmaps.add(i, bm2); // indexes correspondent to the goal
												// types
					} finally {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				Bitmap bm = ((BitmapDrawable) BirdlandScene.getInstance().mainActivity
						.getResources().getDrawable(R.drawable.no_image))
						.getBitmap();
				bitmaps.add(i, bm); // indexes correspondent to the goal types
			}

		}
	}

	/**
	 * An index outside the list makes get throw; the exception is caught and entry 25 is returned
	 * instead, e.g. for goal type 30.
	 */
	public Bitmap getBitmap2(int index) {
		Bitmap bm;
		try {
			bm = (Bitmap) bitmaps.get(index);
		} catch (Exception e) {
			bm = (Bitmap) bitmaps.get(25);
		}

		return bm;
	}

	/**
	 * When disabled, it returns early without loading bitmaps. Otherwise it compares the stored
	 * goal version with the config's goalListVersion, e.g. stored 3 and config 4 triggers
	 * getGoals, and initialization waits for onSuccess. If the database read throws, neither
	 * branch runs and the manager stays uninitialized.
	 */
	private ShopManager2() {
		disabled = !UserData.getInstance().data.config.showGoals;

		if (disabled) {
			initialized = false;
			return;
		}

		int v = AppPreferences.getInstance().getGoalVersion();
		int v2 = UserData.getInstance().data.config.goalListVersion;

		try {
			allItems = GameDatabase.getInstance().getAvailableGoals();
			if (v != v2 || allItems == null)
				BirdlandApi.getGoals(this);
			else
				markInitialized();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		loadBitmaps();
	}

	/**
	 * Type 4 goals carry their own image; the first request with no image sets claimed so
	 * ExecuteSaleTask is posted once, and null is returned until an image is set.
	 */
	public Bitmap getItemBitmap(Goal item) {
		Bitmap bitmap = null;
		if (item.goalType != 4) {
			bitmap = getBitmap2(item.goalType);
		} else {
			if (!item.claimed && item.getImage() == null) {
				item.claimed = true;
				BirdlandScene.getInstance().runOnUiThread(
						new ExecuteSaleTask(this, item));
			}
			bitmap = item.getImage();
		}

		return bitmap;

	}

	/**
	 * Because refreshItems returns early when disabled or uninitialized, this can return an empty
	 * list.
	 */
	public ArrayList getVisibleItems(boolean refresh) {
		if (visibleItems.size() == 0 || refresh == true)
			refreshItems(null);
		return visibleItems;
	}

	public void reload() {
		if (disabled || !initialized)
			return;

		try {
			allItems = GameDatabase.getInstance().getAvailableGoals();
			// A null result becomes an empty list so the loop in refreshItems has a list to read.
			if (allItems == null)
				allItems = new ArrayList();
			refreshItems(null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void refresh() {
		refreshItems(null);
	}

	/**
	 * The goal button is disabled while any goal is visible and enabled when none are. Cage goals
	 * are measured against the current world when item.cage equals world index + 1, e.g. world
	 * index 0 matches cage 1. Global goals (cage 0, or no world) count friends or cages. A goal
	 * for another cage is skipped.
	 */
	public void updateItemProgress(Cage currentWorld) {
		if (disabled || !initialized)
			return;

		if (visibleItems != null && visibleItems.size() != 0) {
			if (CageScreen.instance != null)
				CageScreen.instance.disableGoalButton();
		} else {
			if (CageScreen.instance != null)
				CageScreen.instance.enableGoalButton();
		}

		for (int i = 0; i < visibleItems.size(); i++) {
			Goal item = (Goal) visibleItems.get(i);
			int itemType = item.goalType;

			if (currentWorld != null && item.cage != 0
					&& item.cage == currentWorld.index + 1) {
				switch (itemType) {

				case 2:
					updateProgress(item, currentWorld.countItemsOfId(item.value));
					break;

				case 12:
					updateProgress(item, currentWorld.getItemCount());
					break;

				case 1:
					updateProgress(item,
							currentWorld.countParrotsOfType(String
									.valueOf(item.value)));
					break;

				case 10:
					updateProgress(item, currentWorld.countParrotsByLevel(item.value));
					break;
				}
			} else if (currentWorld == null || item.cage == 0) {
				switch (itemType) {

				case 5:
					updateProgress(item, UserData.getInstance().data.friends
							.size());
					break;

				case 25:
					// The count is the number of cages minus one.
					updateProgress(item, UserData.getInstance().data.cages
							.size() - 1);
					break;

				}
			}
		}
	}

	private void markInitialized() {
		initialized = true;

		if (listener != null) {
			listener.onDataReady();
		}
	}

	/**
	 * Merges the server's "values" goals with database rows. A server goal whose goalId matches a
	 * stored row updates that row, and the row is listed unless removed (3); right after
	 * connecting it is listed anyway. Unmatched goals are inserted only when maxLevel exceeds the
	 * player level.
	 */
	private void parseItems(JSONObject o) {
		try {

			allItems = new ArrayList(100);

			// get all items from server
			JSONArray arr = o.getJSONArray("values");

			int level = UserData.getInstance().data.level;

			// get all items from db
			ArrayList allDbItems = GameDatabase.getInstance().getAllGoals();
			int size = arr.length();

			for (int i = 0; i < size; i++) {
				Goal item = new Goal(arr.getJSONObject(i));
				boolean exists = false;

				// new_ = 0,
				// available = 2,
				// claimed = 1,
				// removed = 3,

				// if item is in database
				if (allDbItems != null && allDbItems.size() > 0) {
					for (int k = 0; k < allDbItems.size(); k++) {
						Goal dbItem = (Goal) allDbItems.get(k);

						// update item
						if (dbItem.goalId == item.goalId) {
							dbItem.copyFrom(item);
							GameDatabase.getInstance().insertGoal(dbItem);

							if (dbItem.status != 3
									&& !AppPreferences.getInstance()
											.isJustConnected()) {
								allItems.add(dbItem);
							} else if (AppPreferences.getInstance()
									.isJustConnected()){
								allItems.add(dbItem);
							}
							exists = true;
							break;
						}
					}
				}

				if (item.maxLevel > level && !exists) {
					GameDatabase.getInstance().insertGoal(item);
					allItems.add(item);
				}
			}

			long[] items = UserData.getInstance().data.completedGoals;
			if (AppPreferences.getInstance().isJustConnected()) {
				DebugLog.log("is just connected: ");
				if (items != null && items.length != 0) {
					int count = 0;

					// mark and drop items whose ids are in the removed list
					while (count < allItems.size()) {
						Goal g = (Goal) allItems.get(count);
						int s = items.length;

						for (int j = 0; j < s; j++) {
							long id = items[j];
							if (g.goalId == id) {
								g.status = 3;
								GameDatabase.getInstance().insertGoal(g);
								allItems.remove(g);
								break;
							} else if (j == (s - 1))
								count += 1;
						}
					}
				}

				AppPreferences.getInstance().setJustConnected(false);
			}

			// Marks the data ready before the visible list is rebuilt on the UI thread.
			markInitialized();

			BirdlandScene.getInstance().runOnUiThread(new RefreshTask(this));

		} catch (Exception e) {
			// A stored version of -1 makes the constructor's comparison refetch unless
			// goalListVersion is itself -1.
			AppPreferences.getInstance().setGoalVersion(-1);
			e.printStackTrace();
			BirdlandScene.getInstance().activity.runOnUiThread(new ShowToastTask(this));
		}
	}

	/**
	 * Deletes the database row even when no listed goal matched; any exception, such as a null
	 * allItems, is swallowed.
	 */
	public void removeItem(long id) {
		try {
			int s = allItems.size();
			for (int j = 0; j < s; j++) {
				Goal g = (Goal) allItems.get(j);
				if (g.goalId == id) {
					allItems.remove(g);
					break;
				}
			}
			GameDatabase.getInstance().deleteGoal(id);
		} catch (Exception e) {

		}
	}

	private void queueItem(Goal item) {
		if (popup == null)
			createPopup();

		pendingItems.add(item);

		if (pendingItems.size() == 1) {
			// Goal types 22 and 6 wait 10 seconds before the popup task runs, and all other types
			// wait 2 seconds.
			int time = 2000;
			if (item.goalType == 22
					|| item.goalType == 6)
				time = 10000;

			handler.postDelayed(refreshTask, time);
		}
	}

	private void createPopup() {
		popup = new RewardInfoDialog(BirdlandScene.getInstance().mainActivity);
		// A Handler created without a Looper argument binds to the calling thread's looper, so
		// that thread must have one.
		handler = new Handler();
		refreshTask = new ShowNextGoalTask(this);
		popup.setOnDismissListener(new QueueDismissListener(this));
		View okBtn = popup.findViewById(R.id.eventReward_btn_ok);

		okBtn.setOnClickListener(new DialogClickListener(this));
	}

	/**
	 * Claimed (1) or removed (3) goals return early so they are not queued twice. Only a goal
	 * whose value equals the player's level is claimed.
	 */
	final void claimItem(Goal item) {
		// check for dups
		if (item.status == 3
				|| item.status == 1)
			return;

		if (UserData.getInstance().data.level != item.value)
			return;

		item.status = 1;
		queueItem(item);

		GameDatabase.getInstance().insertGoal(item);
	}

	public boolean loading = false;
	Pool goalPool = new HolderPool(this, 2, 2);
	Pool eventPool = new ItemPool(this, 15, 15);

	/**
	 * The pool is locked on the singleton so concurrent callers do not share a task. A null task
	 * from the pool drops the report.
	 */
	public void sendGoal(int type, int value, int param) {
		DebugLog.log("handleGoal cur type : " + type + " isInitialized: "
				+ initialized + " iddesabled: " + disabled);
		if (!initialized || disabled)
			return;

		GoalEventTask gp;
		synchronized (instance) {
			gp = (GoalEventTask) goalPool.obtain();
		}

		if (gp != null) {
			gp.amount = value;
			gp.goalType = type;
			gp.value = param;

			BirdlandScene.getInstance().runOnUiThread(gp);
		}
	}

	public void sendGoalType(int type) {
		sendGoal(type, 0, 0);
	}

	public void sendGoalWithValue(int type, int val) {
		sendGoal(type, val, 0);
	}

	@Override
	public void onSuccess(JSONObject response) {
		// The version is stored first, so a parse failure's -1 marker stays.
		AppPreferences.getInstance().setGoalVersion(
				UserData.getInstance().data.config.goalListVersion);
		parseItems(response);
	}

	/**
	 * A failed request leaves initialized false, so goal reporting stays off.
	 */
	@Override
	public void onFailure(String response, Exception e) {
	}

	/**
	 * Lists goals with minLevel <= level < maxLevel that are not removed. Example: level 5 with
	 * min 3 and max 5 is excluded. New goals (0) become available (2) when first shown. The limit
	 * is checked after adding, so at least one goal is listed when any qualifies, even if
	 * goalLimit is 0.
	 */
	public void refreshItems(Cage currentWorld) {
		if (disabled || !initialized)
			return;

		int level = UserData.getInstance().data.level;

		visibleItems.clear();
		int count = UserData.getInstance().data.config.goalLimit;
		Goal item = null;

		for (int i = 0; i < allItems.size(); i++) {
			item = (Goal) allItems.get(i);
			int min = item.minLevel;
			int max = item.maxLevel;

			if ((level < min || level >= max) || item.status == 3)
				continue;

			if (item.status == 0)
				item.status = 2;

			visibleItems.add(item);
			item.setImage(getItemBitmap(item));

			if (visibleItems.size() >= count) {
				break;
			}
		}

		if (currentWorld != null)
			updateItemProgress(currentWorld);
		else if (UserData.getInstance() != null
				&& UserData.getInstance().getCurrentWorld() != null)
			updateItemProgress(UserData.getInstance().getCurrentWorld());
		else
			updateItemProgress(null);
	}

	/**
	 * Lets other code in the package reach the private updateProgress for a given manager.
	 */
	static boolean updateProgress(ShopManager2 shop, Goal item, int value) { return shop.updateProgress(item, value); }

	/**
	 * Returns false when the value is unchanged or the goal is claimed or removed. Otherwise it
	 * clamps to count, e.g. count 10 and value 12 store 10, marks the goal claimed and queues it,
	 * then saves and returns true.
	 */
	private boolean updateProgress(Goal item, int value) {
		if (value == item.curCount)
			return false;

		// new_ = 0,
		// available = 2,
		// claimed = 1,
		// removed = 3,

		if (item.status == 3
				|| item.status == 1)
			return false;

		item.curCount = value;
		if (item.curCount > item.count)
			item.curCount = item.count;

		if (item.curCount >= item.count) {
			item.status = 1;
			queueItem(item);
		}

		GameDatabase.getInstance().insertGoal(item);

		return true;
	}

	public void sendEvent(int type, int value, int param, int extra, Object o) {
		if (disabled || !initialized)
			return;

		GoalProgressTask ep;
		synchronized (instance) {
			ep = (GoalProgressTask) eventPool.obtain();
		}

		if (ep != null) {
			ep.goalType = type;
			ep.progress = value;
			ep.value = param;
			ep.cageId = extra;
			ep.data = o;
			BirdlandScene.getInstance().runOnUiThread(ep);
		}
	}

	/**
	 * Clears stored goals and sets the version to -1, so a later construction refetches unless
	 * goalListVersion is also -1.
	 */
	public void stop() {
		if (disabled || !initialized)
			return;

		GameDatabase.getInstance().resetGoals();
		AppPreferences.getInstance().setGoalVersion(-1);
	}
}
