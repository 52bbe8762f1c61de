/*
 * Handles the claim button of a goal popup: it closes the popup, and the loading dialog too if
 * loading is set, then claims the shown goal once.
 */
package garteto.game;

import android.view.View;

import garteto.database.GameDatabase;
import garteto.model.Goal;

class DialogClickListener implements View.OnClickListener
{
    final ShopManager2 shop;
    
    DialogClickListener(final ShopManager2 shop) {
        this.shop = shop;
    }
    
    @Override
    public void onClick(final View view) {
        // The missions dialog is closed first so it does not stay above the dismissed popup.
        if (this.shop.loading) {
            this.shop.loadingDialog.dismiss();
        }
        this.shop.popup.dismiss();
        final Goal goal = this.shop.popup.getInfo();
        // Status 3 marks a claimed goal. Repeat clicks therefore skip the save, the refresh, the
        // reward and the sync.
        if (goal.status != 3) {
            goal.status = 3;
            GameDatabase.getInstance().insertGoal(goal);
            this.shop.refresh();
            RewardNotifier.getInstance().showReward(11, goal, false);
            UserData.getInstance().claimGoals();
        }
    }
}
