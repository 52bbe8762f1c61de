package garteto.api;

import android.app.Activity;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import garteto.model.ImageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUpdater extends AccountService {

    public UserUpdater(ResponseListener callback) {
        super(callback);
    }

    private void update(String field, String value) {
        JSONObject body = new JSONObject();
        try {
            body.put(field, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send("update", body);
    }

    public void updateDisplayName(String name) {
        update("name", name);
    }

    public void updateEmail(String email) {
        update("email", email);
    }

    public void updateLoginName(String loginName) {
        update("username", loginName);
    }

    public void updatePicture(String pictureUrl) {
        update("picture", pictureUrl);
    }

    public void changePassword(String oldPassword, String newPassword) {
        JSONObject body = new JSONObject();
        try {
            body.put("old_password", oldPassword);
            body.put("password", newPassword);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send("changepassword", body);
    }

    public void uploadAvatar(Activity activity, File file, ImageFormat format) {
        JSONObject body = new JSONObject();
        try {
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                for (int off = 0, n; off < data.length && (n = in.read(data, off, data.length - off)) > 0;) off += n;
            } finally {
                in.close();
            }
            body.put("format", format.name());
            body.put("image", Base64.encodeToString(data, Base64.NO_WRAP));
        } catch (IOException e) {
            deliver(null, null, e);
            return;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send("uploadavatar", body);
    }
}
