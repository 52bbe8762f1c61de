/*
 * Starts the main activity's promo, then logs a show-dialog event with value 1 to the analytics
 * tracker. Both calls share one try, so a failing promo also skips the event.
 */
package garteto.gamescreen;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.taldetor.android.game.birdland.BirdlandScene;

class TrackDialogEventTask
  implements Runnable
{
  final GameScreen owner;
  
  TrackDialogEventTask(GameScreen gameScreen)
  {
    this.owner = gameScreen;
  }
  
  public void run()
  {
    try
    {
      BirdlandScene.getInstance().mainActivity.startPromo();
      GoogleAnalyticsTracker.getInstance().trackEvent("tap_joy_futured", "show_dialog", "see_dialog_1", 1);
    }
    catch (Exception ex)
    {
    }
  }
}
