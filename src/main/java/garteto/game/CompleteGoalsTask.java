package garteto.game;

import java.util.ArrayList;

import org.json.JSONObject;

import com.taldetor.android.DebugLog;

import garteto.database.GameDatabase;
import garteto.model.Goal;
import garteto.api.AbstractResponseListener;

/**
 * Marks each claimed goal as synched and saves it once the server confirms completion.
 */
class CompleteGoalsTask extends AbstractResponseListener
{
    private final ArrayList goals;
    final UserData userData;
    
    CompleteGoalsTask(final UserData userData, final ArrayList goals) {
        this.userData = userData;
        this.goals = goals;
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
        // An empty list does nothing. Goals are changed in place and saved as synched, so
        // claimGoals does not send them again.
        for (int i = 0; i < this.goals.size(); ++i) {
            final Goal goal = (Goal)this.goals.get(i);
            DebugLog.log("completed goal id: " + goal.goalId);
            goal.synched = 1;
            GameDatabase.getInstance().insertGoal(goal);
        }
    }
}
