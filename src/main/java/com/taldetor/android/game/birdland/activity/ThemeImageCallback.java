package com.taldetor.android.game.birdland.activity;

import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.ResponseListener;
import garteto.cage.CageScreen;
import garteto.download.FileDownloader;
import garteto.model.ShopItem;
import garteto.util.AppConfig;

class ThemeImageCallback implements ResponseListener, Runnable {
    final ShopActivity activity;
    private final String filePath;
    private final ShopItem item;
    private boolean fromEmbed;

    ThemeImageCallback(ShopActivity activity, ShopItem item) {
        this(activity, null, item);
    }

    ThemeImageCallback(ShopActivity activity, String filePath, ShopItem item) {
        this.activity = activity;
        this.filePath = filePath;
        this.item = item;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            fromEmbed = json.optInt("from_embed", 0) != 0;
            if (filePath != null && !fromEmbed) {
                FileDownloader.getOrDownloadFile(AppConfig.baseUrl + filePath, filePath, null);
            }
            BirdlandScene.getInstance().enqueueTask(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.dismissWaitDialog();
        activity.finishActivity(true);
    }

    @Override
    public void onFailure(String response, Exception e) {
    }

    @Override
    public void run() {
        CageScreen.instance.loadCageTheme("backgrounds/" + item.getItemId() + ".png", fromEmbed, CageScreen.instance.cage.currentTheme, item.getItemId());
        activity.theme.currentTheme = item.getItemId();
        CageScreen.instance.cage.currentTheme = item.getItemId();
    }
}
