/*
 * When a goal popup closes while more goals wait, schedules the shop's refresh task on its
 * handler: after 10000 ms when the next goal has type 22, otherwise after 2000 ms.
 */
package garteto.game;

import android.content.DialogInterface;

import garteto.model.Goal;

class QueueDismissListener implements DialogInterface.OnDismissListener
{
    final ShopManager2 shop;
    
    QueueDismissListener(final ShopManager2 shop) {
        this.shop = shop;
    }
    
    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        if (this.shop.pendingItems.size() > 0) {
            int delay;
            if (((Goal)this.shop.pendingItems.get(0)).goalType != 22 && ((Goal)this.shop.pendingItems.get(0)).goalType != 22) {
                delay = 2000;
            }
            else {
                delay = 10000;
            }
            this.shop.handler.postDelayed(this.shop.refreshTask, delay);
        }
    }
}
