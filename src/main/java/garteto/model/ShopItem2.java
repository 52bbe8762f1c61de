/*
 * Describes one shop card for a parrot. load fills it from JSON, and a card id set separately
 * through setCardId serves as its cache key.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.view.flingview.CacheKeyed;

public class ShopItem2 implements CacheKeyed
{
  private String cardId;

  private String parrotId;

  private String title;

  private int level;

  private int price;

  private int buyPriceFeather;

  private int sellPriceCoins;

  private int sellPriceFeather;

  private int buyExp;

  private boolean locked;

  private int specie;

  private int maxValue;

  private int currentCount;

  private int maxCount;

  private String subcategory = null;
  
  public ShopItem2()
  {
  }
  
  public ShopItem2(JSONObject data)
  {
	load(data);
  }
  
  /**
   * Keys are read in order, and a JSONException is only printed. A missing key therefore leaves
   * that field and every later one at its earlier value; subcategory is read last. current_count
   * and max_count are optional and read as 0 when absent.
   */
  public void load(JSONObject data)
  {
	try
	{
      this.parrotId = data.getString("parrot_id");
      this.title = data.getString("title");
      this.level = data.getInt("level");
      this.price = data.getInt("price");
      this.sellPriceCoins = data.getInt("sell_price_coins");
      this.buyPriceFeather = data.getInt("buy_price_feather");
      this.sellPriceFeather = data.getInt("sell_price_feather");
      this.buyExp = data.getInt("buy_exp");
      // Only 1 counts as locked; any other integer means unlocked.
      this.locked = (data.getInt("locked") == 1);
      this.specie = data.getInt("specie");
      this.maxValue = data.getInt("max_value");
      this.currentCount = data.optInt("current_count");
      this.maxCount = data.optInt("max_count");
      this.subcategory = data.getString("subcategory");
	} catch (JSONException e)
	{
		e.printStackTrace();
	}

  }
  public void setCardId(String cardId)
  {
    this.cardId = cardId;
  }

  /**
   * Returns null until setCardId has been called.
   */
  @Override
  public String getKey()
  {
    return cardId;
  }

  public String getParrotId()
  {
    return this.parrotId;
  }

  public String getTitle()
  {
    return this.title;
  }

  public int getLevel()
  {
    return this.level;
  }

  public int getPrice()
  {
    return this.price;
  }

  public int getBuyPriceFeather()
  {
    return this.buyPriceFeather;
  }

  public int getSellPriceCoins()
  {
    return this.sellPriceCoins;
  }

  public int getBuyExp()
  {
    return this.buyExp;
  }

  public String getSubcategory()
  {
    return subcategory;
  }
}
