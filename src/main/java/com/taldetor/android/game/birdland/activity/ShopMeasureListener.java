/*
 * Waits for the shop's flinger view to report a real size, then lays out the shop once. It
 * computes the column count from that size and fills the shop with the current category's items.
 * It then marks pendingReload and unregisters itself from the flinger.
 */
package com.taldetor.android.game.birdland.activity;

import com.taldetor.android.DebugLog;
import com.taldetor.android.view.flingview.FlingerView;
import com.taldetor.android.view.flingview.SizeChangeListener;
import garteto.game.ShopManager;

class ShopMeasureListener implements SizeChangeListener {
    final ShopDialog shop;
    
    ShopMeasureListener(ShopDialog shopDialog) {
        shop = shopDialog;
    }
    
    @Override
    public void onSizeChanged(int width, int height) {
        DebugLog.log("Shopfragment onMeasured, width: " + width + " height: "
            + height);
        
        // Sizes of 0 or 1 are ignored, as are any calls after pendingReload is set.
        if(width > 1 && height > 1) {
            if (!shop.pendingReload) {
                shop.updateColumnCount(width, height);
                shop.initShop(ShopManager.getInstance().getItemsByCategory(shop.currentCategory), ShopDialog.rowCount,
                        ShopDialog.columnCount);
                shop.pendingReload = true;
                FlingerView flinger = (FlingerView) shop.findViewById(R.id.lb_flinger);
                flinger.setSizeListener(null);
            }
        }
    }
}
