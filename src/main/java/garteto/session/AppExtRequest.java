/*
 * GET request to /service/app/<app uid>/ext. Its body carries the app uid and, when the session is
 * valid, the user JSON. JSON errors surface as IllegalStateException.
 */
package garteto.session;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.account.AppCredentials;
import garteto.model.DeviceInfo;
import garteto.model.UserSession;
import garteto.api.ApiRequest;
import garteto.api.HttpMethod;

class AppExtRequest extends ApiRequest
{

    @Override
    public String getPath()
    {
        // For example, an app uid of abc gives /service/app/abc/ext.
        return String.format("/service/app/%s/ext", appCredentials.getAppUid());
    }

    private final AppCredentials appCredentials;
    private final DeviceInfo deviceInfo;
    private final UserSession userSession;

    @Override
    public JSONObject getBody()
    {
        JSONObject json = new JSONObject();
        
        try
        {
            json.put("app_uid", appCredentials.getAppUid());
            
            // An invalid session sends only app_uid, with no user key.
            if (userSession.isValid())
            {
                json.put("user", userSession.getUserJson());
            }
        }
        catch (JSONException e)
        {
            throw new IllegalStateException("Invalid device data");
        }
        
        return  json;
    }
    
    @Override
    public HttpMethod getMethod()
    {
        return HttpMethod.GET;
    }

    public AppExtRequest(RequestListener listener,
                         AppCredentials appCredentials,
                         DeviceInfo deviceInfo,
                         UserSession userSession)
    {
        super(listener);
        this.appCredentials = appCredentials;
        this.deviceInfo = deviceInfo;
        this.userSession = userSession;
    }

}
