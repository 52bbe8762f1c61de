package garteto.dialogs;

import garteto.game.RewardNotifier;
import garteto.game.UserData;
import garteto.model.Goal;

class ClaimGoalTask implements Runnable {
    final MissionsDialog owner;
    private final Goal goal;

    ClaimGoalTask(MissionsDialog owner, Goal goal) {
        this.owner = owner;
        this.goal = goal;
    }

    @Override
    public void run() {
        RewardNotifier.getInstance().showReward(11, goal, true);
        UserData.getInstance().claimGoals();
    }
}
