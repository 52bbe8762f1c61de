/*
 * Holds one user entry for FriendsDialog, read from the JSON keys user_id, level and name. A
 * missing key or a non-integer level makes the constructor throw JSONException.
 */
package garteto.dialogs;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfo {
    public UserInfo(FriendsDialog owner, JSONObject json) throws JSONException {
        super();
        this.owner = owner;
        this.userId = json.getString("user_id");
        this.level = json.getInt("level");
        this.name = json.getString("name");
    }

    public int level;
    public String name;
    final FriendsDialog owner;
    public String userId;
}
