/*
 * Dismisses the MessageDialog it was built with. The RewardDialog host is stored but not used when
 * a click arrives.
 */
package garteto.dialogs;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final RewardDialog host;
    private final MessageDialog dialog;

    DismissClickListener(RewardDialog host, MessageDialog dialog) {
        super();
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
