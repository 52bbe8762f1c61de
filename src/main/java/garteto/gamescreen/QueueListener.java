/*
 * Completes a cage load for GameScreen: it dismisses progress, snapshots the cage state, shows the
 * feather count, then drains the tasks that queueTask held back during loading. onCageLoaded
 * records the friend given to selectCage.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.cage.CageScreen;
import garteto.game.UserData;
import garteto.model.Friend;

class QueueListener
  implements Callback
{
  QueueListener(GameScreen owner)
  {
    this.owner = owner;
  }

  public void onLoadFinished()
  {
    BirdlandScene.getInstance().mainActivity.dismissProgress();
    CageScreen.instance.snapshotCageState();
    CageScreen.instance.setFeatherLabel(UserData.getInstance().data.feathers);

    // run the tasks queued while the cage was loading
    if (this.owner.pendingTasks.size() > 0)
      while (this.owner.pendingTasks.size() > 0)
      {
        // remove(0) keeps FIFO order, and the loop rechecks the size, so tasks queued by a running
        // task also run in this drain.
        Runnable task = (Runnable)this.owner.pendingTasks.remove(0);
        task.run();
      }
  }

  public void onCageLoaded(Friend friend)
  {
    this.cage = friend;
  }

  final GameScreen owner;
  private Friend cage;
}
