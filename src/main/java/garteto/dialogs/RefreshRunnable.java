/*
 * Updates FriendsDialog after a friend removal. It drops the friend from UserData's list, redraws
 * the friends adapter, and shows the add-friend button again when fewer than two friends remain.
 */
package garteto.dialogs;

import android.view.View;

import garteto.game.ShopManager2;
import garteto.game.UserData;

class RefreshRunnable implements Runnable {

    final CagePurchaseCallback owner;

    RefreshRunnable(CagePurchaseCallback parent) {
        owner = parent;
    }

    @Override
    public void run() {
        UserData.getInstance().data.friends.remove(owner.friend);
        owner.owner.owner.friendsAdapter.notifyDataSetChanged();

        if (owner.owner.owner.friendsAdapter.getCount() < 2)
            owner.owner.owner.findViewById(R.id.add_friend_button)
                    .setVisibility(View.VISIBLE);

        // The second argument is the adapter's item count minus one, so it is 2 when 3 items
        // remain.
        ShopManager2.getInstance().sendEvent(
                25,
                (owner.owner.owner.friendsAdapter.items.size() - 1),
                -1,
                -1,
                null);
    }

}
