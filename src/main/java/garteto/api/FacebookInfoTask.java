package garteto.api;

public class FacebookInfoTask extends AccountService {

    public FacebookInfoTask(ResponseListener callback) {
        super(callback);
    }

    public void submit(String fbId, String fbName, String fbEmail, String fbProfileUrl, String fbToken) {
        sendFacebook(fbId, fbName, fbEmail, fbProfileUrl, fbToken);
    }
}
