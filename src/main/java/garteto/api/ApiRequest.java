package garteto.api;

import garteto.session.RequestListener;

import org.json.JSONObject;

public abstract class ApiRequest {
    private final RequestListener listener;
    private ApiResponse response;
    private Exception error;

    public ApiRequest(RequestListener listener) {
        this.listener = listener;
    }

    public abstract String getPath();

    public abstract HttpMethod getMethod();

    public abstract JSONObject getBody();

    public JSONObject getDeviceBody() {
        return new JSONObject();
    }

    public RequestListener getListener() {
        return listener;
    }

    public ApiResponse getResponse() {
        return response;
    }

    public Exception getError() {
        return error;
    }

    void setResult(ApiResponse response, Exception error) {
        this.response = response;
        this.error = error;
    }
}
