/*
 * Shows scene error dialog 3, using the stack trace of the exception given at construction,
 * converted to a string, as its text.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Dialogs;

class ShowErrorDialogTask
  implements Runnable
{
  final GameScreen owner;
  private final Exception error;
  
  ShowErrorDialogTask(GameScreen gameScreen, Exception exception)
  {
    this.owner = gameScreen;
    this.error = exception;
  }
  
  public void run()
  {
    BirdlandScene.getInstance().showErrorDialog(3, Dialogs.stackTraceToString(this.error));
  }
}
