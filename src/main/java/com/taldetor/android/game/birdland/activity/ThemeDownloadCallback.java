/*
 * Response listener for applying a theme item. On success it fetches the theme file unless the
 * response marks it as embedded, queues the background switch on the scene, and closes the wait
 * and shop dialogs. If any of those steps throws, it deletes the file at the theme path on
 * external storage, closes the wait dialog and posts an error dialog to the UI thread. A request
 * failure only closes the wait dialog.
 */
package com.taldetor.android.game.birdland.activity;

import android.os.Environment;

import java.io.File;

import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.ResponseListener;
import garteto.util.AppConfig;
import garteto.download.FileDownloader;
import garteto.model.ShopItem;

class ThemeDownloadCallback implements ResponseListener {

    private final String filePath;
    private final ShopItem item;
    final ShopDialog owner;

    ThemeDownloadCallback(ShopDialog owner, String filepath, ShopItem themeItem)
    {
    	this.owner = owner;
        filePath = filepath;
        item = themeItem;
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        try
        {

            boolean fromEmbed = (json.optInt("from_embed", 0) == 0 ? false : true);
            DebugLog.log("set theme from embed: " + fromEmbed);

            if (!fromEmbed)
            {
                // The remote address is the configured base URL joined directly with filePath, and
                // the same filePath is passed as the local target.
                FileDownloader.getOrDownloadFile(AppConfig.baseUrl + filePath, filePath, null);
            }

            BirdlandScene.getInstance().enqueueTask(new BackgroundApplyTask(this, item, fromEmbed));
            owner.hideWaitDialog();
            owner.dismissSafely();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // delete possibly downloaded file that might be broken
            File brokenFile = new File(Environment.getExternalStorageDirectory() + filePath);
            brokenFile.delete();
            owner.hideWaitDialog();

            owner.runOnUiThread(new ShowErrorDialogTask(this));
        }

    }

	
    @Override
	public void onFailure(String s, Exception exception) {
		owner.hideWaitDialog();
		
	}
}
