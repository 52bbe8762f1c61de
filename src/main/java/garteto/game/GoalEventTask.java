/*
 * Pooled runnable that applies one game event to every visible goal. A goal tied to a cage is
 * skipped unless that cage is the current world's index plus one. Among goals of the event's type,
 * some types grow by one only when their value matches, type 9 is claimed outright, and a further
 * set of types always grows by one. Type 18 goals also add the absolute amount. The goal button
 * then shakes if anything changed, and the task returns itself to its pool under the ShopManager2
 * lock.
 */
package garteto.game;

import garteto.model.Goal;
import garteto.cage.CageScreen;

class GoalEventTask implements Runnable
{
    /**
     * amount, goalType and value must be set before run.
     */
    public int amount;
    public int goalType;
    final ShopManager2 shop;
    public int value;
    
    GoalEventTask(final ShopManager2 shop) {
        this.shop = shop;
    }
    
    @Override
    public void run() {
        boolean updateProgress = false;
        for (int i = 0; i < this.shop.visibleItems.size(); ++i) {
            final Goal goal = (Goal)this.shop.visibleItems.get(i);
            checkGoal: {
                if (goal.cage != 0) {
                    // Cages are 1-based here: a goal with cage 2 only counts while the world with
                    // index 1 is current, and cage 0 matches every world.
                    if (goal.cage != UserData.getInstance().getCurrentWorld().index + 1) {
                        break checkGoal;
                    }
                }
                if (this.goalType == goal.goalType) {
                    switch (this.goalType) {
                        default: {
                            break;
                        }
                        case 1:
                        case 2:
                        case 4:
                        case 6:
                        case 10: {
                            if (goal.value == this.value) {
                                updateProgress |= ShopManager2.updateProgress(this.shop, goal, goal.curCount + 1);
                                break;
                            }
                            break;
                        }
                        case 9: {
                            this.shop.claimItem(goal);
                            break;
                        }
                        case 5:
                        case 12:
                        case 14:
                        case 15:
                        case 16:
                        case 21:
                        case 22:
                        case 24:
                        case 25: {
                            updateProgress |= ShopManager2.updateProgress(this.shop, goal, goal.curCount + 1);
                            break;
                        }
                    }
                }
            }
            // This check sits outside the cage block, so type 18 goals count in every world. They
            // do so for any event type except 14, 16 and 21; for example, an amount of -50 adds
            // 50.
            if (goal.goalType == 18 && this.goalType != 14 && this.goalType != 21 && this.goalType != 16) {
                // Its result is not folded into updateProgress, so these changes alone do not
                // shake the button.
                ShopManager2.updateProgress(this.shop, goal, goal.curCount + Math.abs(this.amount));
            }
        }
        // The flag is set when any of the matching updates above reported a change.
        if (updateProgress && CageScreen.instance != null) {
            CageScreen.instance.shakeGoalButton();
        }
        synchronized (ShopManager2.instance) {
            // Returned to the pool after use; its fields are not cleared here.
            this.shop.goalPool.free(this);
        }
    }
}
