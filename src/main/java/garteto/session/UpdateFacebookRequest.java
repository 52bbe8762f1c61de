/*
 * POST request that links fb account details to a user. The path carries the device id, getBody()
 * sends the fb fields plus the user JSON, and getDeviceBody() sends only device_id. All values are
 * fixed at construction. A JSONException in either body becomes an IllegalStateException.
 */
package garteto.session;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.model.DeviceInfo;
import garteto.model.UserSession;
import garteto.api.ApiRequest;
import garteto.api.HttpMethod;

/**
 * UpdateFacebookConnection request wrapper class
 */
class UpdateFacebookRequest extends ApiRequest
{

    @Override
    public String getPath()
    {
        // For example, device id d1 gives /service/user/d1/updatefbconnection; device must not be
        // null here.
        return String.format("/service/user/%s/updatefbconnection", device.getDeviceId());
    }
    
    @Override
    public HttpMethod getMethod()
    {
        return HttpMethod.POST;
    }

    protected String fbId;
    protected String fbName;
    protected String fbEmail;
    protected String fbProfileUrl;
    protected String fbToken;
    protected UserSession user;
    protected DeviceInfo device;

    @Override
    public JSONObject getBody()
    {
        JSONObject obj = new JSONObject();
        
        try
        {
            // org.json drops a key whose value is null, so any fb field passed as null is left out
            // of the body.
            obj.put("fb_email", fbEmail);
            obj.put("fb_name", fbName);
            obj.put("fb_id", fbId);
            obj.put("fb_token", fbToken);
            obj.put("fb_profile_url", fbProfileUrl);
            // Unlike the fb fields, user must not be null, because its JSON is read directly.
            obj.put("user", user.getUserJson());
        }
        catch (JSONException e)
        {
            throw new IllegalStateException("Invalid device data");
        }
        
        return obj;
    }
    
    @Override
    public JSONObject getDeviceBody()
    {
        // Kept apart from getBody(): this body holds only the device id.
        JSONObject deviceBody = new JSONObject();
        try
        {
            deviceBody.put("device_id", device.getDeviceId());
        } catch (JSONException e)
        {
            throw new IllegalStateException("Invalid device data");
        }
        return deviceBody;
    }

    /**
     * Constructor should initiate all params required to construct full
     * update-facebook request url.
     */
    public UpdateFacebookRequest(RequestListener listener,
                                 String fbId,
                                 String fbName,
                                 String fbEmail,
                                 String fbProfileUrl,
                                 String fbToken,
                                 UserSession user,
                                 DeviceInfo device)
    {
        super(listener);
        this.device = device;
        this.user = user;
        this.fbId = fbId;
        this.fbName = fbName;
        this.fbEmail = fbEmail;
        this.fbProfileUrl = fbProfileUrl;
        this.fbToken = fbToken;
    }

}
