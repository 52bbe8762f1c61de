/*
 * Describes an achievement goal, built either from a local database row or from server JSON. Both
 * constructors parse a Reward from a JSON string. formatDescription fills a caller's format string
 * with the goal's numbers and, depending on goal type, a name looked up through ShopManager or the
 * user's config. The bitmap is held only in memory, through its accessors. copyFrom updates the
 * display fields and leaves the id, value, count, cage, image URL and progress fields as they
 * were.
 */
package garteto.model;

import android.database.Cursor;
import android.graphics.Bitmap;

import garteto.game.ShopManager;
import garteto.game.UserData;

import org.json.JSONException;
import org.json.JSONObject;

public class Goal
{
  public String imgUrl;
  private Bitmap image;
  public String title;
  public String description;
  public int goalType;
  public int minLevel;
  public int maxLevel;
  /**
   * Both constructors leave status at 0 unless a stored row supplies it.
   */
  public int status = 0;

  public boolean released;
  public long goalId;
  public Reward reward;

  public int position;  public int value;    public int cage;
  public String hint;  public int count;
  public String statistics;
  public int curCount = 0;
  public int synched = 0;
  public boolean claimed = false;

  public Goal()
  {
  }

  public Goal(Cursor paramCursor)   throws JSONException
  {
    this.goalId = paramCursor.getLong(paramCursor.getColumnIndex("_id"));
    this.title = paramCursor.getString(paramCursor.getColumnIndex("title"));
    this.description = paramCursor.getString(paramCursor.getColumnIndex("description"));
    this.value = paramCursor.getInt(paramCursor.getColumnIndex("value"));
    this.count = paramCursor.getInt(paramCursor.getColumnIndex("count"));
    this.goalType = paramCursor.getInt(paramCursor.getColumnIndex("type"));
    // The reward column holds JSON text; malformed text throws JSONException out of the
    // constructor.
    this.reward = new Reward(this, new JSONObject(paramCursor.getString(paramCursor.getColumnIndex("reward"))));
    this.imgUrl = paramCursor.getString(paramCursor.getColumnIndex("img_url"));
    this.maxLevel = paramCursor.getInt(paramCursor.getColumnIndex("max_level"));
    this.position = paramCursor.getInt(paramCursor.getColumnIndex("position"));
    this.minLevel = paramCursor.getInt(paramCursor.getColumnIndex("min_level"));
    this.cage = paramCursor.getInt(paramCursor.getColumnIndex("cage"));
    this.hint = paramCursor.getString(paramCursor.getColumnIndex("hint"));
    int i = paramCursor.getInt(paramCursor.getColumnIndex("released"));
    boolean bool = false;
    // In a stored row, 0 sets released to true, while the JSON constructor sets it to true only
    // for 1.
    if (i == 0)
      bool = true;
    this.released = bool;
    this.statistics = paramCursor.getString(paramCursor.getColumnIndex("statistics"));
    // Only goals read from a row carry progress; JSON-built goals keep curCount at 0.
    this.curCount = paramCursor.getInt(paramCursor.getColumnIndex("cur_count"));
    this.status = paramCursor.getInt(paramCursor.getColumnIndex("status"));
  }

  public Goal(JSONObject paramJSONObject)
    throws JSONException
  {
    // goal_id, title, goal_type, reward and released are required and throw if absent; the opt
    // keys default to "" or 0.
    this.goalId = paramJSONObject.getLong("goal_id");
    this.title = paramJSONObject.getString("title");
    this.description = paramJSONObject.optString("description");
    this.value = paramJSONObject.optInt("value");
    this.count = paramJSONObject.optInt("count");
    this.goalType = paramJSONObject.getInt("goal_type");
    // The reward value is a string that holds JSON, so it is parsed a second time.
    this.reward = new Reward(this, new JSONObject(paramJSONObject.getString("reward")));
    this.imgUrl = paramJSONObject.optString("img_url");
    this.maxLevel = paramJSONObject.optInt("max_level");
    this.position = paramJSONObject.optInt("position");
    this.minLevel = paramJSONObject.optInt("min_level");
    this.cage = paramJSONObject.optInt("cage");
    this.hint = paramJSONObject.optString("hint");
    this.released = (paramJSONObject.getInt("released") == 1);
    this.statistics = paramJSONObject.optString("statistics");
    this.status = 0;
  }

