/*
 * Click handler that moves the owning shop dialog's fling view to its next page, through the
 * flinger field it shares with the dialog.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShopRefreshListener implements OnClickListener
{
    final ShopDialog owner;

    ShopRefreshListener(ShopDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.flinger.nextPage();
    }
}
