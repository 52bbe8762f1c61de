/*
 * Holds the signed-in user's profile behind a static instance and ties it to the server API. The
 * constructor parses the profile, records the user id with BirdlandApi and AppPreferences and
 * builds the profile URL; login picks which stored ids to send and hands the reply to
 * NewUserResponseHandler. Later calls read or change the profile: breeding, syncing claimed goals,
 * and applying server money updates, which notify registered Updatable listeners under a lock
 * before queueing an event on the scene.
 */
package garteto.game;

import java.util.ArrayList;
import java.util.Locale;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.api.BirdlandApi;
import garteto.api.ResponseListener;
import garteto.util.AppConfig;
import garteto.util.Dialogs;
import garteto.database.GameDatabase;
import garteto.model.Cage;
import garteto.model.Friend;
import garteto.model.Goal;
import garteto.model.Parrot;
import garteto.model.UserProfile;
import garteto.cage.CageScreen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserData {

	public UserProfile data;
	public String profileUrl;
	static UserData instance;
	private ArrayList listeners = new ArrayList();
	private ResponseListener userUpdateListener = new ParrotResponseHandler(this);
	public static String sessionToken = "";
	private EventHandlerTask moneyEvent = new EventHandlerTask();
	
	UserData(JSONObject json, String name) throws JSONException {
		data = new UserProfile(json);
		data.displayName = name;
		
		BirdlandApi.currentUserId = data.userId;
		
		AppPreferences.getInstance().setUserId(data.userId);
        DebugLog.log("UserDataManager: " + data.userId);
		
		profileUrl = AppConfig.shopProfileUrl + "?user_id=" + data.userId;
	}
	
	/**
	 * No lazy creation: returns null until instance is assigned.
	 */
	public static UserData getInstance() {
		return instance;
	}
	
	private String secondPlayerId = null;
	private String firstPlayerId = null;
	
	public static void login(String userId, ResponseListener response) {
    	String bUserId = null;
    	
    	// With stored id "-1" and userId "42", counters are cleared, the next check still sends
    	// the stored Birdland id because no user was stored, and sUserId becomes "42"; logging in
    	// again with the stored id reuses the Birdland id and keeps the counters.
    	if (userId == null || userId.equals("-1") || userId.equals(AppPreferences.getInstance().getUserId())) {
        	bUserId = AppPreferences.getInstance().getBirdlandUserId();
        } else {
        	AppPreferences.getInstance().clearCounters();
        }

    	if (userId == null || userId.equals("-1") ||
    			AppPreferences.getInstance().getUserId() == null || AppPreferences.getInstance().getUserId().equals("-1")) {
    		bUserId = AppPreferences.getInstance().getBirdlandUserId();
    		DebugLog.log("birdland userId is : " + bUserId);
    	}
    	
    	String sUserId = null;
    	
    	if (userId != null && !userId.equals("-1") && 
    			(AppPreferences.getInstance().getUserId() == null || AppPreferences.getInstance().getUserId().equals("-1"))) sUserId = userId;
    	
    	DebugLog.log("birdland userId is : " + bUserId);
    	ResponseListener rest = new NewUserResponseHandler(userId, response);
    	
    	String lang = Locale.getDefault().getLanguage();
    	BirdlandApi.getUserInfo(bUserId, userId, sUserId, AppPreferences.getInstance().getCoins(), 
    			AppPreferences.getInstance().getFeathers(), AppPreferences.getInstance().getExperience(), AppConfig.screenSize,
    			sessionToken, rest, lang);
    	
    	// The new id is stored only after the request is issued, so the checks above compare
    	// against the previous user.
    	AppPreferences.getInstance().setUserId(userId);
    }
	
	public Cage getCurrentWorld() {
		return (Cage)data.cages.get(data.selectedIndex);
	}
	
	public int getCurrentIndex() {
		// Returns the user's own position in the friends list, or -1 when absent.
		final int pos = data.friends.size();
		for (int i = 0; i < pos; i++) {
			if (data.userId.equals(((Friend)data.friends.get(i)).userId)) return i;
		}
		return -1;
	}
	
	public void setCurrentName(String name) {
		getCurrentWorld().name = name;
		if (CageScreen.instance != null) CageScreen.instance.setCageName(name);
	}
	
	public void startBattle(Parrot p0, Parrot p1) {
    	// the parrot with gender 1 is sent first
    	Parrot parrot1, parrot2;
    	// If neither parrot has gender 1, p1 is sent first.
    	if (p0.gender == 1) parrot1 = p0;
    	else parrot1 = p1;
    	if (parrot1 == p0) parrot2 = p1;
    	else parrot2 = p0;
    	
    	firstPlayerId = parrot1.name;
    	secondPlayerId = parrot2.name;
    	
    	int seed;
    	// The random seed picks the name generator and is also sent to the server as "1" or "0".
    	if (com.badlogic.gdx.math.MathUtils.random(0, 1) == 0) seed = 1;
    	else seed = 0;
    	
    	String single;
    	if (seed == 1) single = Dialogs.randomDogName();
    	else single = Dialogs.randomGirlName();
    	
    	BirdlandApi.breeding(parrot1.userParrotId, parrot2.userParrotId, 
    			single, String.valueOf(seed), AppConfig.resolutionName, AppConfig.qualityName, userUpdateListener);
    	
    	ShopManager2.getInstance().sendGoalType(22);
    	// species must parse as an int, or a NumberFormatException escapes.
    	ShopManager2.getInstance().sendGoal(6, 0, Integer.parseInt(p0.species));
    }
	
	public String getSecondPlayerId() {
		return secondPlayerId;
	}
	
	public String getFirstPlayerId() {
		return firstPlayerId;
	}
	
	public void claimGoals() {
		try {
			ArrayList claimed = GameDatabase.getInstance().getNotSynchedClaimedGoals();
			// Nothing is sent for a null or empty list; the claimed list goes to CompleteGoalsTask
			// to handle the sync result.
			if (claimed == null || claimed.size() <= 0) return;
			JSONArray array = new JSONArray();
			for (int i = 0; i < claimed.size(); i++) {
				array.put(i, ((Goal)claimed.get(i)).goalId);
			}
			JSONObject json = new JSONObject();
			json.put("claimed_goals", array);
			
			BirdlandApi.sync(json.toString(), new CompleteGoalsTask(this, claimed));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void logout() {		
		// Resetting the shop version makes the next ShopManager fetch the catalogue from the
		// server.
		ShopManager.getInstance().resetProgress();
		ShopManager2.getInstance().stop();
		AppPreferences.getInstance().clearCounters();
	}
	
	public void applyServerUpdate(JSONObject json) {
		try {
			final int oldMoney = data.money;
			final int oldFeather = data.feathers;
			// A missing money or feather value throws into the catch; if only feather is missing,
			// money is already overwritten while listeners and the event are skipped.
			data.money = json.getInt("money");
			data.feathers = json.getInt("feather");
			
			synchronized (instance.listeners) {
				// Listeners are told only when money or feathers actually changed.
				if (instance.listeners.size() != 0 && 
						(data.money != oldMoney || data.feathers != oldFeather)) {
					for (int i = 0; i < instance.listeners.size(); i++) {
						((Updatable)(instance.listeners.get(i))).update();
					}
				}
			}

			// One EventHandlerTask is reused, so each call overwrites the json and player of an
			// event that is still queued.
			moneyEvent.eventJson = json;
            moneyEvent.player = data;
			
			BirdlandScene.getInstance().enqueueTask(moneyEvent);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void addListener(Updatable comp) {
		// addListener and removeListener lock the same list that applyServerUpdate iterates.
		synchronized(listeners) {
			listeners.add(comp);
		}
	}
	
	public void removeListener(Updatable comp) {
		synchronized(listeners) {
			listeners.remove(comp);
		}
	}
	
	public static boolean initialized = false;
}
