/*
 * Click handler for the sell action of dialog 4. It closes the dialog and finds the selected
 * item's actor in the cage by the id stored in the activity's dialog data. It then either refuses
 * with a toast or shows a reward effect and sends the sell request.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.taldetor.android.game.birdland.R;
import garteto.ui.ItemActor;
import garteto.api.BirdlandApi;
import garteto.cage.CageScreen;
import garteto.util.Dialogs;
import garteto.game.RewardNotifier;

class UseItemClickListener implements OnClickListener
{
    final MainActivity activity;

    UseItemClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.dismissDialog(4);
        String selectedItemId = activity.dialogData.getString("user.item.id");
        ItemActor itemActor = CageScreen.instance.findActorById(selectedItemId);
        // With no matching actor nothing more happens, though the dialog is already closed.
        if (itemActor != null)
        {
            // A standable item is not sold while the cage holds two items or fewer; a toast is
            // shown instead.
            if (itemActor.config.standable && CageScreen.instance.countItems() <= 2)
                Dialogs.showToast(activity.getApplicationContext(), activity.getString(R.string.err_cage_is_empty), Toast.LENGTH_SHORT);
            else
            {
                // The reward is anchored at the actor's centre: for example, renderX 100 and frame
                // width 40 give x = 120. The progress indicator is shown before the sell request
                // is sent.
                RewardNotifier.getInstance().showReward(6, itemActor.config, itemActor.getRenderX() + 0.5f * itemActor.getFrameWidth(), itemActor.getRenderY() + 0.5f * itemActor.getFrameHeight());
                activity.showProgress(null);
                BirdlandApi.sellItem(selectedItemId, new RemoveItemCallback(this, itemActor, selectedItemId));
            }
        }
    }
}
