package com.taldetor.android;

import java.io.File;

import garteto.api.ResponseListener;
import garteto.api.UserUpdater;
import garteto.model.ImageFormat;

import org.json.JSONObject;

public class AvatarManager implements ResponseListener {
    private static AvatarManager instance;
    private String imagePath;

    public static synchronized AvatarManager getInstance() {
        if (instance == null) instance = new AvatarManager();
        return instance;
    }

    public void setImagePath(String path) {
        imagePath = path;
    }

    public void uploadPicture(String path) {
        setImagePath(path);
        new UserUpdater(this).uploadAvatar(null, new File(imagePath), ImageFormat.jpg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        DebugLog.log("AvatarManager - uploaded ", imagePath);
    }

    @Override
    public void onFailure(String response, Exception error) {
        DebugLog.logError("AvatarManager - upload failed " + response, error);
    }
}
