/*
 * Button handler for the shop dialog that uses only the dialog's flinger field, which must be set
 * before the first click.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class ShopCloseClickListener implements android.view.View.OnClickListener {
    final ShopDialog shop;
    
    ShopCloseClickListener(ShopDialog shop) {
        this.shop = shop;
    }
    
    @Override
    public void onClick(View v) {
        // The flinger view turns back a page.
        shop.flinger.previousPage();
    }
}