  public String formatDescription(String paramString)
  {
    // Checks run in order. Type 9 formats value alone. Then a zero value formats count, plus cage
    // when cage is non-zero, whatever the type. Only then do types 1, 10, 2, 6 and 4 add a
    // looked-up name. For example, type 1 with count 3, value 12 and cage 2 formats 3, the title
    // of bird "12", and 2.
    if (this.goalType == 9)
      return String.format(paramString, new Object[] { Integer.valueOf(this.value) });
    if ((this.value == 0) && (this.cage == 0))
      return String.format(paramString, new Object[] { Integer.valueOf(this.count) });
    if ((this.value == 0) && (this.cage != 0))
      return String.format(paramString, new Object[] { Integer.valueOf(this.count), Integer.valueOf(this.cage) });
    // value holds the bird id; it is converted to a string for the shop lookup.
    if (this.goalType == 1)
    {
      if (this.cage == 0)
        return String.format(paramString, new Object[] { Integer.valueOf(this.count), ShopManager.getInstance().findBirdById(String.valueOf(this.value)).getTitle() });
      return String.format(paramString, new Object[] { Integer.valueOf(this.count), ShopManager.getInstance().findBirdById(String.valueOf(this.value)).getTitle(), Integer.valueOf(this.cage) });
    }
    // Types 10 and 6 format alike: count, the species name found by value, and cage when non-zero.
    if (this.goalType == 10)
    {
      if (this.cage == 0)
        return String.format(paramString, new Object[] { Integer.valueOf(this.count), UserData.getInstance().data.config.specieNames.get(this.value) });
      return String.format(paramString, new Object[] { Integer.valueOf(this.count), UserData.getInstance().data.config.specieNames.get(this.value), Integer.valueOf(this.cage) });
    }
    if (this.goalType == 2)
    {
      if (this.cage == 0)
        return String.format(paramString, new Object[] { Integer.valueOf(this.count), ShopManager.getInstance().findItemById(String.valueOf(this.value)).getName() });
      return String.format(paramString, new Object[] { Integer.valueOf(this.count), ShopManager.getInstance().findItemById(String.valueOf(this.value)).getName(), Integer.valueOf(this.cage) });
    }
    if (this.goalType == 6)
    {
      if (this.cage == 0)
        return String.format(paramString, new Object[] { Integer.valueOf(this.count), UserData.getInstance().data.config.specieNames.get(this.value) });
      return String.format(paramString, new Object[] { Integer.valueOf(this.count), UserData.getInstance().data.config.specieNames.get(this.value), Integer.valueOf(this.cage) });
    }
    // Type 4 never passes cage, even when it is non-zero.
    if (this.goalType == 4)
      return String.format(paramString, new Object[] { Integer.valueOf(this.count), ShopManager.getInstance().findItemById(String.valueOf(this.value)).getName() });
    // Any other goal type with a non-zero value yields null.
    return null;
  }

  public Bitmap getImage()
  {
    return this.image;
  }

  public void setImage(Bitmap paramBitmap)
  {
    this.image = paramBitmap;
  }

  public void copyFrom(Goal paramGoal)
  {
    // goalId, value, count, cage, imgUrl, curCount and status are not copied.
    this.title = paramGoal.title;
    this.description = paramGoal.description;
    this.goalType = paramGoal.goalType;
    this.reward = paramGoal.reward;
    this.maxLevel = paramGoal.maxLevel;
    this.position = paramGoal.position;
    this.minLevel = paramGoal.minLevel;
    this.hint = paramGoal.hint;
    this.released = paramGoal.released;
    this.statistics = paramGoal.statistics;
  }
}
