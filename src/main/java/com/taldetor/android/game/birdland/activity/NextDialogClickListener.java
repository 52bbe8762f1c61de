/*
 * Click handler for a queue of dialog 11 bundles whose head belongs to the shown dialog. A click
 * dismisses that dialog, removes the head and shows the next bundle. With three queued, one click
 * leaves two; after the last one, nothing is shown.
 */
package com.taldetor.android.game.birdland.activity;

import android.os.Bundle;
import android.view.View;

class NextDialogClickListener implements View.OnClickListener {
    final MainActivity activity;

    NextDialogClickListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.dismissDialog(11);
        this.activity.pendingBundles.remove(0);
        if (this.activity.pendingBundles.size() != 0) {
            this.activity.showDialogWithData(11,
                    (Bundle) this.activity.pendingBundles.get(0));
        }
    }
}
