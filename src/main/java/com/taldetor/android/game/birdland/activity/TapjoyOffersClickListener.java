/*
 * On click, calls b() on the shared TapjoyConnect instance, and does nothing when that instance is
 * null.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;
import com.tapjoy.TapjoyConnect;

class TapjoyOffersClickListener implements android.view.View.OnClickListener {
    final ShopDialog shop;
    
    TapjoyOffersClickListener(ShopDialog shop) {
        this.shop = shop;
    }
    
    @Override
    public void onClick(View v) {
        if (TapjoyConnect.getTapjoyConnectInstance() != null) {
            TapjoyConnect.getTapjoyConnectInstance().b();
        }
    }
}
