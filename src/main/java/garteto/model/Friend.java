/*
 * Holds a player's public profile and cages. The constructor accepts two JSON shapes, and
 * loadCages fills the cage list afterwards so that findCage can look cages up by id.
 */
package garteto.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.DebugLog;

public class Friend
{
  public String      lastName;
  public ArrayList   cages;
  public int         experience;
  public String      picSquare;
  public String      userId;
  public int         level;
  public String      firstName;

  public Friend()
  {
  }

  public Friend(JSONObject data)
  {
    try
    {
      // A first_name key selects the uid/first_name/last_name/pic_square shape; otherwise user_id
      // and name are read and picSquare stays null.
      if (data.has("first_name"))
      {
        this.userId = data.getString("uid");
        this.firstName = data.getString("first_name");
        this.lastName = data.getString("last_name");
        this.picSquare = data.getString("pic_square");
      } else
      {
        this.userId = data.getString("user_id");
        this.firstName = data.getString("name");
        this.lastName = "";
      }
      this.experience = data.getInt("experience");
      this.level = data.getInt("level");
    } catch (JSONException e)
    {
      DebugLog.logException("", e);
    }
  }

  public void loadCages(JSONObject data)
    throws JSONException
  {
    this.cages = new ArrayList();
    JSONArray cagesData = data.getJSONArray("cages");
    for (int i = 0; i < cagesData.length(); i++)
    {
      JSONObject cageData = cagesData.getJSONObject(i);
      Cage cage = new Cage(cageData, i);
      this.cages.add(cage);
    }

    // Needs at least one cage, or get(0) throws; only the first cage is parsed with the full data
    // object.
    Cage firstCage = (Cage)this.cages.get(0);
    firstCage.parseFull(data);
  }

  public Cage findCage(String cageId)
  {
    for (int i = 0; i < this.cages.size(); i++)
    {
      Cage cage = (Cage)this.cages.get(i);
      if (cageId.equals(cage.userCageId)) {
        return cage;
      }
    }
    return null;
  }
}
