/*
 * Reloads the user profile from UserData into the shop and writes its money and feather counts
 * into the shop's two counter labels; ShopDialog.update posts it to the UI thread.
 */
package com.taldetor.android.game.birdland.activity;

import android.widget.TextView;

import com.taldetor.android.game.birdland.R;

import garteto.game.UserData;

class CoinCountRefresher implements Runnable {
    final ShopDialog owner;

    CoinCountRefresher(ShopDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        // Any exception is swallowed, so if one step fails the remaining labels keep their old
        // text.
        try {
            this.owner.userProfile = UserData.getInstance().data;
            ((TextView) this.owner.findViewById(R.id.lb_shop_coin_count)).setText("" + this.owner.userProfile.money);
            ((TextView) this.owner.findViewById(R.id.lb_shop_feather_count)).setText("" + this.owner.userProfile.feathers);
        } catch (Exception e) {
            ;
        }
    }

}
