/*
 * Handles the buy button of the shop's bird input dialog (id 2). It closes that dialog, shows the
 * shop's wait dialog and sends a bird purchase request, whose answer goes to a
 * BuyBirdResponseHandler.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;
import android.widget.EditText;

import com.taldetor.android.game.birdland.R;

import garteto.api.BirdlandApi;
import garteto.dialogs.InputDialog;
import garteto.model.ShopItem2;
import garteto.util.AppConfig;

class BuyClickListener implements View.OnClickListener {
    private final InputDialog dialog;
    private final ShopItem2 item;
    final ShopDialog owner;

    BuyClickListener(ShopDialog owner, InputDialog dialog, ShopItem2 item) {
        this.owner = owner;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The selected index is read before dismissDialog(2) closes the dialog; the typed name is
        // read afterwards from the dismissed dialog's edit field.
        int selectedIndex = this.dialog.getSelectedIndex();
        this.owner.dismissDialog(2);
        this.owner.showWaitDialog();
        // Sends the user id, the parrot id, the typed name, the selected index and the display
        // resolution and quality names.
        BirdlandApi.buyParrot(this.owner.userProfile.userId, this.item.getParrotId(),
                ((EditText) this.dialog.findViewById(R.id.editName)).getText().toString(), selectedIndex, 2, AppConfig.resolutionName,
                AppConfig.qualityName, new BuyBirdResponseHandler(this));
    }
}
