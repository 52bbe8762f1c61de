/*
 * Creates a TutorialDialog for the main activity and shows it; the game screen reference is only
 * stored.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.dialogs.TutorialDialog;

class ShowTutorialDialogTask
  implements Runnable
{
  final GameScreen owner;
  
  ShowTutorialDialogTask(GameScreen gameScreen)
  {
    this.owner = gameScreen;
  }
  
  public void run()
  {
    new TutorialDialog(BirdlandScene.getInstance().mainActivity).show();
  }
}
