package garteto.facebook;

import garteto.session.SessionCallback;
import garteto.session.SessionRequest;
import garteto.session.UserSessionRequest;

class TaskCallbackAdapter implements SessionCallback {
    final RetryClickListener owner;

    TaskCallbackAdapter(RetryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(SessionRequest request) {
        UserSessionRequest accountHandler = (UserSessionRequest) request;
        accountHandler.isLoggedIn();
    }

    @Override
    public void onError(SessionRequest request, Exception error) {
    }
}
