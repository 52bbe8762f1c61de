/*
 * Fetches a goal's picture in the background and attaches it on the UI thread. loadBitmap keeps
 * the first goal in item and returns null until ShopManager.isLoaded is set. Otherwise it looks up
 * the shop item whose id is the goal's value, opens that item's key as a URL and decodes the
 * response into a Bitmap; I/O errors are logged and yield null. applyBitmap then sets that image,
 * possibly null, on the goal, clears its claimed flag and hides the owner's loading dialog when
 * loading is set.
 */
package garteto.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import garteto.model.Goal;
import garteto.model.ShopItem;

class BitmapLoadTask extends AsyncTask<Goal , Void, Bitmap> {
	Goal item;

	@Override
	protected Bitmap doInBackground(Goal ...items) {
		return loadBitmap(items);
	}
	
	protected void onPostExecute(Bitmap result) {
		applyBitmap(result);
	}
	
	protected Bitmap loadBitmap(Goal ...items) {
		item = items[0];
		if (!ShopManager.isLoaded) return null;
		else {
			Bitmap image = null;
			try {
				ShopItem shopItem = ShopManager.getInstance().findItemById(String.valueOf(item.value));
				URL url = new URL(shopItem.getKey());
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				try {
		    	connection.setDoInput(true);
		    	connection.connect();
		    	
		    	InputStream in = connection.getInputStream();
		    	try {
		    		image = BitmapFactory.decodeStream(in);
		    	} finally {
		    		in.close();
		    	}
				} finally {
					connection.disconnect();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return image;
		}
	}
	
	protected void applyBitmap(Bitmap result) {
		if (item != null) {
			item.setImage(result);
			item.claimed = false;
			if (owner.loading) owner.loadingDialog.hide();
			// Clearing item makes a repeat applyBitmap call do nothing.
			item = null;
		}
	}
	
	BitmapLoadTask(ShopManager2 manager) {
		owner = manager;
	}
	
	final ShopManager2 owner;
}
