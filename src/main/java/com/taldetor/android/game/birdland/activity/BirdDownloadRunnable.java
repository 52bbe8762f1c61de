/*
 * Background task that downloads a bought bird's files, then queues an AddItemTask on
 * BirdlandScene and closes the wait dialog. A JSONException is reported with a ToastRunnable on
 * the UI thread. Any other failure deletes the partly cached files under the app's external cache
 * folder and shows dialog kind 3 through ShowDialogRunnable.
 */
package com.taldetor.android.game.birdland.activity;

import android.os.Environment;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;

import java.io.File;

import garteto.util.AppConfig;
import garteto.download.FileDownloader;
import garteto.gamescreen.GameScreen;
import garteto.model.Parrot;

import org.json.JSONException;
import org.json.JSONObject;

class BirdDownloadRunnable implements Runnable {
    final BuyBirdResponseHandler host;
	private final JSONObject resources;
	private final GameScreen loader;
	private final Parrot bird;
	
	BirdDownloadRunnable(BuyBirdResponseHandler host,
			JSONObject paramJSONObject, Parrot paramParrot,
			GameScreen paramGameScreen) {
		this.host = host;
		this.resources = paramJSONObject;
		this.bird = paramParrot;
		this.loader = paramGameScreen;
	}

	@Override
	public void run() {
		DebugLog.log("downloading...");
		// Stays null if the failure happens before bird_xml is read, and then only the bird's
		// image folder is removed below.
		String birdXml = null;
		try {
			FileDownloader.downloadBird(this.resources.getJSONObject("resources"));
			birdXml = this.resources.getJSONObject("resources").getString(
					"bird_xml");
			DebugLog.log("adding bird");
			BirdlandScene.getInstance().enqueueTask(
					new AddItemTask(this,
							this.loader, this.bird));
			host.owner.owner.hideWaitDialog();
			host.owner.owner.dismissSafely();
		}

		catch (JSONException e) {
			e.printStackTrace();
			this.host.owner.owner.runOnUiThread(new ToastRunnable(this));
		}

		catch (Exception localException) {
			localException.printStackTrace();
			if (birdXml != null)
				FileDownloader.deleteRecursive(new File(
						new StringBuilder(String.valueOf(Environment
								.getExternalStorageDirectory().getPath()))
								.append(
										"/Android/data/com.taldetor.android.game.birdland/.cache/")
								.append(birdXml).toString()));
			// The image folder .cache/<birdImagesDir>/<colors> is removed whether or not birdXml
			// was read.
			FileDownloader
					.deleteRecursive(new File(new StringBuilder(String.valueOf(Environment
							.getExternalStorageDirectory().getPath()))
							.append(
									"/Android/data/com.taldetor.android.game.birdland/.cache/")
							.append(AppConfig.birdImagesDir).append("/")
							.append(this.bird.colors).toString()));

			this.host.owner.owner.runOnUiThread(new ShowDialogRunnable(
					this));
		}
	}
}
