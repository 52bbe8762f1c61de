package garteto.gamescreen;

import garteto.common.Timer;
import garteto.common.TimerListener;

class ReadyListener
  implements TimerListener
{
  ReadyListener(RestartBreedTask owner)
  {
    this.owner = owner;
  }

  @Override
  public void onTimeout(Timer task)
  {
    // When the timer expires, the owning breed task chain is restarted.
    this.owner.owner.owner.restart();
  }

  final RestartBreedTask owner;
}
