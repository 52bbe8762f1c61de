/*
 * Client for the game server's HTTP API. Most public calls build a signed URL and queue it for one
 * RequestWorker thread, started when the class loads. Results therefore reach the given
 * ResponseListener on that worker thread, not on the caller's thread. The static fields
 * cageOwnerId, currentUserId and syncUserCageId are read each time a request is built, so they
 * must be set before a call that should carry them. syncCage posts a form through enqueueForm and
 * enqueueEntity, and fetchResources runs at once on the caller's thread. pendingRequests is both
 * the queue and the monitor the worker waits on.
 */
package garteto.api;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.DebugLog;
import com.taldetor.android.TaldetorApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;

import garteto.game.UserData;
import garteto.promo.NetworkUtils;
import garteto.util.Dialogs;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;
import garteto.util.AppConfig;

public class BirdlandApi {
    /**
     * Appended as sync_user_cage_id to every sendRequest and form call; while it is null, the text
     * null is sent.
     */
    public static String syncUserCageId = null;
    /**
     * Sent as v on every request, and breeding uses it to pick which parameters to send.
     */
    public static final int apiVersion = TaldetorApplication.versionCode;
    public static String cageOwnerId = null;
    /**
     * Becomes part of every signature, so it must hold the id the server expects before a request
     * is queued.
     */
    public static String currentUserId = null;
    /**
     * Shared by every worker request: two-minute connect and read timeouts and no Nagle delay.
     */
    static final HttpParams httpParams;
    private static RequestWorker requestThread = new RequestWorker();
    /**
     * When a request is queued, any entries here are moved to the front of pendingRequests before
     * it.
     */
    private static LinkedList waitingRequests = new LinkedList();
    /**
     * FIFO queue read by RequestWorker, which takes the head and removes it only after a
     * successful response. Every access is synchronized on this list.
     */
    static LinkedList pendingRequests = new LinkedList();

    static {
        // The worker is started here, so loading the class is enough to begin processing queued
        // calls.
        requestThread.start();
        requestThread.setPriority(4);
        httpParams = new BasicHttpParams();
        // 120000 ms, which is two minutes, for both the connection and the socket read.
        HttpConnectionParams.setConnectionTimeout(httpParams, 120000);
        HttpConnectionParams.setSoTimeout(httpParams, 120000);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
    }

    /**
     * Blocking call that returns the parsed JSON directly and bypasses the queue. Unlike the
     * queued calls, its signature uses the userId argument, not currentUserId.
     */
    public static JSONObject fetchResources(String size, String userId, String cageId, String animQuality) {
        String url = AppConfig.gameApiUrl + "get_resources";
        url = new StringBuilder(String.valueOf(url)).append("&user_id=").append(userId).append("&sync_user_cage_id=").append(cageId).append("&size=").append(size).append("&anim_quality=").append(animQuality).toString();
        // MathUtils.random(1, 1000000) is inclusive at both ends. The nonce is sent as r, and the
        // signature is computed from it.
        String nonce = String.valueOf(MathUtils.random(1, 1000000));
        String signedUrl = new StringBuilder(String.valueOf(url)).append("&sig=").append(Dialogs.md5(new StringBuilder(String.valueOf(nonce)).append("YOUR_API_SALT").append(userId).toString())).append("&r=").append(nonce).append("&v=").append(apiVersion).toString();
        JSONObject response = NetworkUtils.fetchJson(signedUrl);
        logResponse(signedUrl, response, "get_resources");
        return response;
    }

    /**
     * screenSize is read as {height, width}: for {1080, 1920}, the URL gets width=1920 and
     * height=1080.
     */
    public static void getUserInfo(String userId, String taldetorId, String newTaldetorId, int money, int feather, int exp, int[] screenSize, String referrer, ResponseListener responseListener, String lang) {
        // Set before the signature is computed in enqueue, so this request is signed with
        // taldetorId, or with userId when one is given.
        currentUserId = taldetorId;
        String url = AppConfig.gameApiUrl + "get_user_info";
        url = new StringBuilder(String.valueOf(url)).append("&money=").append(money).append("&exp=").append(exp).append("&feather=").append(feather).append("&width=").append(screenSize[1]).append("&height=").append(screenSize[0]).append("&lang=").append(lang).toString();
        // The referrer is only URL-encoded and added when it is neither null nor empty.
        if (!(referrer == null || referrer.equals(""))) {
            url = new StringBuilder(String.valueOf(url)).append("&referrer=").append(URLEncoder.encode(referrer)).toString();
        }
        // When both are given, user_id wins and taldetor_id is not sent.
        if (userId != null) {
            url = new StringBuilder(String.valueOf(url)).append("&user_id=").append(userId).toString();
            currentUserId = userId;
        } else if (taldetorId != null) {
            url = new StringBuilder(String.valueOf(url)).append("&taldetor_id=").append(taldetorId).toString();
        }
        if (newTaldetorId != null) {
            url = new StringBuilder(String.valueOf(url)).append("&update_taldetor_id=").append(newTaldetorId).toString();
        }
        enqueue(url, "get_user_info", responseListener, String.valueOf(MathUtils.random(1, 1000000)));
    }

