/*
 * Sets up the app's account session from the taldetor.properties asset. init() reads the uid,
 * secret and debug flag, builds the API URL, then creates and starts the AppSessionManager
 * singleton with credentials and settings. It then records install and update state and starts a
 * SessionSaveThread. The static install flags and versionCode hold the results for other code to
 * read. getInstance() returns one lazily created manager, and init() must be called on it before
 * getSetting() returns configured values.
 */
package garteto.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import com.taldetor.android.DebugLog;
import garteto.account.AppCredentials;
import garteto.api.ApiClient;
import garteto.promo.CryptoHelper;
import garteto.promo.HashUtil;
import garteto.util.AppConfig;

public class TaldetorManager
{
    private static final String TAG = TaldetorManager.class.getSimpleName() + " - ";
    
    /**
     * Empty until init() replaces it, so before then getSetting() returns null for every key.
     */
    private Properties properties = new Properties();

    public static boolean freshInstall = false;
    public static boolean updateInstall = false;

    public static int versionCode = 0;

    private HashUtil taldetorCallbacks;
    private CryptoHelper taldetorServices;

    /**
     * Default constructor. Please use {@link #init(Context)}
     */
    public TaldetorManager()
    {
        taldetorCallbacks = new HashUtil("Acme");
        taldetorServices = new CryptoHelper("Acme");
    }

    /**
     * Initialize TaldetorManager
     * @param context Application context
     */
    public void init(Context context)
    {
        properties = new Properties();
        // A missing or unreadable asset aborts init() with IllegalStateException before any
        // session is set up.
        try (InputStream in = context.getAssets().open("taldetor.properties"))
        {
            properties.load(in);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }

        String uid = properties.getProperty("uid", null);
        String secret = properties.getProperty("secret", null);
        // Both keys are required; if either is absent, init() stops before the session is created.
        if (uid == null || secret == null)
        {
            throw new IllegalStateException("Acme uid or secret is not provided!");
        }
        DebugLog.uid = uid;

        // Only the exact string "true" enables debug logging; a missing key defaults to false.
        DebugLog.logDebugEnabled = properties.getProperty("debugLogEnabled", "false").equals("true");
        DebugLog.log(TAG, "logDebugEnabled:", DebugLog.logDebugEnabled);

        URL apiUrl;
        try
        {
            // Debug mode selects api1/index.php instead of api/index.php under the account API
            // base URL.
            apiUrl = new URL(AppConfig.accountApiUrl + (DebugLog.logDebugEnabled ? "api1/index.php" : "api/index.php"));
        }
        catch (MalformedURLException e)
        {
            throw new IllegalStateException(e);
        }

        ApiClient apiClient = new ApiClient(apiUrl);

        AppSessionManager appSessionManager = new AppSessionManager(context, apiClient);
        AppCredentials appCredentials = new AppCredentials(uid);
        // The manager is registered as the singleton first, because the following calls reach it
        // through getInstance().
        AppSessionManager.setInstance(appSessionManager);
        AppSessionManager.getInstance().setCredentials(appCredentials);

        AppSessionManager.getInstance().setSettings(properties);

        AppSessionManager.getInstance().start();

        // Runs after the session starts and stores the current version code for the next launch to
        // compare against.
        checkAppVersion2(context, uid);

        new SessionSaveThread(this).start();
    }

    private static TaldetorManager instance;

    public static TaldetorManager getInstance()
    {
        if (instance == null) instance = new TaldetorManager();
        return instance;
    }

    public void refresh()
    {
        flushQueue();
    }

    /**
     * Calls start() only when the session manager reports it is running; a manager that is not
     * running is left alone.
     */
    public static void flushQueue(){
    	AppSessionManager appManager = AppSessionManager.getInstance();
    	if(appManager.isRunning())
    		appManager.start();
    }
    
    public String getSetting(String key)
    {
        return properties.getProperty(key);
    }

    private void checkAppVersion2(Context context, String uid)
    {
        // The preferences file is named by the app uid, so stored version codes are kept per uid.
        SharedPreferences sessionPrefs = context.getSharedPreferences(uid, 0);
        int storeVersionCode = sessionPrefs.getInt("versionCode", 0);
        PackageManager pm = context.getPackageManager();
        try
        {
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A stored code of 0 means no earlier launch was recorded. For example, stored 0 and
            // package 5 give freshInstall true and updateInstall false.
            freshInstall = storeVersionCode == 0;
            versionCode = packInfo.versionCode;
            // For example, stored 5 and package 6 give updateInstall true, while stored 6 and
            // package 6 give false.
            updateInstall = packInfo.versionCode > storeVersionCode && !freshInstall;

            DebugLog.log(TAG, "checkAppVersion() - versionCode:" + packInfo.versionCode + " storeVersionCode:" + storeVersionCode + " freshInstall:" + freshInstall + " updateInstall:" + updateInstall);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // as we are reading our own app package this situation will not arise
            e.printStackTrace();
        }
        // Written after the comparison, so the next launch compares against this version.
        sessionPrefs.edit().putInt("versionCode", versionCode).commit();
    }

}
