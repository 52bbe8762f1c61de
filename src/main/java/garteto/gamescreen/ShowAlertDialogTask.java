/*
 * Builds dialog type 3 for the main activity through Dialogs and shows it immediately.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Dialogs;

class ShowAlertDialogTask
  implements Runnable
{
  final GameScreen owner;
  
  ShowAlertDialogTask(GameScreen gameScreen)
  {
    this.owner = gameScreen;
  }
  
  public void run()
  {
    Dialogs.createDialog(BirdlandScene.getInstance().mainActivity, 3).show();
  }
}
