/*
 * Built from a LoadCallback, it shows scene error dialog 3 with its exception's stack trace,
 * converted to a string, as the text.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Dialogs;

class ShowErrorNoticeTask
  implements Runnable
{
  final LoadCallback owner;
  private final Exception error;
  
  ShowErrorNoticeTask(LoadCallback loadCallback, Exception exception)
  {
    this.owner = loadCallback;
    this.error = exception;
  }
  
  public void run()
  {
    BirdlandScene.getInstance().showErrorDialog(3, Dialogs.stackTraceToString(this.error));
  }
}
