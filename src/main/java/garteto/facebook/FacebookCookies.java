package garteto.facebook;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookCookies
{
    public static JSONObject parseJson(String response) throws JSONException, FacebookError
    {
        if (response.equals("false"))
            throw new FacebookError("request failed");
        if (response.equals("true"))
            response = "{value : true}";
        JSONObject json = new JSONObject(response);
        if (json.has("error"))
            throw new FacebookError(json.getJSONObject("error").getString("message"));
        if (json.has("error_code") || json.has("error_msg"))
            throw new FacebookError(json.optString("error_msg", json.optString("error_code")));
        if (json.has("error_reason"))
            throw new FacebookError(json.getString("error_reason"));
        return json;
    }

    public static JSONObject parseResponse(String response) throws JSONException, FacebookError
    {
        return parseJson(response);
    }

    public static JSONObject parse(String response) throws JSONException, FacebookError
    {
        return parseJson(response);
    }

    public static void clearCookies(Context context)
    {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }
}
