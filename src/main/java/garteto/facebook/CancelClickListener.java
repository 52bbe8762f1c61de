package garteto.facebook;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AccountRemovalTask owner;

    CancelClickListener(AccountRemovalTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        owner.callback.owner.listener.onClose(10001);
    }
}
