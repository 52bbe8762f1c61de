package garteto.session;

import garteto.api.ApiRequest;
import garteto.api.HttpMethod;

import org.json.JSONObject;

class AppMarketListRequest extends ApiRequest {

    AppMarketListRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    public String getPath() {
        return "/service/app-market";
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public JSONObject getBody() {
        return new JSONObject();
    }
}
