/*
 * Handles the server reply to buying a theme. On success it marks the ShopItem owned, stores it
 * with GameDatabase.insertTheme, loads the theme resources and reports goal 24 with the price. On
 * failure it logs the error and posts ErrorToastRunnable to the UI thread.
 */
package com.taldetor.android.game.birdland.activity;

import com.taldetor.android.DebugLog;

import garteto.api.ResponseListener;
import garteto.game.ShopManager2;
import garteto.database.GameDatabase;
import garteto.model.ShopItem;

import org.json.JSONObject;

class ItemSaveResponseHandler implements ResponseListener {
    final ItemActionListener host;
    private final ShopItem item;
    
    ItemSaveResponseHandler(ItemActionListener paramItemActionListener, ShopItem paramShopItem)
    {
      this.host = paramItemActionListener;
      this.item = paramShopItem;
    }
    
    @Override
    public void onSuccess(JSONObject response)
    {
    	this.item.setHasItem(true);
        GameDatabase.getInstance().insertTheme(item);
        // A missing from_embed key defaults to 0, so isFromEmbed is false unless the reply sends
        // exactly 1.
        boolean isFromEmbed = response.optInt("from_embed", 0) == 1;
        this.host.owner.loadThemeResources(isFromEmbed);
        ShopManager2.getInstance().sendGoalWithValue(24, item.getPrice());
    }
    
    @Override
    public void onFailure(String response, Exception e)
    {
      DebugLog.log("error in response get item e:" + e + " response: " + response);
      this.host.owner.runOnUiThread(new ErrorToastRunnable(this));
    }
  }