    /**
     * The parameters shadow the static fields of the same name. Neither static field is read or
     * changed here, and user_id comes from UserData instead of currentUserId.
     */
    public static void getCageInfo(String cageOwnerId, String syncUserCageId, ResponseListener responseListener) {
        String url = AppConfig.gameApiUrl + "get_cage_info";
        String fullUrl = new StringBuilder(String.valueOf(url)).append("&cage_owner_id=").append(cageOwnerId).append("&user_id=").append(UserData.getInstance().data.userId).toString();
        if (syncUserCageId != null) {
            fullUrl = new StringBuilder(String.valueOf(fullUrl)).append("&sync_user_cage_id=").append(syncUserCageId).toString();
        }
        enqueue(fullUrl, "get_cage_info", responseListener, String.valueOf(MathUtils.random(1, 1000000)));
    }

    public static void replaceRemoveUser(String replaceId, String newId, ResponseListener responseListener) {
        // Only replace_id is URL-encoded; new_id is appended as given.
        sendRequest("replace_remove_user", "replace_id=" + URLEncoder.encode(replaceId) + "&new_id=" + newId, responseListener);
    }

    public static void searchUserByName(String text, ResponseListener responseListener) {
        sendRequest("search_user_by_name", "search_text=" + text, responseListener);
    }

    public static void addNeighbor(String neighborId, ResponseListener responseListener) {
        sendRequest("add_neighbor", "neighbor_id=" + neighborId, responseListener);
    }

    public static void removeNeighbor(String neighborId, ResponseListener responseListener) {
        sendRequest("remove_neighbor", "neighbor_id=" + neighborId, responseListener);
    }

    public static void renameUser(String username, ResponseListener responseListener) {
        sendRequest("rename_user_name", "update_name=" + URLEncoder.encode(username), responseListener);
    }

    public static void getRandomUsers(ResponseListener responseListener) {
        sendRequest("get_random_users", "", responseListener);
    }

    public static void buyItem(String itemId, String type, boolean free, String size, ResponseListener responseListener) {
        // The boolean free is sent as 1 or 0.
        sendRequest("buy_item", "item_id=" + itemId + "&position=" + type + "&free=" + (free ? 1 : 0) + "&size=" + size, responseListener);
    }

    public static void setItemsPosition(String json, ResponseListener responseListener) {
        sendRequest("set_items_position", "json=" + URLEncoder.encode(json), responseListener);
    }

    public static void sellParrot(String userParrotId, ResponseListener responseListener) {
        sendRequest("sell_parrot", "user_parrot_id=" + userParrotId, responseListener);
    }

    public static void setParrotName(String userParrotId, String name, ResponseListener responseListener) {
        sendRequest("set_parrot_name", "user_parrot_id=" + userParrotId + "&name=" + URLEncoder.encode(name), responseListener);
    }

    /**
     * stage 1, 2 and 3 map to egg, teenage and adult. Any other value leaves stageName null, which
     * concatenates as the text null.
     */
    public static void buyParrot(String userId, String parrotId, String name, int gender, int stage, String size, String animQuality, ResponseListener responseListener) {
        String stageName = null;
        if (stage == 3) {
            stageName = "adult";
        } else if (stage == 1) {
            stageName = "egg";
        } else if (stage == 2) {
            stageName = "teenage";
        }
        sendRequest("buy_parrot", "user_id=" + userId + "&parrot_id=" + parrotId + "&name=" + URLEncoder.encode(name) + "&gender=" + gender + "&stage=" + stageName + "&size=" + size + "&anim_quality=" + animQuality, responseListener);
    }

    public static void getShopItems(ResponseListener responseListener) {
        sendRequest("get_shop_items", "", responseListener);
    }

    public static void setTheme(String themeId, ResponseListener responseListener) {
        sendRequest("set_theme", "theme_id=" + themeId, responseListener);
    }

