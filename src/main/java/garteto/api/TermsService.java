package garteto.api;

import org.json.JSONObject;

public class TermsService extends AccountService {

    public TermsService(ResponseListener callback) {
        super(callback);
    }

    public void accept() {
        send("acceptterms", new JSONObject());
    }
}
