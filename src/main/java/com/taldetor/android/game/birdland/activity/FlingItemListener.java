package com.taldetor.android.game.birdland.activity;

import android.content.Intent;
import android.widget.Toast;

import com.taldetor.android.game.birdland.R;
import com.taldetor.android.view.flingview.FlingerItem;
import com.taldetor.android.view.flingview.ItemClickListener;
import garteto.game.UserData;
import garteto.model.ShopItem;
import garteto.model.ShopItem2;
import garteto.model.UserProfile;
import garteto.util.Dialogs;

class FlingItemListener implements ItemClickListener {
    final ShopActivity activity;

    FlingItemListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(FlingerItem item) {
        if (item == null)
            return;
        UserProfile user = UserData.getInstance().data;
        if (item.getItem() instanceof ShopItem) {
            ShopItem it = (ShopItem) item.getItem();
            if (it.hasItem()) {
                if (!it.getItemId().equalsIgnoreCase(user.currentTheme))
                    activity.showDialog(7);
            } else if (it.getBuyPriceFeather() == 0 && it.getPrice() == 0) {
                activity.showDialog(7);
            } else if (user.level < it.getLevel()) {
                activity.showDialog(5);
            } else if (user.feathers < it.getBuyPriceFeather()) {
                activity.startActivityForResult(new Intent(activity, BuyFeatherActivity.class), 1555);
            } else if (user.money < it.getPrice()) {
                activity.startActivityForResult(new Intent(activity, BuyCoinsActivity.class), 1555);
            } else {
                activity.showDialog(1);
            }
        } else if (item.getItem() instanceof ShopItem2) {
            ShopItem2 bird = (ShopItem2) item.getItem();
            int count = UserData.getInstance().getCurrentWorld().items.size();
            if (user.level < bird.getLevel()) {
                activity.showDialog(5);
            } else if (user.feathers < bird.getBuyPriceFeather()) {
                activity.startActivityForResult(new Intent(activity, BuyFeatherActivity.class), 1555);
            } else if (user.money < bird.getPrice()) {
                activity.startActivityForResult(new Intent(activity, BuyCoinsActivity.class), 1555);
            } else if (count >= 50) {
                Dialogs.showToast(activity.getApplicationContext(), String.format(activity.getResources().getString(count > 50 ? R.string.err_world_is_full : R.string.err_selected_world_is_full), 50), Toast.LENGTH_LONG);
            } else {
                activity.showDialog(2);
            }
        }
    }
}
