package garteto.dialogs;

import android.view.View;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.api.BirdlandApi;
import garteto.model.Friend;

class ConfirmClickListener implements View.OnClickListener {
    final FriendsDialog owner;
    private final MessageDialog dialog;
    private final Friend friend;

    ConfirmClickListener(FriendsDialog owner, MessageDialog dialog, Friend friend) {
        this.owner = owner;
        this.dialog = dialog;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        BirdlandScene.getInstance().mainActivity.showProgress("");
        BirdlandApi.removeNeighbor(friend.userId, new CagePurchaseCallback(this, friend));
    }
}
