/*
 * Runs after a friend has been added. It hides the progress indicator, shows a success toast,
 * appends the friend to the owning dialog's list and sends event 25 to ShopManager2. It reaches
 * that dialog through owner.owner, the owner of the NeighborLoadCallback.
 */
package garteto.dialogs;

import android.widget.Toast;
import android.view.View;
import com.taldetor.android.game.birdland.BirdlandScene;
import com.taldetor.android.game.birdland.R;

import garteto.game.ShopManager2;
import garteto.model.Friend;
import garteto.util.Dialogs;

class AddItemRunnable implements Runnable {
    final NeighborLoadCallback owner;
    private final Friend item;

    AddItemRunnable(NeighborLoadCallback owner, Friend item) {
        super();
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        BirdlandScene.getInstance().mainActivity.dismissProgress();
        Dialogs.showToast(BirdlandScene.getInstance().mainActivity.getApplicationContext(), "Add success.", Toast.LENGTH_SHORT);
        // Adds the friend to friendsAdapter's list and notifies both friendsAdapter and searchAdapter,
        // so the friends list is refreshed by this call.
        this.owner.owner.friendsAdapter.items.add(this.item);
        this.owner.owner.friendsAdapter.notifyDataSetChanged();
        this.owner.owner.searchAdapter.notifyDataSetChanged();
        // Once two or more friends are listed, multipleLabel is hidden. Nothing here shows it
        // again.
        if(this.owner.owner.friendsAdapter.getCount() >= 2) {
            this.owner.owner.findViewById(R.id.multipleLabel).setVisibility(View.GONE);
        }

        // The second argument is the index of the friend just appended. For example, a list size
        // of 3 after the add gives 2.
        ShopManager2.getInstance().sendEvent(25, this.owner.owner.friendsAdapter.items.size() - 1, -1, -1, null);
    }
}
