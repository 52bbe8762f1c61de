/*
 * Built from a FinishLoadRunnable, it shows scene error dialog 3 with its exception's stack trace,
 * converted to a string, as the text.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Dialogs;

class ShowErrorToastTask
  implements Runnable
{
  final FinishLoadRunnable owner;
  private final Exception error;
  
  ShowErrorToastTask(FinishLoadRunnable owner, Exception exception)
  {
    this.owner = owner;
    this.error = exception;
  }
  
  public void run()
  {
    BirdlandScene.getInstance().showErrorDialog(3, Dialogs.stackTraceToString(this.error));
  }
}
