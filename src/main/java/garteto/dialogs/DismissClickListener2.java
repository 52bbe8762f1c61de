package garteto.dialogs;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final FriendsDialog owner;
    private final MessageDialog dialog;

    DismissClickListener2(FriendsDialog owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
