package garteto.api;

import org.json.JSONObject;

public class ApiResponse {
    private final int statusCode;
    private final JSONObject body;

    public ApiResponse(int statusCode, JSONObject body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public JSONObject getBody() {
        return body;
    }

    @Override
    public String toString() {
        return statusCode + " " + body;
    }
}
