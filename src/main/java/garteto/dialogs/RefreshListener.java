package garteto.dialogs;

import garteto.cage.CageScreen;
import garteto.util.Timer;
import garteto.util.TimerListener;

class RefreshListener implements TimerListener {
    final ReopenHomeTask owner;

    RefreshListener(ReopenHomeTask owner) {
        this.owner = owner;
    }

    @Override
    public void onTimerFired(Timer sender) {
        if (CageScreen.instance != null)
            CageScreen.instance.shakeGoalButton();
    }
}
