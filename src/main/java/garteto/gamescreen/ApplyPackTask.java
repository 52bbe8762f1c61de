/*
 * When run, asks the shop manager singleton to refresh its items using the cage supplied at
 * construction.
 */
package garteto.gamescreen;

import garteto.game.ShopManager2;
import garteto.model.Cage;

class ApplyPackTask
  implements Runnable
{
  final GameScreen owner;
  private final Cage pack;
  
  ApplyPackTask(GameScreen gameScreen, Cage pack)
  {
    this.owner = gameScreen;
    this.pack = pack;
  }
  
  public void run()
  {
    ShopManager2.getInstance().refreshItems(this.pack);
  }
}
