/*
 * Click handler that asks ShopDialog to dismiss dialog 8 and swallows any exception from that
 * call, so a failing dismiss is silently ignored.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ShopDialog host;
    
    RetryClickListener(ShopDialog paramShopDialog)
    {
      this.host = paramShopDialog;
    }
    
    @Override
    public void onClick(View paramView)
    {
      try
      {
        this.host.dismissDialog(8);
        return;
      }
      catch (Exception localException) {}
    }
  }
