/*
 * Finishes a cage load by rebuilding the cage on the screen reached through its owner chain, then
 * telling the queue listener and dismissing progress. A failure is printed and then reported
 * through a task posted to the UI thread.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;

class FinishLoadRunnable
  implements Runnable
{
  FinishLoadRunnable(LoadSceneCallback owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    try
    {
      // The cage's chestMoneyUsed flag, set in fillCageFirstTime, becomes populateCage's force
      // argument.
      this.owner.owner.gameScreen.populateCage(this.owner.owner.cage, this.owner.owner.cage.chestMoneyUsed);

      if (this.owner.owner.gameScreen.queueListener != null)
        this.owner.owner.gameScreen.queueListener.onLoadFinished();

      // Progress is dismissed only on success; on failure the error task reports instead.
      BirdlandScene.getInstance().mainActivity.dismissProgress();
    }
    catch (Exception e) {
      e.printStackTrace();
      BirdlandScene.getInstance().runOnUiThread(new ShowErrorToastTask(this, e));
    }
  }

  final LoadSceneCallback owner;
}
