/*
 * Hosts the libGDX bird game and the Android dialogs around it. onCreate loads preferences and the
 * database, picks image quality and screen resolution, and starts the game scene. It then checks
 * the network, which either logs in or shows a retry dialog. Dialogs are built once per id in
 * onCreateDialog and refreshed in onPrepareDialog from the shared dialogData bundle, which
 * showDialogWithData sets just before showing. When data, user or cage are not ready yet,
 * preparation retries after 100 ms through showDialogDelayed. Many small listener classes hold
 * this activity and act on it.
 */
package com.taldetor.android.game.birdland.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.taldetor.android.DebugLog;
import com.taldetor.android.facebook.activity.FacebookControllerActivity;
import com.taldetor.android.game.birdland.BirdlandScene;
import com.taldetor.android.game.birdland.R;
import com.taldetor.android.game.birdland.toppanel.TopPanelView;
import com.taldetor.android.promo.PromoAppManager;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyLog;
import garteto.dialogs.AdDialog;
import garteto.dialogs.FriendsDialog;
import garteto.dialogs.LoadingDialog;
import garteto.dialogs.MessageDialog;
import garteto.dialogs.PreviewDialog;
import garteto.dialogs.RewardDialog;
import garteto.game.AppPreferences;
import garteto.game.UserData;
import garteto.model.CageItem;
import garteto.promo.AnalyticsTracker;
import garteto.promo.NetworkUtils;
import garteto.cage.CageScreen;
import garteto.session.AppSessionManager;
import garteto.session.UserSessionRequest;
import garteto.session.LoginTask;
import garteto.database.GameDatabase;
import garteto.ui.AnimalActor;
import garteto.ui.BirdActor;
import garteto.util.AppConfig;
import garteto.util.Dialogs;
import garteto.util.FontLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AndroidApplication
{
    protected static final String emptyString = null;
	public static int activeIndex = -1;
	
	BirdlandScene birdGame;
	/**
	 * Data for the dialog being shown. It is set by showDialogWithData and read by onCreateDialog,
	 * onPrepareDialog and listeners such as CageDeleteClickListener. Each call replaces it, so a
	 * later call overwrites data that an earlier dialog still displays.
	 */
	Bundle dialogData;
	/**
	 * Bundles queued by queueBundle; only the first one added shows dialog 11 right away.
	 */
	ArrayList pendingBundles = new ArrayList<Bundle>();
    /**
     * Retry/exit dialog for a missing network. It is reused across checkConnection calls and set
     * to null once the user is found logged in.
     */
    MessageDialog connectionDialog;
    private Dialog menuDialog;
    private ShopDialog shopDialog;
	/**
	 * Replaced on each showProgress call, so dismissProgress closes only the most recent loading
	 * dialog.
	 */
	private LoadingDialog progressDialog = null;
	
    @Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Preferences are initialised first because the first-time flag, start time and image
        // quality below are all read from them.
        AppPreferences.getInstance().init(this);
        AppPreferences.getInstance().setStartTime(System.currentTimeMillis());
        try
        {
        	// Any failure opening the database is swallowed, so startup continues without it.
        	GameDatabase.getInstance().open(getApplicationContext());
        }
        catch (Exception e)
        { 
        }
        
        try
        {
	        // First launch only: marks user data as initialised, clears the flag, and takes
	        // user_id from a referrer string stored in default shared preferences under
	        // "referrer". An exception anywhere in this block still clears the first-time flag.
	        if (AppPreferences.getInstance().isFirstTime())
	        {
	            UserData.initialized = true;
	            AppPreferences.getInstance().setFirstTime(false);
	            
	            String referrer = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("referrer", "");
	            
	            if (!referrer.equals(""))
	            {
	                HashMap<String, String> params = Dialogs.parseReferrer(referrer);
	                
	                if (params != null)
	                {
	                    UserData.sessionToken = params.get("user_id");
	                }
	            }
	        }
        }
        catch(Exception e)
        {
        	AppPreferences.getInstance().setFirstTime(false);
        }
        
        Dialogs.init(getApplicationContext());
        // Quality defaults to 1 when unset. Only 2 selects low quality; every other value,
        // including the default 1, gives "high" and highQuality true.
        AppConfig.quality = AppPreferences.getInstance().getImageQuality(1);
        
        if (AppConfig.quality == 2)
        {
        	AppConfig.qualityName = "low";
        	AppConfig.highQuality = false;
        }
        else
        {
        	AppConfig.qualityName = "high";
        	AppConfig.highQuality = true;
        }
        
        // The scene is created before initialize, which hands it to libGDX with accelerometer and
        // compass off, wakelock on and GL20 disabled.
        birdGame = new BirdlandScene(this);
        AndroidApplicationConfiguration ci = new AndroidApplicationConfiguration();
        
        ci.useAccelerometer = false;
        ci.useCompass = false;
        ci.useWakelock = true;
        ci.useGL20 = false;
    

        initialize(birdGame, ci);
        
        int[] screenSize = Dialogs.getPresetResolution((Context) this);
        
        AppConfig.screenSize[0] = screenSize[0];
        AppConfig.screenSize[1] = screenSize[1];
        
        // Only the first preset value, logged below as height, picks the asset set. 320 gives low
        // with res_320_480 and 480 gives medium with res_480_800. Any other value keeps whatever
        // resolutionName and gfxPath held before.
        if (AppConfig.screenSize[0] == 320)
        {
        	AppConfig.resolutionName = "low";
        	AppConfig.gfxPath = "gfx/res_320_480/";
        }
        else if (AppConfig.screenSize[0] == 480)
        {
        	AppConfig.resolutionName = "medium";
        	AppConfig.gfxPath = "gfx/res_480_800/";
        }
        
        AnimalActor.applyQuality();
        DebugLog.log("width: " + AppConfig.screenSize[1] + " height: " +  AppConfig.screenSize[0]);
        
        // Called after birdGame exists, because the logged-in branch of checkConnection calls into
        // it.
        checkConnection();
        
        // Promo apps load only if a network is available at creation time; the retry path in
        // checkConnection does not load them.
        if(NetworkUtils.isNetworkAvailable(this)) 
        {
        	PromoAppManager.getInstance().loadPromoApps(this, "photo", this.getString(R.string.app_id), this.getString(R.string.app_name));
        }
    }

	/**
	 * Skipped when the app_id string resource is "5". Otherwise it connects Tapjoy, enables Tapjoy
	 * logging when DebugLog is enabled, and passes the current user id to a().
	 * UserData.getInstance().data must already be loaded for the last call.
	 */
	public void initTapjoy()
	{
		if (!getResources().getString(R.string.app_id).equals("5"))
        { 
	        if (DebugLog.enabled)
	        {
	        	TapjoyLog.enableLogging(true);
	        }
	        
	        TapjoyConnect.requestTapjoyConnect(this.getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
	        TapjoyConnect.getTapjoyConnectInstance().a(UserData.getInstance().data.userId);
        }
	}
	
	/**
	 * Shows the AdDialog offer under the same app_id check that initTapjoy uses.
	 */
	public void startPromo()
	{
		if(!getResources().getString(R.string.app_id).equals("5"))
			(new AdDialog(this)).showOffer();

	}
	
	/**
	 * Creates the shop dialog lazily and reuses it; a call while it is already showing does
	 * nothing. refreshIfPending runs on every show, not only the first one.
	 */
	public void showShop()
    {
		if ((shopDialog == null) || (!shopDialog.isShowing()))
		{
			if (shopDialog == null)
			{
				shopDialog = new ShopDialog(this);
			}

	        shopDialog.show();
	        shopDialog.refreshIfPending();
		}
    }
	
	/**
	 * Writes nothing into outState and does not call super.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{

	}
	
	@Override
    protected void onResume()
    {
        DebugLog.log("MainActivity onResume");
        
        // With no game scene the activity finishes. Otherwise the scene is pointed at this
        // activity instance, which may differ from the one it last held.
        if (BirdlandScene.getInstance() == null)
        {
            finish();
        }
        else
        {
            BirdlandScene.getInstance().activity = this;
        }
        
        super.onResume();
    }
	
    /**
     * The menu key only toggles the top panel drawer, and only when that panel exists.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        if (TopPanelView.instance != null)
        {
        	TopPanelView.instance.toggleDrawer();
        }
        
        return true;
    }
    
	@Override
    protected void onPause()
    {
        DebugLog.log("MainActivity-onPause");
        // User state is saved on every pause, not just on destroy.
        AppPreferences.getInstance().saveUserState();
        // Each time the player leaves, the daily reminder moves to a day from now.
        Dialogs.scheduleDailyAlarm(this);
        super.onPause();
    }
    
	@Override
    protected void onDestroy()
    {
        DebugLog.log("MainActivity-onDestroy");
        
        try
        {
	        // Errors while closing the database are ignored, so saving state and process teardown
	        // still happen.
	        GameDatabase.getInstance().close();
        }
        catch (Exception e)
        { 
        }
        AppPreferences.getInstance().saveUserState();
        super.onDestroy();
        // Kills the whole process after destroy, so static fields such as CageScreen.instance and
        // the UserData statics start fresh on the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    /**
     * The framework calls this once per dialog id and then caches the dialog; later shows only run
     * onPrepareDialog. Anything that depends on dialogData therefore normally belongs there.
     */
    @Override
    protected Dialog onCreateDialog(int code) 
    {
        Dialog result = null;
        Dialog preview = null;
        
        switch (code)
        {
            
            case 1:
                result = new PreviewDialog(this, R.style.FullHeightDialog);
                break;
            case 2:
            	result = new MessageDialog(this);
            	break;
            case 3:
                result = new Dialog(this, R.style.FullHeightDialog);
                result.setContentView(R.layout.edittextbox);
                ((TextView)result.findViewById(R.id.edittextbox_title)).setText(R.string.rename_bird_title);
                
                // Without dialogData the buttons get no listeners, and the cached dialog keeps
                // that state on later shows.
                if (dialogData == null)
                {
                    break;
                }
                
                result.findViewById(R.id.apply_button).setOnClickListener(new RenameDialogListener(this, result));
                result.findViewById(R.id.cancel_button).setOnClickListener(new ClearBirdListener(this));
                break;
            case 4:
                result = new Dialog(this, R.style.FullHeightDialog);
                result.setContentView(R.layout.use_item_layout);
                result.findViewById(R.id.buy_removal_button).setOnClickListener(new UseItemClickListener(this));
                result.findViewById(R.id.cancel_button).setOnClickListener(new Dialog4DismissListener(this));
                break;
            case 5:
                // Its OK button dismisses this dialog and cleans the cage named in dialogData.
                result = new MessageDialog(this).setMessageResource(R.string.cage_deleted_title).setIconResource(R.drawable.gs_icon_acc).setDetailResource(R.string.cage_deleted_message).setPositiveButtonResource(R.string.ok_text, new CageDeleteClickListener(this));
                break;
            case 6:
            	result = new MessageDialog(this);
            	result.setCancelable(false);
            	// Back and outside touches cannot cancel it; only the positive button is set.
            	result = ((MessageDialog) result).setDetailResource(R.string.exit_confirmation).setPositiveButtonResource(R.string.ok_text, new ExitCancelListener(this));
            	break;
            case 7:
            	result = new MessageDialog(this);
            	result.setCancelable(false);
            	
                // With missing data a retry is posted, but a dialog without detail text is still
                // returned and cached. Its text is fixed here because onPrepareDialog has no case
                // 7.
                if (dialogData == null)
                {
                	showDialogDelayed(7);
                	break;
                }
            	
            	// The error code picks the message: 0 invalid input, 1 wrong email or password, 2
            	// missing user name, 3 name taken, 4 connection lost; any other code leaves no
            	// detail. Bundle.getInt returns 0 for an absent key, so a missing error entry
            	// shows the invalid-input text.
            	switch (dialogData.getInt("error"))
                {
                    case 1:
                        ((MessageDialog) result).setDetailResource(R.string.wrong_email_pass_error_message);
                        break;
                    case 2:
                        ((MessageDialog) result).setDetailResource(R.string.missing_user_name_error);
                        break;
                    case 3:
                        ((MessageDialog) result).setDetailResource(R.string.user_name_already_exists_error_message);
                        break;
                    case 0:
                        ((MessageDialog) result).setDetailResource(R.string.invalid_input_parameters);
                        break;
                    case 4:
                    	Log.d("NetworkConnectivityListener", "ERROR_CODE_CONNECTION_LOST");
                    	((MessageDialog) result).setDetailResource(R.string.error_message_connection_error);
                    	break;
                }
            	
            	result = ((MessageDialog) result).setPositiveButtonResource(R.string.ok_text, new ExitConfirmListener(this));
            	break;
            // Built with fixed strings; onPrepareDialog adds the user's level as the footer on
            // each show.
            case 8:
            	result = new MessageDialog(this);
            	((MessageDialog) result).setMessageResource(R.string.session_expired_title);
            	((MessageDialog) result).setTitleResource(R.string.session_expired);
            	((MessageDialog) result).setDetail(getResources().getString(R.string.session_expired_message));
            	((MessageDialog) result).setIconResource(R.color.white);
            	((MessageDialog) result).setPositiveButtonResource(android.R.string.ok, new PlayClickListener(this));
            	break;
            case 9:
            	result = new MessageDialog(this);
            	
            	// With no user yet, the dialog is returned without title or button and a retry is
            	// posted. The cached dialog keeps that state, and case 9 in onPrepareDialog fills
            	// only the detail.
            	if (UserData.getInstance() != null)
            	{
            		((MessageDialog) result).setMessageResource(R.string.user_info_title);
            		((MessageDialog) result).setTitleResource(R.string.session_expired);
            		((MessageDialog) result).setPositiveButtonResource(R.string.ok_text, new CloseDialog9Listener(this));
            	}
            	else
            	{
                	showDialogDelayed(9);
            	}
            	
            	break;
            case 10:
            	result = new MessageDialog(this).setDetailResource(R.string.internet_connection_error);
            	break;
            case 11:
            	// The size-up text is set for each bird in onPrepareDialog case 11.
            	result = new MessageDialog(this).setPositiveButtonResource(R.string.ok_text, new NextDialogClickListener(this));
            	break;
            case 12:
            	result = new MessageDialog(this).setPositiveButtonResource(R.string.ok_text, new StartGameClickListener(this)).setNegativeButtonResource(R.string.cancel, new CloseDialog12Listener(this)).setDetailResource(R.string.need_parrot_info);
            	break;
            case 13:
            	result = new MessageDialog(this).setPositiveButtonResource(R.string.ok_text, new CloseDialog13Listener(this)).setDetailResource(R.string.shop_not_ready);
            	break;
            case 14:
                // Its rows are filled in onPrepareDialog case 14.
                result = new RewardDialog(this, R.style.FullHeightDialog);
                break;
            case 15:
                // Any exception from the FriendsDialog constructor is swallowed, leaving preview
                // null so the fallback below is used.
                try
                {
                    preview = new FriendsDialog(this, R.style.FullHeightDialog);
                }
                catch (Exception e)
                {
                }

                if (preview != null)
                {
                	result = preview;
                	break;
                }
                
                // Fall back to a plain message dialog
                result = new MessageDialog(this);
                break;
            case 16:
            	result = new MessageDialog(this).setDetailResource(R.string.facebook_connect_info).setPositiveButtonResource(R.string.ok_text, new FacebookConnectClickListener(this));
            	
            	((MessageDialog) result).setNegativeButtonResource(R.string.common_cancel, new Dialog16DismissListener(this));
            	
                break;
            case 17:
            	// Turning notifications off is the positive button and keeping them on is the
            	// negative one, each with its own listener.
            	result = new MessageDialog(this);
            	result.setTitle(R.string.notifications);
            	((MessageDialog) result).setDetailResource(R.string.remove_notification_prompt).setPositiveButtonResource(R.string.notifications_turn_off, new Dialog17DismissAndMuteListener(this)).setNegativeButtonResource(R.string.notifications_keep_on, new Dialog17DismissListener(this));
                break;
            default:
                // Unknown ids go to the framework default, which returns null for ids it does not
                // handle.
                result = super.onCreateDialog(code);
        }
        
        return result;
    }
    
    /**
     * Does nothing while there is no cage screen, so no dialog appears and dialogData keeps its
     * old value. Otherwise the bundle is stored before showDialog, because onCreateDialog and
     * onPrepareDialog read it during that call.
     */
    public void showDialogWithData(int id, Bundle data)
    {    	
    	if (CageScreen.instance != null)
    	{
    		dialogData = data;
        	showDialog(id);
    	}
    }
    
    
    /**
     * Runs before every show of a cached dialog. Each case checks the state it needs and, if that
     * state is missing, posts showDialogDelayed and leaves the dialog unchanged. This does not
     * stop the current show, since super is still called after the switch.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        switch (id)
        {
        	case 1:
        		
                if (UserData.getInstance() == null || UserData.getInstance().data == null || CageScreen.instance == null || CageScreen.instance.cage == null)
                {
                    showDialogDelayed(1);
                    break;
                }
                
                ((PreviewDialog) dialog).setBitmap(birdGame.cachedBitmap);
                // The bitmap is handed over once and then cleared, so a second show without a new
                // capture passes null.
                birdGame.cachedBitmap = null;
                
                break;
        	case 2:
        	{
        		MessageDialog sellDialog = (MessageDialog) dialog;
        		
        		if (CageScreen.instance == null || dialogData == null)
                {
                    showDialogDelayed(2);
                    break;
                }
        		
        		// The cast requires the id to belong to a BirdActor. If no bird matches, the
        		// dialog keeps the buttons and text from its previous use.
        		BirdActor chara = (BirdActor) CageScreen.instance.findBirdById(dialogData.getString("user.bird.id"));
        		
        		if (chara != null)
                {
                    // "Yes" is wired to the negative button and "No" to the positive one. The text
                    // takes the bird's name and sell price, and cancelling goes to
                    // CancelSellListener.
                    sellDialog.setNegativeButtonResource(android.R.string.yes, new SellBirdClickListener(this, chara)).setPositiveButtonResource(android.R.string.no, new CancelSellClickListener(this, chara)).setDetail(String.format(this.getResources().getString(R.string.sell_item_info), chara.characterInfo.name, chara.characterInfo.sellPriceCoins)).setOnCancelListener(new CancelSellListener(this, chara));
                }
        		
        		break;
        	}
            case 3:
                if (dialogData == null)
                {
                    showDialogDelayed(3);
                    break;
                }
                
                // Unlike the other cases, CageScreen.instance is not null-checked here; a bird that
                // has left the cage gives no hint.
                AnimalActor chara = CageScreen.instance.findBirdById(dialogData.getString("user.bird.id"));
                EditText edittextbox_edit = (EditText) dialog.findViewById(R.id.edittextbox_edit);
                if (chara != null)
                    edittextbox_edit.setHint(chara.characterInfo.name);
                // The current name is only a hint and the field is cleared, so each rename starts
                // empty.
                edittextbox_edit.setText("");
                
                break;
            case 4:
            	if (CageScreen.instance == null || dialogData == null)
                {
                    showDialogDelayed(4);
                    break;
                }
            	
                // The item id must match an actor in the cage, since .config is read from the
                // lookup result directly.
                CageItem ci = CageScreen.instance.findActorById(dialogData.getString("user.item.id")).config;
                Typeface tf = FontLoader.loadRegular(this);
                Typeface boldTF = FontLoader.loadBold(this);
                TextView tv = (TextView) dialog.findViewById(R.id.item_title);
                tv.setTypeface(boldTF);
                tv.setText(ci.name);
                tv = (TextView) dialog.findViewById(R.id.item_price);
                tv.setTypeface(tf);
                tv.setText(ci.price + "");
                tv = (TextView) dialog.findViewById(R.id.coins_total);
                tv.setTypeface(tf);
                tv.setText(ci.sellPriceCoins + "");
                tv = (TextView) dialog.findViewById(R.id.coin_total);
                tv.setTypeface(tf);
                tv = (TextView) dialog.findViewById(R.id.coin_remove);
                tv.setTypeface(tf);
                
                // The listener is removed before setChecked and reattached afterwards. This way,
                // restoring the stored onOff state (1 means checked) does not fire
                // ItemCheckedListener as if the user had toggled it.
                if (ci.hasSwitch)
                {
                    dialog.findViewById(R.id.toggleButton1).setVisibility(View.VISIBLE);
                    ((ToggleButton) dialog.findViewById(R.id.toggleButton1)).setOnCheckedChangeListener(null);
                    ((ToggleButton) dialog.findViewById(R.id.toggleButton1)).setChecked(ci.onOff == 1);
                    ((ToggleButton) dialog.findViewById(R.id.toggleButton1)).setOnCheckedChangeListener(new ItemCheckedListener(this));
                }
                else
                {
                    dialog.findViewById(R.id.toggleButton1).setVisibility(View.GONE);
                }
                
                break;
            case 8: // Level-up notice
            	
                // Retries while user data is not loaded; otherwise the footer shows the current
                // level.
                if (UserData.getInstance() == null || (UserData.getInstance() != null && UserData.getInstance().data == null))
                {
                    showDialogDelayed(8);
                    break;
                }
                
                ((MessageDialog) dialog).setFooter(UserData.getInstance().data.level + "");
                
                break;
            case 9:
            	if (UserData.getInstance() == null)
            	{
            		showDialogDelayed(9);
            		break;
            	}
            	
            	((MessageDialog) dialog).setDetail(String.format(getResources().getString(R.string.user_info_message), UserData.getInstance().getFirstPlayerId(), UserData.getInstance().getSecondPlayerId()));
            	break;
            case 11:
            	
            	if (dialogData == null)
            	{
            		showDialogDelayed(11);
            		break;
            	}
            	
            	// A missing cage screen or bird surfaces as an exception here, which becomes a
            	// delayed retry instead of a crash.
            	try
            	{
	            	MessageDialog messageDialog = (MessageDialog) dialog;
	            	AnimalActor bird = CageScreen.instance.findBirdById(dialogData.getString("user.bird.id"));
	            	
	            	messageDialog.setMessageResource(R.string.congratulations_text).setDetail(String.format(getResources().getString(R.string.size_up_message), bird.characterInfo.name));
            	}
            	catch (Exception e)
            	{
            		showDialogDelayed(11);
            	}
            	
            	break;
            case 14:
            	
            	if (UserData.getInstance() == null || UserData.getInstance().data == null || CageScreen.instance == null || CageScreen.instance.cage == null)
                {
            		showDialogDelayed(14);
            		break;
                }
            	
            	// Mode 2 with friend rewards present shows those rows with flag false and level
            	// -1. Otherwise the daily rewards show with flag true and the user's level.
            	if (2 == AppConfig.mode && UserData.getInstance().data.social.friendRewards != null)
            	{
            		((RewardDialog) dialog).refreshRows(UserData.getInstance().data.social.friendRewards, false, -1, CageScreen.instance.cage.game);
            	}
            	else
            	{
            		((RewardDialog) dialog).refreshRows(UserData.getInstance().data.dailyRewards, true, UserData.getInstance().data.level, CageScreen.instance.cage.game);
            	}
            	
            	break;
            case 15:
            	// Only waits for user and cage data; the dialog itself is not refreshed here.
            	if (UserData.getInstance() == null || UserData.getInstance().data == null || CageScreen.instance == null || CageScreen.instance.cage == null)
                {
            		showDialogDelayed(15);
            		break;
                }
            	
            	break;
        }
        super.onPrepareDialog(id, dialog);
    }
    
    /**
     * Each retry posts a DismissDialogTask carrying the dialog id to the activity's handler,
     * delayed by 100 ms.
     */
    private void showDialogDelayed(int dialogId)
    {
    	handler.postDelayed(new DismissDialogTask(this, dialogId), 100);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        DebugLog.log("MainActivity requestCode: " + requestCode + " resultCode: " + resultCode);
        
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                // Request code 1 posts ShowToastTask to run 5000 ms later.
                case 1:
                {
                    handler.postDelayed(new ShowToastTask(this), 5000);
                    break;
                }
                    
                // Request code 2 is the Facebook connect started by startFacebookConnect. Only a
                // result with newToken true, for a user who is logged in but not yet
                // Facebook-connected, starts a sign-in sync behind a progress dialog. Any other
                // result is ignored.
                case 2:
                    if (data != null)
                    {
                        boolean newToken = data.getBooleanExtra("newToken", false);
                        
                        if (newToken)
                        {
                            String userId = data.getStringExtra("userId");
                            String userName = data.getStringExtra("userName");
                            String userProfileUrl = data.getStringExtra("userProfileUrl");
                            String userEmail = data.getStringExtra("userEmail");
                            String accessToken = data.getStringExtra("accessToken");
                            
                            if (AppSessionManager.getInstance().isLoggedIn() && !AppSessionManager.getInstance().getUser().isFacebookConnected())
                            {
                                UserSessionRequest userSyncTask = new UserSessionRequest(new UserSyncCallback(this));
                                showProgress("");
                                userSyncTask.signIn(userId, userName, userEmail, userProfileUrl, accessToken);
                            }
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        
        switch (keyCode)
        {
            // Back does not finish the activity here. Without a cage it opens the menu. With a
            // cage it first syncs the cage to the server, then closes an open drawer or, if there
            // is none, opens the menu. Returning true consumes the key.
            case KeyEvent.KEYCODE_BACK:
                if (CageScreen.instance == null)
                {
                    showMenu();
                }
                else
                {
                    CageScreen.instance.syncCageToServer();
                    
                    if (TopPanelView.instance != null && TopPanelView.instance.isDrawerOpen())
                    {
                        TopPanelView.instance.setDrawerOpen(false);
                    }
                    else
                    {
                        showMenu();
                    }
                }
                
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        
        return result;
    }
    
    /**
     * Reuses the retry/exit dialog, dismissing any showing copy first, and resets its text and
     * buttons. With a network and no session it starts a LoginTask reporting to LoginCallback.
     * With a session it drops the dialog, records an analytics event with the user id and calls
     * setSceneFlagAsync(false). With no network it shows the dialog.
     */
    final void checkConnection()
    {
        if (connectionDialog == null)
        {
        	connectionDialog = new MessageDialog(this);
        }
        else
        {
        	connectionDialog.dismiss();
        }
        
        connectionDialog.setDetail("No connection.");
        connectionDialog.setPositiveButtonResource(R.string.error_retry, new ActionClickListener(this));
        connectionDialog.setNegativeButtonResource(R.string.exit_button, new FinishClickListener2(this));
        
        if (NetworkUtils.isNetworkAvailable(this))
        { 
            // The task is created even when already logged in, but started only when not.
            LoginTask sessionTask = new LoginTask(new LoginCallback(this));
            
            if (!AppSessionManager.getInstance().isLoggedIn())
            {
                sessionTask.start();
            }
            else 
            {
                
            	// Any exception from dismiss is ignored; if dismiss throws, connectionDialog is
            	// not cleared.
            	try
            	{
	            	connectionDialog.dismiss();
	            	connectionDialog = null;
            	}
            	catch (Exception e)
            	{
            		
            	}
            	
                AnalyticsTracker.getInstance(this).trackEvent("app_name:birdland,taldetor_id:" + AppSessionManager.getInstance().getUser().getId());
                birdGame.setSceneFlagAsync(false);
            }
            
        }
        else
        {
            connectionDialog.show();
        }
    }
    
    /**
     * Sends fbAppId and method "fbConnect" with CLEAR_TOP and RESET_TASK_IF_NEEDED; the result
     * arrives in onActivityResult under request code 2.
     */
    public void startFacebookConnect()
    {
        Intent intent = new Intent(MainActivity.this, FacebookControllerActivity.class);
        intent.putExtra("fbAppId", "YOUR_FACEBOOK_APP_ID");
        intent.putExtra("method", "fbConnect");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivityForResult(intent, 2);
    }
    
    /**
     * Only when the list grows from empty to one entry does this show dialog 11 with that bundle.
     * For example, queueing A then B shows A while B waits. Nothing in this class removes entries,
     * so once the list is non-empty later calls show nothing from here.
     */
    public void queueBundle(Bundle b)
    {
    	this.pendingBundles.add(b);
    	
    	if (this.pendingBundles.size() == 1)
    	{
	    	this.showDialogWithData(11, b);
    	}
    }
    
    /**
     * The menu dialog is built once and reused on later calls.
     */
    final void showMenu()
    {
		if (menuDialog == null)
		{
			menuDialog = Dialogs.createMenuDialog(this);
		}
		
		menuDialog.show();
    }
    
    /**
     * Each call creates a new loading dialog that cannot be cancelled, with BackKeyListener2
     * receiving its key events.
     */
    public void showProgress(String msg)
    {
    	progressDialog = new LoadingDialog(this);
    	progressDialog.setCancelable(false);
    	progressDialog.setOnKeyListener(new BackKeyListener2(this));
    	progressDialog.show();
    }
    
    /**
     * Errors are ignored, including the case where progressDialog is still null because
     * showProgress never ran.
     */
    public void dismissProgress()
    {
    	try
    	{
    		progressDialog.dismiss();
    	}
    	catch (Exception e)
    	{
    	}
    }
}
