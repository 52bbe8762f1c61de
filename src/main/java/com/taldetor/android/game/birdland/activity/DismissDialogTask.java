/*
 * Runnable that dismisses one MainActivity dialog by id. Any exception is printed rather than
 * thrown, so a failed dismiss never escapes the runnable.
 */
package com.taldetor.android.game.birdland.activity;

class DismissDialogTask implements Runnable {
    final MainActivity activity;
    private final int dialogId;

    DismissDialogTask(MainActivity activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void run() {
        try {
            activity.dismissDialog(dialogId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
