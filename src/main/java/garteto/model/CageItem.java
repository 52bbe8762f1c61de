/*
 * Holds one item placed in a cage, filled from a server JSON object. The JSON constructor reads
 * keys in a fixed order; a JSONException stops at the failing key, prints its trace and leaves the
 * later fields at their defaults. NumberFormatException from the numeric string parses is not
 * caught and leaves the constructor. clone builds a new CageItem by copying fields one by one.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CageItem
{
  public boolean animated = false;
  public float currentValue;
  public int buyExp;
  public int buyPriceFeather;
  public int sellPriceCoins;
  public int sellPriceFeather;
  public int maxValue;
  public int level;
  public int price;
  public String itemId;
  public String type;
  public String userItemId;
  public String userCageId;
  public String name = "Untitled";
  public String description;
  public String packId;
  public int position;
  public float positionX;
  public float positionY;
  public boolean free = false;
  public int order;
  public int slot;
  public boolean hasSwitch = false;
  public boolean isFood = false;
  public boolean standable = false;
  /**
   * -1 means the item has no switch.
   */
  public int onOff = -1;

  public CageItem()
  {
  }

  public CageItem(JSONObject paramJSONObject)
  {
    try
    {
      this.userItemId = paramJSONObject.getString("user_item_id");
      this.itemId = paramJSONObject.getString("item_id");
      this.userCageId = paramJSONObject.getString("user_cage_id");
      // current_value, level and price arrive as strings and are parsed to numbers.
      this.currentValue = Float.parseFloat(paramJSONObject.getString("current_value"));
      this.maxValue = paramJSONObject.getInt("max_value");
      this.packId = paramJSONObject.getString("pack_id");
      this.level = Integer.parseInt(paramJSONObject.getString("level"));
      this.price = Integer.parseInt(paramJSONObject.getString("price"));
      this.sellPriceCoins = paramJSONObject.getInt("sell_price_coins");
      this.buyPriceFeather = paramJSONObject.getInt("buy_price_feather");
      this.sellPriceFeather = paramJSONObject.getInt("sell_price_feather");
      this.buyExp = paramJSONObject.getInt("buy_exp");
      this.type = paramJSONObject.getString("type");
      this.name = paramJSONObject.getString("name");
      this.description = paramJSONObject.getString("description");
      // "position" holds three "key:value" pairs: fixed flag, x and y
      String[] arrayOfString = paramJSONObject.getString("position").split(",");
      // Only the text after the first colon of each pair is used. For example, "…:1,…:120.5,…:40"
      // gives free false, x 120.5 and y 40. A flag other than "1" makes the item free. Fewer than
      // three pairs throws ArrayIndexOutOfBoundsException, which is not caught.
      this.free = (!arrayOfString[0].split(":")[1].equals("1"));
      this.positionX = Float.parseFloat(arrayOfString[1].split(":")[1]);
      this.positionY = Float.parseFloat(arrayOfString[2].split(":")[1]);
      this.isFood = this.type.equals("food");
      String str = paramJSONObject.getString("position_type");
      // Maps bottom to 1, top to 2, backwall to 3 and side to 4; any other value leaves position
      // at 0.
      if (str.equals("bottom"))
        this.position = 1;
      if (str.equals("top"))
        this.position = 2;
      if (str.equals("side"))
        this.position = 4;
      if (str.equals("backwall"))
        this.position = 3;
      this.onOff = paramJSONObject.getInt("on_off");
      // Any on_off value other than -1 means the item has a switch.
      if (paramJSONObject.getInt("on_off") != -1)
      {
        this.hasSwitch = true;
      }
      else
      {
        this.hasSwitch = false;
      }
      // Only the string "0" reads as false; any other value is true.
      this.standable = (!paramJSONObject.getString("standable").equals("0"));
      this.animated = (!paramJSONObject.getString("is_animate").equals("0"));
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
  
  @Override
  public CageItem clone()
  {
    CageItem localCageItem = new CageItem();
    localCageItem.userItemId = this.userItemId;
    localCageItem.userCageId = this.userCageId;
    localCageItem.itemId = this.itemId;
    localCageItem.position = this.position;
    localCageItem.type = this.type;
    localCageItem.name = this.name;
    localCageItem.description = this.description;
    localCageItem.level = this.level;
    localCageItem.price = this.price;
    localCageItem.maxValue = this.maxValue;
    localCageItem.currentValue = this.currentValue;
    localCageItem.slot = this.slot;
    localCageItem.sellPriceCoins = this.sellPriceCoins;
    localCageItem.buyPriceFeather = this.buyPriceFeather;
    localCageItem.sellPriceFeather = this.sellPriceFeather;
    localCageItem.buyExp = this.buyExp;
    localCageItem.order = this.order;
    localCageItem.positionX = this.positionX;
    localCageItem.positionY = this.positionY;
    localCageItem.free = this.free;
    localCageItem.hasSwitch = this.hasSwitch;
    localCageItem.onOff = this.onOff;
    localCageItem.isFood = this.isFood;
    localCageItem.standable = this.standable;
    localCageItem.animated = this.animated;
    localCageItem.packId = this.packId;
    return localCageItem;
  }
}
