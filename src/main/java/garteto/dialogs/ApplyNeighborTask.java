package garteto.dialogs;

import android.view.View;

import garteto.game.UserData;
import garteto.gamescreen.GameScreen;
import garteto.model.Friend;

class ApplyNeighborTask implements Runnable {
    final FriendsDialog owner;
    private final Object tag;
    private final View view;

    ApplyNeighborTask(FriendsDialog owner, Object tag, View view) {
        this.owner = owner;
        this.tag = tag;
        this.view = view;
    }

    @Override
    public void run() {
        Friend friend = tag instanceof UserInfo ? UserData.getInstance().data.findFriend(((UserInfo) tag).userId) : (Friend) tag;
        if (friend != null)
            GameScreen.instance.selectCage(friend, null);
    }
}
