/*
 * Handles the buy button of shop dialog 1 for the item selected in the pager. It closes the
 * dialog, shows the wait dialog and sends one of two purchase requests, chosen by the item's
 * category.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

import garteto.api.BirdlandApi;
import garteto.model.ShopItem;
import garteto.util.AppConfig;

class ItemActionListener implements View.OnClickListener {
    final ShopDialog owner;

    ItemActionListener(ShopDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        ShopItem item = (ShopItem) ((ShopItem) owner.flinger.getSelectedItem().getItem());

        this.owner.dismissDialog(1);
        this.owner.showWaitDialog();
        // Background items are bought as themes and answered by ItemSaveResponseHandler, which
        // also gets the item. Every other category goes through buyItem with a fixed placement
        // string.
        if (item.getCategory().equalsIgnoreCase("background")) {
            BirdlandApi.buyTheme(item.getItemId(), "itemtype", AppConfig.resolutionName, new ItemSaveResponseHandler(this, item));
        } else {
            BirdlandApi.buyItem(item.getItemId(), "dir:1,x:55,y:189", false, AppConfig.resolutionName, new ItemResponseHandler(this));
        }
    }
}
