/*
 * Shows the main activity's progress indicator with the message "Loading cage...".
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;

class ShowLoadingTextTask
  implements Runnable
{
  final GameScreen owner;
  
  ShowLoadingTextTask(GameScreen gameScreen)
  {
    this.owner = gameScreen;
  }
  
  public void run()
  {
    BirdlandScene.getInstance().mainActivity.showProgress("Loading cage...");
  }
}
