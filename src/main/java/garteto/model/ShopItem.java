/*
 * Holds one shop catalogue entry parsed from server JSON and exposes it mostly through getters.
 * getKey returns the image name as the entry's cache key. Required keys throw JSONException out of
 * the constructor, while optional ones fall back to null, 0 or false. Items in the background
 * category skip the keys for buy experience and sell prices.
 */
package garteto.model;

import com.taldetor.android.view.flingview.CacheKeyed;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopItem
  implements CacheKeyed
{
  private String category;
  private String description;
  private String imageName;
  private String itemId;
  private String name;
  private String maxValue;
  private int buyPriceFeather;
  private int level;
  private String type;
  private boolean locked;
  private int price;
  private boolean isNew = false;
  private boolean hasItem;
  private int sellPriceCoins;
  private int buyExp;
  private int sellPriceFeather;
  private int unusedCount;
  private boolean standalone;
  private String subcategory = null;

  public ShopItem()
  {
  }

  public ShopItem(JSONObject paramJSONObject)
    throws JSONException
  {
    // The image name is derived from the id; for example, item_id "42" gives "42.png".
    // setImageName replaces it and so changes getKey.
    this.imageName = (paramJSONObject.getString("item_id") + ".png");
    this.buyPriceFeather = paramJSONObject.getInt("buy_price_feather");
    this.name = paramJSONObject.getString("name");
    this.maxValue = paramJSONObject.getString("max_value");
    this.itemId = paramJSONObject.getString("item_id");
    this.level = paramJSONObject.getInt("level");
    this.price = paramJSONObject.getInt("price");
    this.category = paramJSONObject.getString("category");
    // description, type and unused_count are optional; when absent they stay null or 0.
    if (paramJSONObject.has("description"))
      this.description = paramJSONObject.getString("description");
    if (paramJSONObject.has("type"))
      this.type = paramJSONObject.getString("type");
    if (paramJSONObject.has("unused_count"))
      this.unusedCount = paramJSONObject.getInt("unused_count");
    // locked and is_new are required; only 1 reads as true.
    if (paramJSONObject.getInt("locked") == 1)
      this.locked = true;
    else
      this.locked = false;
    // has_item and standalone are optional and default to false; only 1 reads as true.
    if (paramJSONObject.has("has_item"))
    {
      if (paramJSONObject.getInt("has_item") == 1)
        this.hasItem = true;
      else
        this.hasItem = false;
    }
    else
      this.hasItem = false;
    if (paramJSONObject.getInt("is_new") == 1)
      this.isNew = true;
    else
      this.isNew = false;
    if (paramJSONObject.has("standalone"))
    {
      if (paramJSONObject.getInt("standalone") == 1)
        this.standalone = true;
      else
        this.standalone = false;
    }
    else
      this.standalone = false;
    // The category compare ignores case, so "Background" also skips these keys, and buyExp and
    // both sell prices stay 0.
    if (!this.category.equalsIgnoreCase("background"))
      this.buyExp = paramJSONObject.getInt("buy_exp");
    if (!this.category.equalsIgnoreCase("background"))
      this.sellPriceCoins = paramJSONObject.getInt("sell_price_coins");
    if (!this.category.equalsIgnoreCase("background"))
      this.sellPriceFeather = paramJSONObject.getInt("sell_price_feather");
    // subcategory is required here, even though the field starts as null.
    this.subcategory = paramJSONObject.getString("subcategory");
  }

  public void setImageName(String paramString)
  {
    this.imageName = paramString;
  }

  /**
   * The image name, not the item id, serves as the cache key.
   */
  @Override
  public String getKey()
  {
    return this.imageName;
  }

  public String getItemId()
  {
    return this.itemId;
  }

  public void setItemId(String paramString)
  {
    this.itemId = paramString;
  }

  public String getName()
  {
    return this.name;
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

  public String getCategory()
  {
    return this.category;
  }

  public boolean hasItem()
  {
    return this.hasItem;
  }

  public String getDescription()
  {
    return this.description;
  }

  public boolean isNew()
  {
    return this.isNew;
  }

  public void setHasItem(boolean paramBoolean)
  {
    this.hasItem = paramBoolean;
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
    return this.subcategory;
  }
}
