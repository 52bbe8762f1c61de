/*
 * Parses one reward entry, reading any absent numeric key as 0. The original JSON is kept so that
 * toString returns its text.
 */
package garteto.model;

import org.json.JSONObject;

public class Reward
{
  public String        unlockItem;
  public String        item;
  final Goal    owner;
  public String        unlockBird;
  public String        bird;
  public int           coins;
  public int           exp;
  JSONObject           json;

  /**
   * owner may be null, since UserProfile passes null. Keys are capitalised and matched exactly.
   */
  public Reward(Goal owner, JSONObject data)
  {
    this .owner = owner;
    this .coins = 0;
    this .exp = 0;
    this .coins = data.optInt("Coin");
    this .exp = data.optInt("Exp");
    this .bird = data.optString("Bird");
    this .item = data.optString("Item");
    this .unlockBird = data.optString("UnlockBird");
    this .unlockItem = data.optString("UnlockItem");
    this .json = data;
  }

  @Override
  public String toString()
  {
    return this.json.toString();
  }
}
