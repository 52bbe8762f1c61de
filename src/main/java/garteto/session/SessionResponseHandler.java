/*
 * Turns server session responses into the shared AppSessionManager state and keeps a file cache of
 * them. handleAuthResponse requires six parts: user, app, app_ext, app_user, achievements and
 * awards. It loads them into the manager, marks the session AUTHENTICATED, persists it, may show
 * an update notification or dialog, updates the ad config, and writes the cache when the manager
 * is persistent. restoreSession replays the same load from that cache without any network call,
 * clearCachedSession overwrites the cache, and handleAppExtResponse refreshes only the extension
 * part. Every update check goes through isUpdateRequired, which compares a server version with the
 * installed one.
 */
package garteto.session;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import garteto.ads.AdConfig;
import garteto.model.AppExtInfo;
import garteto.model.AppUser;
import garteto.model.AppUserItem;
import garteto.model.Award;
import garteto.model.AwardList;
import garteto.model.UserSession;
import garteto.report.ErrorReporter;
import garteto.promo.FileJsonStore;
import garteto.promo.ResourceHelper;
import garteto.util.StorageHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionResponseHandler {

    void handleAuthResponse(JSONObject resp) {
        try {
            AppSessionManager sessionManager = AppSessionManager.getInstance();
            
            JSONObject user = resp.optJSONObject("user");
            JSONObject app = resp.optJSONObject("app");
            JSONObject appExt = resp.optJSONObject("app_ext");
            JSONObject appUser = resp.optJSONObject("app_user");
            JSONArray appUserItemsObject = resp.optJSONArray("app_user_items");
            
            // A missing "app_user_items" becomes an empty array, so AdConfig.update always
            // receives an array.
            if (appUserItemsObject==null) appUserItemsObject=new JSONArray();
            
            JSONArray achievements = resp.optJSONArray("achievements");
            JSONArray awards = resp.optJSONArray("awards");
            
            FileJsonStore jsonStore = new FileJsonStore();
            Context context = AppSessionManager.getInstance().getContext();
            
            // State becomes FAILED before the throw; the outer catch then rethrows the same
            // exception through sneakyThrow.
            if (user == null || app == null || appExt == null ||
                    appUser==null || achievements==null || awards==null) {
                sessionManager.setState(SessionState.FAILED);
                throw new Exception(new StringBuilder().append("Session authentication faile while parsing response  ").append("").toString());
            }

            // The order matters: setAppExt must run before isUpdateRequired and
            // showUpdateNotification, because both read the extension back from the manager rather
            // than from newExt.
            UserSession userSession = sessionManager.getUserSession();
            userSession.loadFrom(user);
            userSession.setLoggedIn(true);

            sessionManager.getAppCredentials().loadFrom(app);
            
            AppExtInfo newExt = new AppExtInfo(appExt);

            sessionManager.setAppExt(newExt);

            sessionManager.setAppUser(new AppUser(appUser));           
           
            storeAwards(awards);
            
            // The manager's app user items are built from the achievements array;
            // appUserItemsObject is passed only to AdConfig.
            storeAppUserItems(achievements);
            
            // Here the state is set before persist; restoreSession does these two steps in the
            // reverse order.
            sessionManager.setState(SessionState.AUTHENTICATED);

            sessionManager.persist();
           
            if (isUpdateRequired()) {
                SharedPreferences prefs = context.getSharedPreferences("taldetor", Context.MODE_PRIVATE);
                // The notification shows when the user preference is on (true by default), when an
                // update is forced, or when the settings contain "skip_user_prefs" set to true.
                if (prefs.getBoolean("user_pref_update_is_on", true) || newExt.isForceUpdate() || (newExt.getSettings() != null && newExt.getSettings().has("skip_user_prefs") && newExt.getSettings().optBoolean("skip_user_prefs", true))) {
                	showUpdateNotification();
                }
                // Because && binds tighter than ||, this reads as: preference-or-skip AND a
                // version newer than the last one shown, OR a forced update. Example: preference
                // off, no skip and not forced gives no dialog; forced gives the dialog every time,
                // whatever version is stored.
                if ((prefs.getBoolean("user_pref_update_is_on", true) || (newExt.getSettings() != null && newExt.getSettings().has("skip_user_prefs") && newExt.getSettings().optBoolean("skip_user_prefs", true))) && newExt.getVersionCode() > prefs.getInt("lastUpdateDialogVersion", 0) || newExt.isForceUpdate()) {
                    if (newExt.getSettings() == null || !newExt.getSettings().optBoolean("skip_update_dialog", false))
                    	showUpdateDialog(AppSessionManager.getInstance().getContext());
                    // The version is recorded even when "skip_update_dialog" suppressed the
                    // dialog, so that version does not qualify again unless the update is forced.
                    prefs.edit().putInt("lastUpdateDialogVersion", newExt.getVersionCode()).commit();
                }

            }
            // Failures from here on are reported but do not undo the AUTHENTICATED state set
            // above.
            try {
                AdConfig.update(appUserItemsObject);
                if (AppSessionManager.getInstance().isPersistent()) {
                    jsonStore.writeJsonObject(context, "si_user", user);             
                    jsonStore.writeJsonObject(context, "si_app", app);             
                    jsonStore.writeJsonObject(context, "si_app_ext", appExt);
                    jsonStore.writeJsonObject(context, "si_app_user", appUser);
                    jsonStore.writeJsonArray(context, "si_awards", awards);
                    jsonStore.writeJsonArray(context, "si_achievements", achievements);
                }   
                
            } catch (Exception e) {           
                e.printStackTrace();
                context = AppSessionManager.getInstance().getContext(); 
                // Only when less than one byte of storage is left is the info activity launched,
                // by class name, in a new task; otherwise the error is only reported.
                if(StorageHelper.getAvailableBytes(context) < 1) {                
                    Intent intent = new Intent();
                    intent.setClassName(context, "com.taldetor.android.activity.InfoDialogActivity");
                    intent.putExtra("title", "Error");
                    intent.putExtra("desc", "Not space left in Phone internal storage!");
                    intent.putExtra("message", "Application needs internal storage for working properly.\nPlease free several megabytes from internal storage.");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                ErrorReporter.report(context, e, new StringBuilder().append(sessionManager.getUserSession().getName()).append("").toString());         
            }
        } catch (Throwable thrown) {
            // rethrows checked exceptions without declaring them
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds the session from the cache files written by handleAuthResponse.
     */
    void restoreSession() throws JSONException {
        AppSessionManager sessionManager = AppSessionManager.getInstance();

        FileJsonStore jsonStore = new FileJsonStore();
        JSONObject user = jsonStore.readJsonObject(AppSessionManager.getInstance().getContext(), "si_user", null);
        JSONObject app = jsonStore.readJsonObject(AppSessionManager.getInstance().getContext(), "si_app", null);
        JSONObject appExt = jsonStore.readJsonObject(AppSessionManager.getInstance().getContext(), "si_app_ext", null);
        JSONObject appUser = jsonStore.readJsonObject(AppSessionManager.getInstance().getContext(), "si_app_user", null);
        JSONArray  appUserItems = jsonStore.readJsonArray(AppSessionManager.getInstance().getContext(), "si_app_user_items", new JSONArray());
        JSONArray  achievements = jsonStore.readJsonArray(AppSessionManager.getInstance().getContext(), "si_achievements", null);
        JSONArray  awards = jsonStore.readJsonArray(AppSessionManager.getInstance().getContext(), "si_awards", null);

        if (user == null || app == null || appExt == null ||
                appUser==null || achievements==null || awards==null) {
            // If any required cached part is missing, the method returns with the manager state
            // unchanged.
            return;
        }

        UserSession userSession = sessionManager.getUserSession();
        userSession.loadFrom(user);
        userSession.setLoggedIn(true);
        
        sessionManager.getAppCredentials().loadFrom(app);

        AppExtInfo newExt = new AppExtInfo(appExt);

        sessionManager.setAppExt(newExt);
        
        sessionManager.setAppUser(new AppUser(appUser));
                
        storeAwards(awards);
        
        storeAppUserItems(achievements);
              
        sessionManager.persist();
        
        // The state is set after persist, unlike in handleAuthResponse.
        sessionManager.setState(SessionState.AUTHENTICATED);
       
        if (isUpdateRequired()) {
            SharedPreferences prefs = sessionManager.getContext().getSharedPreferences("taldetor", Context.MODE_PRIVATE);
            // Unlike handleAuthResponse, this path shows no dialog, and the notification can also
            // be suppressed by "skip_update_notice".
            if ((prefs.getBoolean("user_pref_update_is_on", true) || newExt.isForceUpdate() || (newExt.getSettings() != null && newExt.getSettings().has("skip_user_prefs") && newExt.getSettings().optBoolean("skip_user_prefs", true))) && (newExt.getSettings() == null || !newExt.getSettings().optBoolean("skip_update_notice", false))) {
            	showUpdateNotification();
            }
        }
    }
    
    /**
     * Overwrites every session cache key with null, including "si_app_user_items", which
     * restoreSession reads.
     */
    void clearCachedSession() {
        FileJsonStore jsonStore = new FileJsonStore();
        
        jsonStore.writeJsonObject(AppSessionManager.getInstance().getContext(), "si_user", null);             
        jsonStore.writeJsonObject(AppSessionManager.getInstance().getContext(), "si_app", null);             
        jsonStore.writeJsonObject(AppSessionManager.getInstance().getContext(), "si_app_ext", null);
        jsonStore.writeJsonObject(AppSessionManager.getInstance().getContext(), "si_app_user", null);
        jsonStore.writeJsonArray (AppSessionManager.getInstance().getContext(), "si_app_user_items", null);
        jsonStore.writeJsonArray (AppSessionManager.getInstance().getContext(), "si_awards", null);
        jsonStore.writeJsonArray (AppSessionManager.getInstance().getContext(), "si_achievements", null); 
    }

    void handleAppExtResponse(JSONObject resp) throws JSONException {
        AppSessionManager sessionManager = AppSessionManager.getInstance();
        JSONObject appExt = resp.optJSONObject("app_ext");
        FileJsonStore jsonStore = new FileJsonStore();
        
        // A response without "app_ext" changes nothing.
        if (appExt != null) {
            AppExtInfo newExt = new AppExtInfo(appExt);
            sessionManager.setAppExt(newExt);
            
            // The raw JSON is cached, not newExt, so restoreSession can rebuild the same
            // AppExtInfo from it.
            if (AppSessionManager.getInstance().isPersistent()) {
                jsonStore.writeJsonObject(AppSessionManager.getInstance().getContext(), "si_app_ext", appExt);
            }

            if (isUpdateRequired()) {
                SharedPreferences prefs = sessionManager.getContext().getSharedPreferences("taldetor", Context.MODE_PRIVATE);
                if ((prefs.getBoolean("user_pref_update_is_on", true) || newExt.isForceUpdate() || (newExt.getSettings() != null && newExt.getSettings().has("skip_user_prefs") && newExt.getSettings().optBoolean("skip_user_prefs", true))) && (newExt.getSettings() == null || !newExt.getSettings().optBoolean("skip_update_notice", false))) {
                	showUpdateNotification();
                }
            }
        }
    }
    
    void storeAppUserItems(JSONArray items) throws JSONException {
        List<AppUserItem> appUserItems = new ArrayList<AppUserItem>();
        // getJSONObject throws a JSONException when an element is not an object, and that aborts
        // the whole replacement; an empty array stores an empty list.
        for (int i=0; i<items.length(); i++) {
            AppUserItem item = new AppUserItem(items.getJSONObject(i));
            appUserItems.add(item);
        }
        AppSessionManager.getInstance().setAppUserItems(appUserItems);
    }

    void storeAwards(JSONArray jsonArrayAwards) throws JSONException {
        AwardList awardList = new AwardList();
        for (int i=0; i<jsonArrayAwards.length(); i++) {
            Award award = new Award(jsonArrayAwards.getJSONObject(i));
            awardList.add(award);
        }
        // The award list is replaced as a whole rather than merged.
        AppSessionManager.getInstance().setAwards(awardList);
    }

    boolean isUpdateRequired() {
        Context context = AppSessionManager.getInstance().getContext();
        AppExtInfo appExtInfo = AppSessionManager.getInstance().getAppExt();
        // Stays 0 unless the settings contain a market entry, so without one only a forced update
        // returns true.
        int v = 0;

        PackageManager mgr = context.getPackageManager();
        boolean result = false;
        try {
            PackageInfo pInfo = mgr.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The key is "<targetMarket>_market", where targetMarket comes from the manager
            // properties and defaults to "google".
            String targetMarket = AppSessionManager.getInstance().getProperties().getProperty("targetMarket", "google");
            if (appExtInfo.getSettings() != null && appExtInfo.getSettings().has(targetMarket + "_market")) {
                JSONObject marketObj = appExtInfo.getSettings().optJSONObject(targetMarket + "_market");
                // Example: {"google_market":{"v":42}} with an installed versionCode of 40 gives 42
                // > 40, which is true; a market entry without "v" falls back to the extension's
                // version code.
                if (marketObj.has("v")) {
                    v = marketObj.optInt("v");
                }
                else {
                    v = appExtInfo.getVersionCode();
                }
            }

            // This line runs only after getPackageInfo succeeds, so a NameNotFoundException
            // returns false even when the update is forced.
            result = appExtInfo.isForceUpdate() ? true : v > pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    void showUpdateNotification() {
        Context context = AppSessionManager.getInstance().getContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        AppSessionManager sessionManager = AppSessionManager.getInstance();
        
        AppExtInfo newExt = sessionManager.getAppExt();
        String epPlaceholder = "Update Available";
        
        // The ticker and the text both fall back to "Update Available" when the update message is
        // null or empty.
        String tickerText = newExt.getUpdateMessage()==null || "".equals(newExt.getUpdateMessage()) ? epPlaceholder : newExt.getUpdateMessage();

        long when = System.currentTimeMillis();
        Notification notification = null;

        String title = "Update " + sessionManager.getAppCredentials().getName();

        String notificationText = null;
        if(sessionManager.getAppExt().getUpdateMessage() != null && !"".equals(sessionManager.getAppExt().getUpdateMessage()))
            notificationText = sessionManager.getAppExt().getUpdateMessage();
        else 
            notificationText = "Update Available";

        int iconId = android.R.drawable.ic_dialog_info;

        // Uses the app's drawable named "icon" when it exists, and otherwise the system info icon.
        if (ResourceHelper.hasResource(context, "drawable", "icon")) {
            iconId = ResourceHelper.getResourceId(context, "drawable", "icon");
        }

        notification = new Notification(iconId, tickerText, when);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
        notificationIntent.setData(Uri.parse("market://details?id=" + newExt.getAppId()));
        // Tapping the notification opens the market details page for the extension's app id.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        notification.contentIntent = contentIntent; notification.extras.putCharSequence(Notification.EXTRA_TITLE, title); notification.extras.putCharSequence(Notification.EXTRA_TEXT, notificationText);

        // The icon id also serves as the notification id, so a later update notice replaces the
        // earlier one instead of stacking.
        nm.notify(iconId, notification);
    }

    private void showUpdateDialog(Context context) {
        try {
            // The activity is looked up by name, so if it is absent only a stack trace is printed
            // and nothing is shown.
            Class<?> cls = Class.forName("com.taldetor.android.activity.UpdateAvailableActivity");
            Intent intent = new Intent(context, cls);
            // NEW_TASK is needed because the manager's context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
