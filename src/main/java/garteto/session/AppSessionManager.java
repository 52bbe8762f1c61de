package garteto.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import garteto.account.AppCredentials;
import garteto.api.ApiClient;
import garteto.api.ApiRequest;
import garteto.model.AppExtInfo;
import garteto.model.AppMarket;
import garteto.model.AppUser;
import garteto.model.AppUserItem;
import garteto.model.AwardList;
import garteto.model.DeviceInfo;
import garteto.model.UserSession;

public class AppSessionManager {
    private static AppSessionManager instance;

    private final Context context;
    private final ApiClient apiClient;
    private final SharedPreferences prefs;
    private final DeviceInfo deviceInfo;
    private final UserSession userSession = new UserSession();
    private final Map<String, Object> sessionData = new HashMap<String, Object>();
    private final List<ApiRequest> pending = new ArrayList<ApiRequest>();
    private ExecutorService worker;
    private volatile boolean running;
    private volatile boolean persistent;
    private volatile SessionState state = SessionState.NONE;
    private Properties properties = new Properties();
    private AppCredentials credentials;
    private volatile AppExtInfo appExt = new AppExtInfo(null);
    private AppUser appUser;
    private List<AppUserItem> appUserItems = new ArrayList<AppUserItem>();
    private AwardList awards = new AwardList();
    private AppMarket appMarket;

    public AppSessionManager(Context context, ApiClient apiClient) {
        this.context = context;
        this.apiClient = apiClient;
        this.prefs = context.getSharedPreferences("taldetor", Context.MODE_PRIVATE);
        String deviceId = prefs.getString("device_id", null);
        this.deviceInfo = new DeviceInfo(deviceId != null ? deviceId : UUID.randomUUID().toString());
    }

    public static AppSessionManager getInstance() {
        return instance;
    }

    public static void setInstance(AppSessionManager manager) {
        instance = manager;
    }

    public static boolean needsRefresh() {
        return instance == null || instance.state != SessionState.AUTHENTICATED;
    }

    public synchronized void start() {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "session");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        running = true;
        for (ApiRequest request : pending) submit(request);
        pending.clear();
    }

    public boolean isRunning() {
        return running;
    }

    synchronized void execute(ApiRequest request) {
        if (running) submit(request);
        else pending.add(request);
    }

    private void submit(final ApiRequest request) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                apiClient.execute(request);
            }
        });
    }

    public void saveSession() {
        prefs.edit().putString("device_id", deviceInfo.getDeviceId()).commit();
    }

    public void persist() {
        persistent = true;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public boolean isLoggedIn() {
        return state == SessionState.AUTHENTICATED && userSession.isEnabled();
    }

    public Context getContext() {
        return context;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setSettings(Properties properties) {
        this.properties = properties;
    }

    public AppExtInfo getSettings() {
        return appExt;
    }

    public void setCredentials(AppCredentials credentials) {
        this.credentials = credentials;
    }

    public AppCredentials getAppCredentials() {
        return credentials;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public UserSession getUser() {
        return userSession;
    }

    public UserSession getCurrentUser() {
        return userSession;
    }

    public UserSession getAccount() {
        return userSession;
    }

    public UserSession getSession() {
        return userSession;
    }

    public boolean hasSession() {
        return userSession.isValid();
    }

    public Map<String, Object> getSessionData() {
        return sessionData;
    }

    public SessionState getState() {
        return state;
    }

    public void setState(SessionState state) {
        this.state = state;
    }

    public AppExtInfo getAppExt() {
        return appExt;
    }

    public void setAppExt(AppExtInfo appExt) {
        this.appExt = appExt;
    }

    public void setAppUser(AppUser appUser) {
        this.appUser = appUser;
    }

    public List<AppUserItem> getAppUserItems() {
        return appUserItems;
    }

    public void setAppUserItems(List<AppUserItem> appUserItems) {
        this.appUserItems = appUserItems;
    }

    public void setAwards(AwardList awards) {
        this.awards = awards;
    }

    public void setAppMarket(AppMarket appMarket) {
        this.appMarket = appMarket;
    }
}
