package garteto.api;

public class FacebookTokenTask extends AccountService {

    public FacebookTokenTask(ResponseListener callback) {
        super(callback);
    }

    public void login(String fbId, String fbName, String fbEmail, String fbProfileUrl, String fbToken) {
        sendFacebook(fbId, fbName, fbEmail, fbProfileUrl, fbToken);
    }
}
