/*
 * Pooled runnable that sets, rather than increments, the count on visible goals of its type to
 * progress. Type 12 matches on cage, types 1, 2 and 10 need both value and cage to match, type 25
 * always updates and type 9 is claimed. It then returns itself to eventPool under the ShopManager2
 * lock.
 */
package garteto.game;

import garteto.model.Goal;

class GoalProgressTask implements Runnable
{
    int cageId;
    Object data;
    public int goalType;
    int progress;
    final ShopManager2 shop;
    int value;
    
    GoalProgressTask(final ShopManager2 shop) {
        this.shop = shop;
    }
    
    @Override
    public void run() {
        for (int i = 0; i < this.shop.visibleItems.size(); ++i) {
            final Goal goal = (Goal)this.shop.visibleItems.get(i);
            if (this.goalType == goal.goalType) {
                switch (this.goalType) {
                    case 12: {
                        if (goal.cage == this.value) {
                            // For example, value 3 updates only goals whose cage is 3, setting
                            // their count to progress.
                            ShopManager2.updateProgress(this.shop, goal, this.progress);
                            continue;
                        }
                        continue;
                    }
                    case 9: {
                        this.shop.claimItem(goal);
                        continue;
                    }
                    case 1:
                    case 2:
                    case 10: {
                        // Both checks must hold; a goal with the right value in another cage is
                        // left unchanged.
                        if (goal.value == this.value && goal.cage == this.cageId) {
                            ShopManager2.updateProgress(this.shop, goal, this.progress);
                            continue;
                        }
                        continue;
                    }
                    case 25: {
                        ShopManager2.updateProgress(this.shop, goal, this.progress);
                        continue;
                    }
                }
            }
        }
        synchronized (ShopManager2.instance) {
            this.shop.eventPool.free(this);
        }
    }
}
