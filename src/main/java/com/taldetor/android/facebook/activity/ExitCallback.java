/*
 * Session callback owned by ConfirmExitListener. onSuccess casts the request to
 * UserSessionRequest, so any other SessionRequest type throws ClassCastException, and onError
 * takes no action.
 */
package com.taldetor.android.facebook.activity;

import garteto.session.SessionCallback;
import garteto.session.SessionRequest;
import garteto.session.UserSessionRequest;

class ExitCallback
    implements SessionCallback
{
    final ConfirmExitListener owner;

    ExitCallback(ConfirmExitListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess(SessionRequest sessionRequest)
    {
        ((UserSessionRequest)sessionRequest).isLoggedIn();
    }

    @Override
    public void onError(SessionRequest sessionRequest, Exception exception)
    {
    }
}
