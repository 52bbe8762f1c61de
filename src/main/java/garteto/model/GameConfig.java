/*
 * Holds the game's tunable values: rewards, speeds, leveling thresholds, species names, cage tiers
 * and timers. One constructor sets built-in defaults. The other parses a server JSON object, where
 * a missing required key throws JSONException and a missing optional key falls back to a default.
 * Time settings arrive in minutes and are stored as seconds or milliseconds. findAvailableCage
 * combines cageLevels with the current user's level and cage count, both held by UserData.
 */
package garteto.model;

import android.util.SparseArray;

import java.util.ArrayList;

import garteto.game.UserData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig
{
  public long           eggTime;
  public int            goalListVersion;
  public int            wpMaxBirdColorCount;
  /**
   * Holds CageLevel entries in JSON order, so each entry's index equals its position here.
   */
  public ArrayList      cageLevels;
  public int            cleanCageMoney;
  public int            cleanCageMoney2;
  public int            hungerExp;
  public boolean        tutorialFlag;
  public int            happyMoney;
  public boolean        sendHandledErrors;
  public int            updateBreedTime;
  public boolean        showGoals;
  public int            chestExp;
  /**
   * Maps a numeric species id to its name.
   */
  public SparseArray    specieNames;
  public boolean        sendNotifications;
  public int            friendChestMoney;
  public int            feederFillExp;
  public int            friendChestExp;
  public int            chestMoney;
  public int[]          leveling;
  public int            buyParrotExp;
  public int            hungerMoney;
  public float          happySpeed;
  public int            friendFeederFillExp;
  public int            friendHappyMoney;
  public int            itemsDataVersion;
  public long           teenageTime;
  public float          hungerSpeed;
  public int            wpMaxBirdCount;
  public int            cleanCageExp2;
  public int            friendHappyExp;
  public int            cleanCageExp;
  public float          friendFeederMoney;
  public float          feederMoney;
  public int            inviteBonus;
  public int            happyExp;
  public boolean        allowSharing;
  public int            buyItemExp;
  public int            breedingExp;
  public int            goalLimit;
  public int            shopItemsVersion;
  public boolean        showBanner ;

  public GameConfig()
  {
    this.goalLimit = 5;
    this.showGoals = false;
    this.goalListVersion = 0;
    this.shopItemsVersion = 0;
    this.tutorialFlag = true;
    this.sendHandledErrors = true;
    this.cageLevels = new ArrayList();
    this.specieNames = new SparseArray();
    this.sendNotifications = true;
    this.allowSharing = true;
    this.showBanner = true;

    // These match what the JSON constructor produces when the timing keys are missing: 4 minutes,
    // 10 minutes and 5 minutes.
    this.updateBreedTime = 240;
    this.eggTime = 600000L;
    this.teenageTime = 300000L;
  }

  public GameConfig(JSONObject data) throws JSONException
  {
    this.goalLimit = 5;
    this.showGoals = false;
    this.goalListVersion = 0;
    this.shopItemsVersion = 0;
    this.tutorialFlag = true;
    this.sendHandledErrors = true;
    this.cageLevels = new ArrayList();
    this.specieNames = new SparseArray();
    this.sendNotifications = true;
    this.allowSharing = true;
    this.showBanner = true;

    JSONArray levelingData = data.getJSONArray("leveling");
    this.leveling = new int[levelingData.length()];
    for (int i = 0; i < levelingData.length(); i++)
    {
      int levelingItem = levelingData.getInt(i);
      this.leveling[i] = levelingItem;
    }
    // optInt gives 0 for an absent key, so a missing flag turns notifications off, unlike the
    // no-argument constructor.
    this.sendNotifications = (data.optInt("send_notifications") == 1);

    this.chestMoney = data.getInt("chest_money");
    this.chestExp = data.getInt("chest_exp");
    this.friendChestMoney = data.getInt("friend_chest_money");
    this.friendChestExp = data.getInt("friend_chest_exp");
    this.happyMoney = data.getInt("happy_money");
    this.happyExp = data.getInt("happy_exp");
    this.friendHappyMoney = data.getInt("friend_happy_money");
    this.friendHappyExp = data.getInt("friend_happy_exp");
    this.hungerMoney = data.getInt("hunger_money");
    this.hungerExp = data.getInt("hunger_exp");
    this.feederMoney = (float)data.getDouble("feeder_money");
    this.feederFillExp = data.getInt("feeder_fill_exp");
    this.friendFeederMoney = (float)data.getDouble("friend_feeder_money");
    this.friendFeederFillExp = data.getInt("friend_feeder_fill_exp");
    this.cleanCageMoney = data.getInt("clean_cage_money");
    this.cleanCageExp = data.getInt("clean_cage_exp");
    this.cleanCageMoney2 = data.getInt("clean_cage_money");
    this.cleanCageExp2 = data.getInt("clean_cage_exp");
    this.breedingExp = data.getInt("breeding_exp");
    this.buyParrotExp = data.getInt("buy_parrot_exp");
    this.buyItemExp = data.getInt("buy_item_exp");
    // Species keys must be numeric strings, because each key is read back as an int. An empty
    // object yields no names array, but the loop then never runs.
    JSONObject specie = data.getJSONObject("specie");
    JSONArray specieKeys = specie.names();
    for (int i = 0; i < specie.length(); i++)
      this.specieNames.put(specieKeys.getInt(i), specie.getString(specieKeys.getString(i)));
    this.happySpeed = (float)data.getDouble("happy_speed");
    this.hungerSpeed = (float)data.getDouble("hunger_speed");
    this.inviteBonus = data.getInt("invite_bonus");

    JSONArray cages = data.getJSONArray("cages");

    for (int i = 0; i < cages.length(); i++)
    {
      JSONObject cage = cages.getJSONObject(i);
      CageLevel cl = new CageLevel(this, cage);
      cl.index = i;
      this.cageLevels.add(cl);
    }

    this.allowSharing = (data.optInt("allow_sharing") == 1);
    this.shopItemsVersion = data.optInt("shop_items_version");
    // A missing or zero goal_limit keeps the default of 5.
    this.goalLimit = (data.optInt("goal_limit") == 0 ? 5 : data.optInt("goal_limit"));
    this.goalListVersion = data.optInt("goal_list_version");
    this.showGoals = (data.optInt("show_goals") == 1);
    // tutorial_flag and show_banner default to 1 here, so they stay on when absent;
    // send_handled_errors and allow_sharing default to off.
    this.tutorialFlag = (data.optInt("tutorial_flag", 1) == 1);
    this.sendHandledErrors = (data.optInt("send_handled_errors") == 1);
    this.wpMaxBirdCount = data.optInt("wp_max_bird_count", 10);
    this.wpMaxBirdColorCount = data.optInt("wp_max_bird_color_count", 7);
    this.showBanner = (data.optInt("show_banner", 1) == 1);
    this.itemsDataVersion = data.optInt("items_data_version", 1);

    // Minutes are converted here. The default 4 gives 240 seconds, egg_time 10 gives 600000 ms and
    // teenage_time 5 gives 300000 ms. The products are computed as int before being widened to
    // long.
    this.updateBreedTime = (data.optInt("update_breed_time", 4) * 60);
    this.eggTime =  (data.optInt("egg_time", 10) * 60 * 1000);
    this.teenageTime = (data.optInt("teenage_time", 5) * 60 * 1000);
  }

  /**
   * Returns the first tier, skipping index 0, whose required level the user has reached and whose
   * index is past the last index of the user's cage list. Example: a level 10 user with 2 cages,
   * where tiers 1 and 2 need levels 5 and 8, gets tier 2, because index 1 fails the check 1 > 1.
   * The loop does not stop at a tier whose level is too high, so a later tier with a lower
   * requirement can still be returned. Returns null when no tier qualifies.
   */
  public CageLevel findAvailableCage()
  {
    int level = UserData.getInstance().data.level;
    CageLevel levelData = null;
    for (int i = 1; i < this.cageLevels.size(); i++)
    {
      levelData = (CageLevel)this.cageLevels.get(i);
      if (levelData.level <= level)
      {
        if (i > UserData.getInstance().data.cages.size() - 1) {
          return levelData;
        }
      }
    }
    return null;
  }
}
