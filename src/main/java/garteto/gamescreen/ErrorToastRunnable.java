/*
 * Shows an error dialog with code 3 and the captured exception's stack trace as text, on whatever
 * thread runs it.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Dialogs;

class ErrorToastRunnable
  implements Runnable
{
  ErrorToastRunnable(LoadSceneCallback owner, Exception e)
  {
    this.owner = owner;
    this.error = e;
  }

  @Override
  public void run()
  {
    BirdlandScene.getInstance().showErrorDialog(3, Dialogs.stackTraceToString(this.error));
  }

  private final Exception error;
  final LoadSceneCallback owner;
}
