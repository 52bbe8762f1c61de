/*
 * Builds a cage model from server JSON in one of two shapes. When a "parrots" key is present,
 * parseFull reads every field plus the items and parrots arrays. Otherwise parseSummary keeps only
 * the parrot limit, the parrot count and the cage id. fullData records which shape was read, and
 * getParrotCount and addParrot switch on it. A parse error is logged, not thrown, so fields set
 * before the failing key keep their values. The remaining methods are queries over the parrots and
 * items lists.
 */
package garteto.model;

import com.taldetor.android.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cage
{
  public ArrayList<Parrot> parrots = new ArrayList<Parrot>();
  public ArrayList<CageItem> items = new ArrayList<CageItem>();
  public String name;
  public int maxParrots;
  public String userId;
  public boolean chestMoneyUsed;
  public int index;
  public String userCageId;
  public boolean fromEmbed = false;
  public String theme;
  public int screenWidth;
  public int screenHeight;
  public HashMap<String, Asset> counts = new HashMap<String, Asset>();
  public ArrayList cageEntries = new ArrayList();
  public boolean fullData = false;
  /**
   * Used only for summary cages; full cages count the parrots list instead.
   */
  private int parrotCount = 0;
  public String currentTheme;
  public boolean dirty;
  public final int stateNone = 0;
  public final int stateActive = 1;
  public boolean expanded = false;
  public Object game;

  public Cage()
  {
	  
  }

  public Cage(JSONObject paramJSONObject, int paramInt)
  {
    this.index = paramInt;
    if (paramJSONObject.has("parrots"))
      parseFull(paramJSONObject);
    else 
    	parseSummary(paramJSONObject);
  }

  public void parseFull(JSONObject paramJSONObject)
  {
    try
    {
      // Set before any key is read, so even a failed parse makes getParrotCount read the parrots
      // list.
      this.fullData = true;
      this.currentTheme = paramJSONObject.getString("current_theme");
      this.maxParrots = paramJSONObject.getInt("max_parrot");
      // A missing key defaults to 1, so chestMoneyUsed is true unless the server sends another
      // value.
      this.chestMoneyUsed = (paramJSONObject.optInt("cageChestMoneyIsUsed", 1) == 1);
      this.fromEmbed = (paramJSONObject.optInt("from_embed", 0) == 1);
      this.dirty = (paramJSONObject.getInt("dirty") != 0);
      // A missing, empty or literal "null" name becomes "Cage n" with n = index + 1; for example,
      // index 0 gives "Cage 1".
      this.name = (paramJSONObject.optString("name", "").equals("") ? "Cage " + (1 + this.index) : paramJSONObject.optString("name", ""));
      if (this.name.equals("null"))
        this.name = ("Cage " + (1 + this.index));
      this.userId = paramJSONObject.getString("user_id");
      this.userCageId = paramJSONObject.getString("user_cage_id");
      this.screenWidth = paramJSONObject.getInt("screen_width");
      this.screenHeight = paramJSONObject.getInt("screen_height");
      // Item positions are scaled from the screen they were saved on to the current one
      int i = garteto.util.AppConfig.screenSize[1];
      int j = garteto.util.AppConfig.screenSize[0];
      float f2 = 1.0F;
      float f1;
      // A zero saved dimension keeps the factor at 1. For example, saved width 480 and
      // screenSize[1] of 720 give f1 = 1.5, so x = 100 becomes 150.
      if (this.screenWidth != 0)
        f1 = (float) i / this.screenWidth;
      else 
    	  f1 = 1.0F;
      if (this.screenHeight != 0)
        f2 = (float) j / this.screenHeight;
      // A missing "items" or "parrots" array throws JSONException, which is logged, leaving
      // whatever was added so far.
      JSONArray localJSONArray1 = paramJSONObject.getJSONArray("items");
      for (int i3 = 0; i3 < localJSONArray1.length(); i3++)
      {
        JSONObject localJSONObject3 = (JSONObject)localJSONArray1.get(i3);
        CageItem localCageItem = new CageItem(localJSONObject3);
        localCageItem.positionX *= f1;
        localCageItem.positionY *= f2;
        this.items.add(localCageItem);
      }
      JSONArray localJSONArray2 = paramJSONObject.getJSONArray("parrots");
      for (int i4 = 0; i4 < localJSONArray2.length(); i4++)
      {
        JSONObject localJSONObject4 = (JSONObject)localJSONArray2.get(i4);
        Parrot localParrot = new Parrot(localJSONObject4);
        this.parrots.add(localParrot);
      }
      return;
    }
    catch (JSONException localJSONException)
    {
      DebugLog.error("error in parsing cage json", localJSONException);
    }
  }

  public void parseSummary(JSONObject paramJSONObject)
  {
    try
    {
      // Defaults to 6 parrots and a count of 0, but "user_cage_id" is required.
      this.maxParrots = paramJSONObject.optInt("max_parrot", 6);
      this.parrotCount = paramJSONObject.optInt("cage_parrot_counts", 0);
      this.userCageId = paramJSONObject.getString("user_cage_id");
    }
    catch (Exception localException)
    {
      DebugLog.error("error in parsing cage json", localException);
    }
  }

  /**
   * Returns a new list of parrots whose colors equal the argument exactly; the list is empty if
   * none match.
   */
  public ArrayList findParrots(String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < this.parrots.size(); i++)
      if (((Parrot)this.parrots.get(i)).colors.equals(paramString))
        localArrayList.add((Parrot)this.parrots.get(i));
    return localArrayList;
  }

  /**
   * Counts parrots whose parrotId equals the argument.
   */
  public int countParrotsOfType(String paramString)
  {
    int i = 0;
    for (int j = 0; j < this.parrots.size(); j++)
      if (((Parrot)this.parrots.get(j)).parrotId.equals(paramString))
        i++;
    return i;
  }

  public int getParrotCount()
  {
    if (this.fullData)
      return this.parrots.size();
    return this.parrotCount;
  }

  public void addParrot(Parrot paramParrot)
  {
    // A summary cage only increments its count; the Parrot object itself is not kept.
    if (this.fullData)
      this.parrots.add(paramParrot);
    else
      this.parrotCount = (1 + this.parrotCount);
  }

  /**
   * Parrots with gender 1 count toward the first group and all others toward the second. The
   * method returns 0 or 1 for the larger group, and -1 on a tie, including an empty cage.
   */
  public int dominantGroup()
  {
    int i = 0;
    int j = 0;
    for (int k = 0; k < this.parrots.size(); k++)
    {
      if (((Parrot)this.parrots.get(k)).gender == 1)
        i++;
      else
        j++;
    }
    if (i > j)
      return 0;
    if (j > i)
      return 1;
    return -1;
  }

  /**
   * Counts distinct (colors, species) pairs by checking each parrot against the ones kept so far.
   * For example, two parrots with the same colors and species count once.
   */
  public int countUniqueParrots()
  {
    int j = 0;
    ArrayList localArrayList = new ArrayList();
    for (int k = 0; k < this.parrots.size(); k++)
    {
      Parrot localParrot1 = (Parrot)this.parrots.get(k);
      boolean bool = false;
      for (int m = 0; ; m++)
      {
        if (m >= localArrayList.size())
          break;
        Parrot localParrot2 = (Parrot)localArrayList.get(m);
        if ((localParrot2.colors.equals(localParrot1.colors)) && (localParrot2.species.equals(localParrot1.species)))
        {
          bool = true;
          break;
        }
      }
      if (!bool)
      {
        localArrayList.add(localParrot1);
        j++;
      }
    }
    return j;
  }

  /**
   * Each parrot's species is parsed as an int, so a non-numeric species throws
   * NumberFormatException.
   */
  public int countParrotsByLevel(int paramInt)
  {
    int i = 0;
    if (this.parrots != null)
    {
      for (int j = 0; j < this.parrots.size(); j++)
        if (Integer.parseInt(((Parrot)this.parrots.get(j)).species) == paramInt)
          i++;
      return i;
    }
    return 0;
  }

  /**
   * Each item's itemId is parsed as an int before comparing, so a non-numeric id throws
   * NumberFormatException.
   */
  public int countItemsOfId(int paramInt)
  {
    int i = 0;
    if (this.items != null)
    {
      for (int j = 0; j < this.items.size(); j++)
        if (Integer.parseInt(((CageItem)this.items.get(j)).itemId) == paramInt)
          i++;
      return i;
    }
    return 0;
  }

  public int getItemCount()
  {
    if (this.items != null)
      return this.items.size();
    return 0;
  }
}
