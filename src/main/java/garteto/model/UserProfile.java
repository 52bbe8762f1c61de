/*
 * Holds the signed-in player's state, built from one login JSON object: identity and balances,
 * owned cages, friends, game config, rewards and completed goals. load fills everything, and later
 * calls such as selectCage, findFriend and levelUp work on the lists it built. The player appears
 * twice: in these fields and in the self Friend. That Friend is also placed in friends and shares
 * the cages list, so levelUp must update both.
 */
package garteto.model;

import java.util.ArrayList;
import java.util.Collections;

import garteto.game.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile
{
  public int                     displayedMoney;
  public int                     feathers;
  public String                  firstName;
  public long[]                  completedGoals;
  public Friend                  self;
  public GameConfig              config;
  public Friend                  currentFriend = null;
  public int                     selectedIndex = 0;
  public String                  currentTheme;
  public ArrayList               cages = new ArrayList();
  public int                     level;
  public ArrayList               friends = new ArrayList();
  public boolean                 firstTime;
  public boolean                 chestClosed;
  public int                     experience;
  public String                  lastName;
  public String                  displayName;
  public int                     money;
  public String                  userId;
  public String                  picSquare;
  public String                  currentCageOwner;
  public ArrayList               dailyRewards = new ArrayList();
  public Social                  social = new Social();

  /**
   * Holds the friend rewards list parsed in load.
   */
  public static class Social { public ArrayList friendRewards; }

  /**
   * A null array, as returned for an absent optional key, gives an empty list; each Reward gets a
   * null owner.
   */
  private static ArrayList rewards(JSONArray data) throws JSONException
  {
    ArrayList rewards = new ArrayList();
    for (int i = 0; data != null && i < data.length(); i++) rewards.add(new Reward(null, data.getJSONObject(i)));
    return rewards;
  }

  public UserProfile()
  {
  }

  public UserProfile(final JSONObject data) throws JSONException
  {
    load(data);
  }

  /**
   * Appends to cages and friends rather than replacing them. A missing required key throws
   * JSONException and leaves the object partly filled.
   */
  public void load(final JSONObject data) throws JSONException {
    this.userId = data.getJSONObject("user_info").getString("uid");
    this.firstName = data.getJSONObject("user_info").getString("first_name");
    this.lastName = data.getJSONObject("user_info").getString("last_name");
    this.picSquare = data.getJSONObject("user_info").getString("pic_square");
    this.level = data.getJSONObject("user_info").getInt("level");
    this.experience = data.getJSONObject("user_info").getInt("experience");
    this.money = data.getJSONObject("user_info").getInt("money");
    this.displayedMoney = this.money;
    this.feathers = data.getJSONObject("user_info").getInt("feather");
    this.firstTime = data.getJSONObject("user_info").getInt("first_time") != 0;
    // An open_chest value of 0 means the chest is closed; any other value means open.
    this.chestClosed = data.getJSONObject("user_info").getInt("open_chest") == 0;

    this.currentTheme = data.getJSONObject("current_cage").getString("current_theme");

    this.self = new Friend();
    this.self.userId = this.userId;
    this.self.level = this.level;
    this.self.firstName = this.firstName;
    this.self.lastName = this.lastName;
    this.self.experience = this.experience;
    this.self.picSquare = this.picSquare;
    // This is the same list object, so cages added below also appear in self.cages.
    this.self.cages = this.cages;

    JSONObject currentCageData = data.getJSONObject("current_cage");
    // The current cage always sits at index 0, the value selectedIndex starts at.
    Cage currentCage = new Cage(currentCageData, 0);
    this.cages.add(currentCage);
    JSONArray userCages = data.getJSONObject("user_info").getJSONArray("user_cages");
    // Every entry is read. Any entry whose id matches the current cage is skipped to avoid a
    // duplicate.
    for (int i = 0; i < userCages.length(); i++)
    {
      JSONObject cageData = userCages.getJSONObject(i);
      if (!cageData.getString("user_cage_id").equals(currentCage.userCageId))
      {
        // The second argument is the entry's position in user_cages, which can differ from its
        // position in cages once the current cage has been skipped.
        Cage cage = new Cage(cageData, i);
        this.cages.add(cage);
      }
    }

    this.config = new GameConfig(data.getJSONObject("config"));
    this.dailyRewards = rewards(data.optJSONArray("daily_rewards"));
    this.social.friendRewards = rewards(data.optJSONArray("friend_rewards"));
    if (data.has("friends"))
    {
      JSONArray friendsData = data.getJSONArray("friends");
      int friendsCount = friendsData.length();
      for (int i = 0; i < friendsCount; i++)
      {
        Friend f = new Friend(friendsData.getJSONObject(i));
        this.friends.add(f);
      }
      // self joins the list before sorting so that it is ranked among friends by level; without a
      // friends key it is the only entry.
      this.friends.add(this.self);
      sortFriends();
    } else
    {
      this.friends.add(this.self);
    }

    if (AppPreferences.getInstance().isGoalsEnabled())
    {
      final String completedGoalsStr = data.getJSONObject("user_info").optString("completed_goals");

      // Example: "4,17" gives completedGoals of 4 and 17, while a non-numeric piece throws
      // NumberFormatException. When goals are disabled or the string has no text, completedGoals
      // stays null.
      if (completedGoalsStr != null && !completedGoalsStr.equals(""))
      {
        String[] completedGoalsIds = completedGoalsStr.split(",");
        this.completedGoals = new long[completedGoalsIds.length];
        for (int i = 0; i < completedGoalsIds.length; i++)
        {
          this.completedGoals[i] = Integer.parseInt(completedGoalsIds[i]);
        }
      }
    }
  }

  /**
   * If several cages share the id, the last one wins; no match leaves selectedIndex unchanged.
   */
  public void selectCage(String cageId)
  {
    for (int i = 0; i < this.cages.size(); i++)
    {
      if (cageId.equals(((Cage)this.cages.get(i)).userCageId)) {
        this.selectedIndex = i;
      }
    }
  }

  public Cage findCage(String cageId)
  {
    for (int i = 0; i < this.cages.size(); i++)
    {
      if (cageId.equals(((Cage)this.cages.get(i)).userCageId)) {
        return (Cage)this.cages.get(i);
      }
    }
    return null;
  }

  public Friend findFriend(String id)
  {
    if (this.friends != null)
    {
      for (int i = 0; i < this.friends.size(); i++)
      {
        if (id.equals(((Friend)this.friends.get(i)).userId)) {
          return (Friend)this.friends.get(i);
        }
      }
    }
    return null;
  }

  public void sortFriends()
  {
    Collections.sort(this.friends, new FriendComparator(this));
  }

  /**
   * Falls back to 0 when the user is not in friends, which is also the index of a real first
   * entry.
   */
  public int indexOfSelf()
  {
    for (int i = 0; i < this.friends.size(); i++)
    {
      if (((Friend)this.friends.get(i)).userId.equals(this.userId))
      {
        return i;
      }
    }
    return 0;
  }

  /**
   * Sets the level on self and on the friends entry with the user's id, which is normally the same
   * object, then re-sorts because the ranking key changed. Requires load to have run, since self
   * is null before that.
   */
  public void levelUp()
  {
    this.level += 1;
    this.self.level = this.level;
    ((Friend)this.friends.get(indexOfSelf())).level = this.level;
    sortFriends();
  }
}