    public static void buyTheme(String itemId, String type, String size, ResponseListener responseListener) {
        sendRequest("buy_theme", "item_type=" + type + "&item_id=" + itemId + "&size=" + size, responseListener);
    }

    public static void cleanCage(String userCageId, ResponseListener responseListener) {
        sendRequest("clean_cage", "user_cage_id=" + userCageId, responseListener);
    }

    public static void addCage(int cageIndex, ResponseListener responseListener) {
        sendRequest("add_cage", "cage_index=" + cageIndex, responseListener);
    }

    public static void changeParrotCage(String userParrotId, String userCageId, ResponseListener responseListener) {
        sendRequest("change_parrot_cage", "user_parrot_id=" + userParrotId + "&user_cage_id=" + userCageId, responseListener);
    }

    public static void setCageName(String userCageId, String name, ResponseListener responseListener) {
        sendRequest("set_cage_name", "user_cage_id=" + userCageId + "&name=" + name, responseListener);
    }

    public static void breeding(String fatherId, String motherId, String name, String gender, String size, String animQuality, ResponseListener responseListener) {
        // Servers for version codes below 30 get no size or anim_quality.
        if (apiVersion < 30) {
            sendRequest("breeding", "mother_id=" + motherId + "&father_id=" + fatherId + "&name=" + URLEncoder.encode(name) + "&gender=" + gender, responseListener);
        } else {
            sendRequest("breeding", "mother_id=" + motherId + "&father_id=" + fatherId + "&name=" + URLEncoder.encode(name) + "&gender=" + gender + "&size=" + size + "&anim_quality=" + animQuality, responseListener);
        }
    }

    public static void sellItem(String userItemId, ResponseListener responseListener) {
        sendRequest("sell_item", "user_item_id=" + userItemId, responseListener);
    }

    public static void setOpenChest(String userCageId, ResponseListener responseListener) {
        sendRequest("set_open_chest", "user_cage_id=" + userCageId, responseListener);
    }

    public static void getGoals(ResponseListener responseListener) {
        sendRequest("get_goals", "", responseListener);
    }

    public static void sync(String sync, ResponseListener responseListener) {
        sendRequest("sync", "sync=" + URLEncoder.encode(sync), responseListener);
    }

    /**
     * Zero deltas and null or empty arrays are left out. With money 5, exp 0 and no changes, only
     * money=5 plus the shared ids are posted.
     */
    public static void syncCage(int money, int exp, JSONArray changedItems, JSONArray changedParrots, ResponseListener responseListener) {
        ArrayList params = new ArrayList();
        if (money != 0) {
            params.add(new BasicNameValuePair("money", String.valueOf(money)));
        }
        if (exp != 0) {
            params.add(new BasicNameValuePair("exp", String.valueOf(exp)));
        }
        if (!(changedItems == null || changedItems.length() <= 0)) {
            params.add(new BasicNameValuePair("items", changedItems.toString()));
        }
        if (!(changedParrots == null || changedParrots.length() <= 0)) {
            params.add(new BasicNameValuePair("parrots", changedParrots.toString()));
        }
        // Method 1 makes the worker send a POST with these pairs as the body.
        enqueueForm("sync_cage", params, responseListener, 1);
    }

    /**
     * Wakes the worker without adding work. After a failure the worker is waiting with the failed
     * request still at the head, so this makes it retry that request. The listener argument is not
     * used.
     */
    public static void notifyQueue(ResponseListener responseListener) {
        synchronized (pendingRequests) {
            pendingRequests.notifyAll();
        }
    }

    /**
     * Example: sell_parrot with user_parrot_id=7 becomes gameApiUrl +
     * sell_parrot&cage_owner_id=…&user_id=…&sync_user_cage_id=…&user_parrot_id=7, and enqueue then
     * adds sig, r and v.
     */
    private static void sendRequest(String action, String parameters, ResponseListener responseListener) {
        String url = AppConfig.gameApiUrl + action;
        String fullUrl = new StringBuilder(String.valueOf(url)).append("&cage_owner_id=").append(cageOwnerId).append("&user_id=").append(currentUserId).append("&sync_user_cage_id=").append(syncUserCageId).toString();
        // Calls with no parameters pass an empty string, so no trailing ampersand is added.
        if (!(parameters == null || parameters.equals(""))) {
            fullUrl = new StringBuilder(String.valueOf(fullUrl)).append("&").append(parameters).toString();
        }
        String nonce = String.valueOf(MathUtils.random(1, 1000000));
        enqueue(fullUrl, action, responseListener, nonce);
    }

