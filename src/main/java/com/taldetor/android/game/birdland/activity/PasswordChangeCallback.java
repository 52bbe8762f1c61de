package com.taldetor.android.game.birdland.activity;

import android.view.View;
import android.widget.TextView;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.BirdlandApi;
import garteto.api.ResponseListener;
import garteto.dialogs.InputDialog;
import garteto.download.FileDownloader;
import garteto.game.ShopManager2;
import garteto.game.UserData;
import garteto.gamescreen.GameScreen;
import garteto.model.Parrot;
import garteto.model.ShopItem2;
import garteto.util.AppConfig;
import garteto.util.Dialogs;

import org.json.JSONObject;

class PasswordChangeCallback implements View.OnClickListener, ResponseListener, Runnable {
    final ShopActivity activity;
    private final InputDialog dialog;
    private final ShopItem2 item;
    private Parrot bought;

    PasswordChangeCallback(ShopActivity activity, InputDialog dialog, ShopItem2 item) {
        this.activity = activity;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        int selectedIndex = this.dialog.getSelectedIndex();
        activity.dismissDialog(2);
        activity.showWaitDialog();
        BirdlandApi.buyParrot(activity.theme.userId, item.getParrotId(),
                ((TextView) this.dialog.findViewById(R.id.editName)).getText().toString(), selectedIndex, 2, AppConfig.resolutionName,
                AppConfig.qualityName, this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            Parrot parrot = new Parrot(response.getJSONObject("parrot"));
            ShopManager2.getInstance().sendGoal(10, parrot.price, Integer.parseInt(parrot.species));
            ShopManager2.getInstance().sendGoal(1, parrot.price, Integer.parseInt(parrot.parrotId));
            if (!GameScreen.instance.colorPacks.containsKey(parrot.parrotId) && !parrot.fromEmbed) {
                FileDownloader.downloadBird(response.getJSONObject("resources"));
            }
            bought = parrot;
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
        GameScreen.instance.addBird(bought);
        UserData.getInstance().getCurrentWorld().parrots.add(bought);
    }
}
