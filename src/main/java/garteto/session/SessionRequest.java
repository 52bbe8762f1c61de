package garteto.session;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import garteto.api.ApiRequest;
import garteto.api.ApiResponse;
import garteto.model.UserSession;

import org.json.JSONException;

public abstract class SessionRequest implements SessionHolder {
    private final AppSessionManager sessionManager;
    private final SessionCallback listener;
    private SessionCallback callback;
    private SessionHolder holder;
    boolean authenticating;
    private volatile boolean successful;

    private final RequestListener requestListener = new RequestListener() {
        @Override
        public void onRequestSucceeded(ApiRequest request) {
            complete(request, null);
        }

        @Override
        public void onRequestFailed(ApiRequest request) {
            complete(request, request.getError());
        }
    };

    public SessionRequest(AppSessionManager sessionManager, SessionCallback listener) {
        this.sessionManager = sessionManager;
        this.listener = listener;
    }

    abstract boolean isUserRequired();

    abstract boolean onRequestCompleted(ApiRequest request, ApiResponse response) throws JSONException;

    @Override
    public AppSessionManager getSessionManager() {
        return sessionManager;
    }

    UserSession getSessionUser() {
        return sessionManager.getUserSession();
    }

    void resetSession() {
        new SessionResponseHandler().clearCachedSession();
        getSessionUser().setLoggedIn(false);
        sessionManager.setState(SessionState.NONE);
    }

    RequestListener getListener() {
        return requestListener;
    }

    public boolean isSuccessful() {
        return successful;
    }

    static void setCallback(SessionRequest request, SessionCallback callback) {
        request.callback = callback;
    }

    static void setHolder(SessionRequest request, SessionHolder holder) {
        request.holder = holder;
    }

    void prepareRequest() {
        RequestCallback requestCallback = new RequestCallback(this);
        requestCallback.setRequest(this);
        setCallback(this, requestCallback);
        setHolder(this, this);
    }

    void execute(ApiRequest request) {
        successful = false;
        if (isUserRequired() && !sessionManager.isLoggedIn()) {
            deliver(new IllegalStateException("No session user assigned"));
            return;
        }
        sessionManager.execute(request);
    }

    private void complete(ApiRequest request, Exception error) {
        SessionCallback sessionCallback = holder == null ? null : callback;
        boolean handled = false;
        try {
            if (error != null) {
                if (sessionCallback != null) sessionCallback.onError(this, error);
            } else {
                if (sessionCallback != null) sessionCallback.onSuccess(this);
                ApiResponse response = request.getResponse();
                handled = onRequestCompleted(request, response);
                successful = handled && response.getStatusCode() < 300;
                if (!handled) error = new IOException("Request failed: " + response);
            }
        } catch (Throwable t) {
            successful = false;
            error = t instanceof Exception ? (Exception) t : new IllegalStateException(t);
        }
        deliver(error);
    }

    private void deliver(final Exception error) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) listener.onSuccess(SessionRequest.this);
                else listener.onError(SessionRequest.this, error);
            }
        });
    }
}
