package com.taldetor.android.game.birdland.activity;

import android.view.View;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.BirdlandApi;
import garteto.api.ResponseListener;
import garteto.cage.CageScreen;
import garteto.core.Gdx;
import garteto.database.GameDatabase;
import garteto.download.FileDownloader;
import garteto.game.ShopManager2;
import garteto.game.UserData;
import garteto.gamescreen.GameScreen;
import garteto.model.Asset;
import garteto.model.CageItem;
import garteto.model.ShopItem;
import garteto.util.AppConfig;
import garteto.util.Dialogs;

import org.json.JSONObject;

class ItemDialogConfirmListener implements View.OnClickListener, ResponseListener, Runnable {
    final ShopActivity activity;
    private ShopItem item;
    private CageItem bought;

    ItemDialogConfirmListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        bought = null;
        item = (ShopItem) activity.flingView.getSelectedItem().getItem();
        activity.dismissDialog(1);
        activity.showWaitDialog();
        if (item.getCategory().equalsIgnoreCase("background")) {
            BirdlandApi.buyTheme(item.getItemId(), "itemtype", AppConfig.resolutionName, this);
        } else {
            BirdlandApi.buyItem(item.getItemId(), "dir:1,x:55,y:189", false, AppConfig.resolutionName, this);
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (item.getCategory().equalsIgnoreCase("background")) {
                item.setHasItem(true);
                GameDatabase.getInstance().insertTheme(item);
                activity.loadThemeResources(response.optInt("from_embed", 0) == 1);
                ShopManager2.getInstance().sendGoalWithValue(24, item.getPrice());
                return;
            }
            CageItem cageItem = new CageItem(response.getJSONObject("item"));
            ShopManager2.getInstance().sendGoal(2, cageItem.price, Integer.parseInt(cageItem.itemId));
            ShopManager2.getInstance().sendGoalWithValue(12, cageItem.price);
            ShopManager2.getInstance().sendGoal(4, cageItem.price, Integer.parseInt(cageItem.itemId));
            UserData.getInstance().getCurrentWorld().items.add(cageItem);
            if (!UserData.getInstance().getCurrentWorld().counts.containsKey(cageItem.packId)) {
                JSONObject resources = response.getJSONObject("resources");
                Asset info = new Asset();
                info.ready = resources.getJSONObject("item").optInt("from_embed", 0) == 1;
                if (!info.ready) {
                    FileDownloader.downloadItem(resources);
                }
                String path = resources.getJSONObject("item").getJSONArray("images").getString(0);
                info.assetName = cageItem.packId;
                info.assetPath = path.substring(0, path.lastIndexOf("/"));
                UserData.getInstance().getCurrentWorld().counts.put(cageItem.packId, info);
            }
            bought = cageItem;
            BirdlandScene.getInstance().enqueueTask(this);
            activity.dismissWaitDialog();
            activity.finishActivity(true);
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(this);
        }
    }

    @Override
    public void onFailure(String response, Exception e) {
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        if (bought == null) {
            if (!activity.isFinishing())
                Dialogs.createDialog(activity, 0).show();
            return;
        }
        TextureAtlas atlas = (TextureAtlas) GameScreen.instance.packTextures.get(bought.packId);
        if (atlas == null) {
            Asset info = (Asset) UserData.getInstance().getCurrentWorld().counts.get(bought.packId);
            atlas = new TextureAtlas(info.ready ? Gdx.files.internal(AppConfig.gfxPath + info.assetPath + "/pack")
                    : Gdx.files.external("/Android/data/com.taldetor.android.game.birdland/.cache/" + info.assetPath + "/pack"));
            GameScreen.instance.packTextures.put(bought.packId, atlas);
        }
        CageScreen.instance.addItemFromRegion(bought, atlas);
        CageScreen.instance.refreshActorOrder();
    }
}
