package garteto.facebook;

import android.app.Activity;
import android.content.DialogInterface;

import garteto.session.UserSessionRequest;

class RetryClickListener implements DialogInterface.OnClickListener {
    final AccountRemovalTask owner;
    private final Activity activity;

    RetryClickListener(AccountRemovalTask owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserSessionRequest accountHandler = new UserSessionRequest(new TaskCallbackAdapter(this));
        dialog.cancel();
        activity.setResult(129);
        owner.callback.owner.listener.onClose(10001);
        accountHandler.removeFacebookConnection();
    }
}