    /**
     * Shared by every GET path. QueuedRequest defaults to method 2, so these requests go out as
     * GET.
     */
    private static void enqueue(String url, String tag, ResponseListener listener, String nonce) {
        QueuedRequest request = new QueuedRequest();
        request.listener = listener;
        request.url = url;
        request.tag = tag;
        // signature is the hash of the nonce, the salt and the current user id
        request.signature = Dialogs.md5(new StringBuilder(String.valueOf(nonce)).append("YOUR_API_SALT").append(currentUserId).toString());
        // The server gets the nonce as r so it can recompute the signature, and v carries
        // apiVersion.
        request.url = new StringBuilder(String.valueOf(request.url)).append("&sig=").append(request.signature).append("&r=").append(nonce).append("&v=").append(apiVersion).toString();
        // The list is locked while adding and notifying; notifyAll needs the monitor held, and the
        // lock keeps the worker's reads consistent.
        synchronized (pendingRequests) {
            pendingRequests.add(request);
            while (waitingRequests.size() > 0) {
                // addFirst inside the loop puts each polled waiting entry ahead of the ones moved
                // before it.
                pendingRequests.addFirst(waitingRequests.poll());
            }
            pendingRequests.notifyAll();
        }
    }

    /**
     * The three shared ids are added to the caller's list, so that list is changed by this call.
     */
    private static void enqueueForm(String action, ArrayList params, ResponseListener responseListener, int method) {
        params.add(new BasicNameValuePair("cage_owner_id", cageOwnerId));
        params.add(new BasicNameValuePair("user_id", currentUserId));
        params.add(new BasicNameValuePair("sync_user_cage_id", syncUserCageId));
        String nonce = String.valueOf(MathUtils.random(1, 1000000));
        String url = AppConfig.gameApiUrl + action;
        try {
            enqueueEntity(url, action, new UrlEncodedFormEntity(params), responseListener, method, nonce);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same signing and queueing as enqueue, but for a request that carries a body and an explicit
     * method.
     */
    private static void enqueueEntity(String url, String tag, HttpEntity entity, ResponseListener listener, int method, String nonce) {
        QueuedRequest request = new QueuedRequest();
        request.listener = listener;
        request.url = url;
        request.tag = tag;
        request.method = method;
        request.body = entity;
        request.signature = Dialogs.md5(new StringBuilder(String.valueOf(nonce)).append("YOUR_API_SALT").append(currentUserId).toString());
        request.url = new StringBuilder(String.valueOf(request.url)).append("&sig=").append(request.signature).append("&r=").append(nonce).append("&v=").append(apiVersion).toString();
        synchronized (pendingRequests) {
            pendingRequests.add(request);
            while (waitingRequests.size() > 0) {
                pendingRequests.addFirst(waitingRequests.poll());
            }
            pendingRequests.notifyAll();
        }
    }

    /**
     * Reports when no UserData exists yet, or when the server config enables sendHandledErrors. If
     * UserData exists but its data is null, nothing is sent.
     */
    public static void reportException(String stackTrace, Context ctx) {
        if ((UserData.getInstance() != null && UserData.getInstance().data != null && UserData.getInstance().data.config.sendHandledErrors) || UserData.getInstance() == null) {
            new ExceptionReporter(ctx, stackTrace).start();
        }
    }

    /**
     * Runs only when DebugLog.enabled. The worker calls it once with a null response before
     * sending, and again afterwards.
     */
    static void logResponse(Object request, JSONObject response, String method) {
        if (DebugLog.enabled) {
            Log.i("birdland_api", "+++++++++++++++++++++++++++++++++++++");
            try {
                if (request instanceof QueuedRequest) {
                    QueuedRequest qr = (QueuedRequest) request;
                    Log.i("birdland_api", new StringBuilder(String.valueOf(method)).append(":").append(qr.url).toString());
                    // For POST requests, the form body is read back and split into name=value
                    // lines.
                    if (qr.method == 1) {
                        String[] pairs = NetworkUtils.read(qr.body.getContent()).split("&");
                        for (int i = 0; i < pairs.length; i++) {
                            String[] values = pairs[i].split("=");
                            Log.i("birdland_api", new StringBuilder(String.valueOf(values[0])).append("=").append(values[1]).toString());
                        }
                    }
                } else {
                    Log.i("birdland_api", request.toString());
                }
                // With a null response this throws, and the empty catch ends logging after the
                // request lines.
                Log.i("birdland_api", "response: " + response.toString(3));
            } catch (Exception e) {
            }
        }
    }
}
