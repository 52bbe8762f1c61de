/*
 * Single background consumer of BirdlandApi.pendingRequests that sends one request at a time in
 * queue order. It reads the head without removing it and sends it as GET or POST. On success it
 * calls the listener, applies any server events, and then dequeues the request. On network,
 * protocol or 5xx failure, it posts a UI task and waits, leaving the request at the head so the
 * next wake-up retries it. A response that cannot be parsed clears the whole queue, triggers a
 * reset dialog and an error report, and calls onFailure.
 */
package garteto.api;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;

import java.io.IOException;

import garteto.game.UserData;
import garteto.promo.NetworkUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RequestWorker extends Thread {
    /**
     * Created on first use and reused for every later request.
     */
    private DefaultHttpClient httpClient;

    public RequestWorker() {
        // Daemon, so this thread does not keep the process alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            QueuedRequest currentRequest;
            String responseStr;
            try {
                synchronized (BirdlandApi.pendingRequests) {
                    // The wait happens only when the queue is empty. Any notify ends it, so the
                    // size is checked again below.
                    if (BirdlandApi.pendingRequests.size() == 0) {
                        BirdlandApi.pendingRequests.wait();
                    }
                }
                if (BirdlandApi.pendingRequests.size() == 0) {
                    if (Thread.interrupted()) {
                        return;
                    }
                    continue;
                } else {
                    synchronized (BirdlandApi.pendingRequests) {
                        // The head is read but not removed, so a failed request is retried by a
                        // later pass.
                        currentRequest = (QueuedRequest) BirdlandApi.pendingRequests.get(0);
                    }
                }
                if (httpClient == null) {
                    httpClient = new DefaultHttpClient();
                }
                HttpRequestBase httpGet = null;
                if (currentRequest.method == 2) {
                    httpGet = new HttpGet(currentRequest.url);
                } else if (currentRequest.method == 1) {
                    httpGet = new HttpPost(currentRequest.url);
                    ((HttpPost) httpGet).setEntity(currentRequest.body);
                }
                httpGet.setParams(BirdlandApi.httpParams);
                // Stays -1 until a status line is read.
                int statusCode = -1;
                responseStr = null;
                try {
                    BirdlandApi.logResponse(currentRequest, null, currentRequest.tag);
                    HttpResponse response = httpClient.execute(httpGet);
                    statusCode = response.getStatusLine().getStatusCode();
                    // Any status of 500 or above skips body parsing and goes to the server error
                    // path.
                    if (statusCode >= 500) {
                        throw new ServerDownException("Server is down, statusCode: " + statusCode);
                    }
                    responseStr = NetworkUtils.readResponse(response);
                    JSONObject object = null;
                    try {
                        object = new JSONObject(responseStr);
                    } catch (JSONException e) {
                        // A body that is a top-level array, such as [1,2], is wrapped as
                        // {"values":[1,2]}. If neither parse works, the JSONException handler
                        // runs.
                        JSONArray jsonArray = new JSONArray(responseStr);
                        object = new JSONObject();
                        object.put("values", jsonArray);
                    }
                    if (currentRequest.listener != null) {
                        currentRequest.listener.onSuccess(object);
                    }
                    // Server events are applied after onSuccess, so the listener sees the response
                    // before UserData is updated.
                    if (object.has("events")) {
                        UserData.getInstance().applyServerUpdate(object.getJSONObject("events"));
                    }
                    synchronized (BirdlandApi.pendingRequests) {
                        // The request is removed only after its listener and event update finish
                        // without throwing.
                        BirdlandApi.pendingRequests.remove(currentRequest);
                    }
                    BirdlandApi.logResponse(currentRequest, object, currentRequest.tag);
                } catch (ClientProtocolException e2) {
                    e2.printStackTrace();
                    BirdlandScene.getInstance().activity.runOnUiThread(new ClientErrorTask(this));
                    synchronized (BirdlandApi.pendingRequests) {
                        // Blocks until notifyQueue or a new request wakes the worker; the loop
                        // then retries the same head.
                        BirdlandApi.pendingRequests.wait();
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                    BirdlandScene.getInstance().activity.runOnUiThread(new NetworkErrorTask(this));
                    synchronized (BirdlandApi.pendingRequests) {
                        BirdlandApi.pendingRequests.wait();
                    }
                } catch (ServerDownException e4) {
                    e4.printStackTrace();
                    BirdlandScene.getInstance().activity.runOnUiThread(new ServerErrorTask(this, statusCode));
                    synchronized (BirdlandApi.pendingRequests) {
                        BirdlandApi.pendingRequests.wait();
                    }
                } catch (JSONException e5) {
                    e5.printStackTrace();
                    synchronized (BirdlandApi.pendingRequests) {
                        // All queued requests are dropped, including ones unrelated to the bad
                        // response. This path is also taken when onSuccess or the event update
                        // throws JSONException.
                        BirdlandApi.pendingRequests.clear();
                    }
                    BirdlandScene.getInstance().runOnUiThread(new ApiResetTask(this));
                    if (responseStr != null) {
                        try {
                            // Only the first 600 characters of the body are reported; for a
                            // 250-character body, all of it is sent.
                            BirdlandApi.reportException(responseStr.substring(0, responseStr.length() >= 600 ? 600 : responseStr.length()), BirdlandScene.getInstance().activity);
                        } catch (Exception e6) {
                        }
                    }
                    if (currentRequest.listener != null) {
                        currentRequest.listener.onFailure(responseStr, e5);
                    }
                    BirdlandApi.logResponse(currentRequest, null, currentRequest.tag);
                    synchronized (BirdlandApi.pendingRequests) {
                        BirdlandApi.pendingRequests.wait();
                    }
                }
            } catch (InterruptedException e8) {
                DebugLog.log("api is interapted " + e8);
                return;
            }
            // Checked after each pass so an interrupt that arrives outside a wait also stops the
            // loop.
            if (Thread.interrupted()) {
                return;
            }
        }
    }
}
