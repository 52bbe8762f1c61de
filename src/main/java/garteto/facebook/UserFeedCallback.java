/*
 * When the request completes, posts an AccountRemovalTask to the owner's handler, so the follow-up
 * runs on that handler's thread.
 */
package garteto.facebook;

import garteto.facebook.BaseRequestListener;

class UserFeedCallback extends BaseRequestListener
{
    final LoginController owner;

    UserFeedCallback(LoginController fb)
    {
        this.owner = fb;
    }

    @Override
    public void onComplete(String response, Object state)
    {
        owner.handler.post(new AccountRemovalTask(this));
    }
}
