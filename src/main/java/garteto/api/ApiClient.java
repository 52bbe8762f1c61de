package garteto.api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ApiClient {
    private final URL baseUrl;

    public ApiClient(URL baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void execute(ApiRequest request) {
        try {
            request.setResult(send(request), null);
        } catch (Exception e) {
            request.setResult(null, e);
            if (request.getListener() != null) request.getListener().onRequestFailed(request);
            return;
        }
        if (request.getListener() != null) request.getListener().onRequestSucceeded(request);
    }

    ApiResponse send(ApiRequest request) throws Exception {
        JSONObject body = request.getBody();
        JSONObject payload = body == null ? new JSONObject() : new JSONObject(body.toString());
        JSONObject device = request.getDeviceBody();
        if (device != null && device.length() > 0) payload.put("device", device);
        String url = baseUrl.toString() + request.getPath();
        boolean post = request.getMethod() == HttpMethod.POST;
        if (!post) url += "?json=" + URLEncoder.encode(payload.toString(), "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Accept", "application/json");
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(payload.toString().getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = "";
            if (in != null) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0;) buf.write(chunk, 0, n);
                in.close();
                text = buf.toString("UTF-8").trim();
            }
            return new ApiResponse(status, text.startsWith("{") ? new JSONObject(text) : new JSONObject());
        } finally {
            conn.disconnect();
        }
    }
}
