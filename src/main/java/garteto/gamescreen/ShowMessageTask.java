/*
 * Shows the scene's error dialog of type 0 with the message passed in at construction; the login
 * callback is only kept.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;

class ShowMessageTask
  implements Runnable
{
  final LoginCallback owner;
  private final String message;
  
  ShowMessageTask(LoginCallback loginCallback, String message)
  {
    this.owner = loginCallback;
    this.message = message;
  }
  
  public void run()
  {
    BirdlandScene.getInstance().showErrorDialog(0, message);
  }
}
