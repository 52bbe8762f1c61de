/*
 * Holds one purchasable cage tier read from JSON: its required level, price and currency.
 * GameConfig sets index to the tier's position after construction.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CageLevel
{
  public int level;
  public int price;
  public int index;
  final GameConfig config;
  // 1 for coins, 2 for any other currency
  private int currencyType = 1;

  public CageLevel(GameConfig gameConfig, JSONObject data) throws JSONException
  {
    this.config = gameConfig;
    this.level = data.getInt("level");
    this.price = data.getInt("price");
    setCurrencyType(data.getString("type"));
  }

  /**
   * Only the exact string "coin" gives 1; any other value, including a different letter case,
   * gives 2.
   */
  public void setCurrencyType(String t)
  {
    if (t.equals("coin"))
    {
      this.currencyType = 1;
    } else
    {
      this.currencyType = 2;
    }
  }

  public int getCurrencyType()
  {
    return this.currencyType;
  }
}
