/*
 * Hides the main activity's progress indicator, swallowing any exception the call throws.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;

class DismissDialogTask
  implements Runnable
{
  final GameScreen owner;
  
  DismissDialogTask(GameScreen gameScreen)
  {
    this.owner = gameScreen;
  }
  
  public void run()
  {
    try
    {
      BirdlandScene.getInstance().mainActivity.dismissProgress();
    }
    catch (Exception ex)
    {
    }
  }
}
