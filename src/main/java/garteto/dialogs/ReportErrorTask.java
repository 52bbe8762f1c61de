package garteto.dialogs;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.util.Dialogs;

class ReportErrorTask implements Runnable {
    final FriendsLoadTask owner;
    private final Exception error;

    ReportErrorTask(FriendsLoadTask owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        BirdlandScene.getInstance().mainActivity.dismissProgress();
        BirdlandScene.getInstance().showErrorDialog(1, Dialogs.stackTraceToString(error));
    }
}
