/*
 * Timer listener that, when fired, finishes the screen reached through its owning
 * RestartBreedTask.
 */
package garteto.gamescreen;

import garteto.util.Timer;
import garteto.util.TimerListener;

class ReadyListener
  implements TimerListener
{
  ReadyListener(RestartBreedTask owner)
  {
    this.owner = owner;
  }

  @Override
  public void onTimerFired(Timer task)
  {
    this.owner.owner.screen.finish();
  }

  final RestartBreedTask owner;
}
