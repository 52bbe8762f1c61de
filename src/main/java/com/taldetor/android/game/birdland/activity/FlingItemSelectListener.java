/*
 * Decides what a tap on an item in the shop's fling view does, from the tapped item's type and the
 * owner's user profile. Owned or free shop items open dialog 7. Locked or unaffordable items lead
 * to level dialog 5 or to the feather or coin purchase screens. Affordable ones open a confirm
 * dialog, 1 or 2. Placeable items are also refused with a toast when the current world holds 50
 * items or more.
 */
package com.taldetor.android.game.birdland.activity;

import android.content.Intent;
import android.widget.Toast;

import com.taldetor.android.game.birdland.R;
import com.taldetor.android.view.flingview.FlingerItem;
import com.taldetor.android.view.flingview.ItemClickListener;
import garteto.util.Dialogs;
import garteto.game.UserData;
import garteto.model.ShopItem;
import garteto.model.ShopItem2;

class FlingItemSelectListener implements ItemClickListener {
	final ShopDialog owner;

	FlingItemSelectListener(ShopDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(FlingerItem item) {

		// A null item is ignored.
		if (item == null)
			return;

		if (item.getItem() instanceof ShopItem) {
			ShopItem it = (ShopItem) item.getItem();

			if (!it.hasItem()) {
				//special way to detect item is free
				if (it.getBuyPriceFeather() == 0 && it.getPrice() == 0) {
					owner.showDialog(7);
					return;
				}
				// Checks run in order and the first failing one wins: level, then feathers, then
				// coins. For example, with enough level but 3 feathers against a price of 5, the
				// feather screen opens and coins are never checked. Both purchase screens use
				// request code 1555.
				if (owner.userProfile.level < it.getLevel()) {
					owner.showDialog(5);
				} else if (owner.userProfile.feathers < it.getBuyPriceFeather()) {
					owner.getActivity().startActivityForResult(new Intent(owner.getActivity(), BuyFeatherActivity.class), 1555);
				} else if (owner.userProfile.money < it.getPrice()) {
					owner.getActivity().startActivityForResult(new Intent(owner.getActivity(), BuyCoinsActivity.class), 1555);
				} else {
					owner.showDialog(1);
				}
			} else {
				if (it.hasItem()) {
					// An owned item whose id matches the profile's current theme, compared
					// ignoring case, does nothing; any other owned item opens dialog 7.
					if (it.getItemId().equalsIgnoreCase(owner.userProfile.currentTheme))
						return;

					owner.showDialog(7);
				}
			}
		} else if (item.getItem() instanceof ShopItem2) {
			ShopItem2 item2 = (ShopItem2) item.getItem();
			if (owner.userProfile.level < item2.getLevel()) {
				owner.showDialog(5);
				return;
			} else if (owner.userProfile.feathers < item2.getBuyPriceFeather()) {
				owner.getActivity().startActivityForResult(new Intent(owner.getActivity(), BuyFeatherActivity.class), 1555);
				return;
			} else if (owner.userProfile.money < item2.getPrice()) {
				owner.getActivity().startActivityForResult(new Intent(owner.getActivity(), BuyCoinsActivity.class), 1555);
				return;
			}else if (UserData.getInstance().getCurrentWorld().items.size() > 50){
				Dialogs.showToast(owner.getActivity().getApplicationContext(), String.format(owner.getActivity().getResources().getString(R.string.err_world_is_full),50), Toast.LENGTH_LONG);
				return;
			} else if (UserData.getInstance().getCurrentWorld().items.size() == 50){
				Dialogs.showToast(owner.getActivity().getApplicationContext(), String.format(owner.getActivity().getResources().getString(R.string.err_selected_world_is_full),50), Toast.LENGTH_LONG);
				return;
			}
			 
			owner.showDialog(2);
		}
	}
}
