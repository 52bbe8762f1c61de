/*
 * Handles the shop-items response: on success it records the device language, resets stored
 * themes, parses the shop data, stores the config's shop-items version and saves the raw response.
 * A failed parse shows error dialog 1 with the response text, and a failed request is only logged.
 */
package garteto.game;

import java.util.Locale;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.api.ResponseListener;
import garteto.database.GameDatabase;

import org.json.JSONObject;

class LoginController implements ResponseListener {
	final ShopManager shopManager;

	LoginController(ShopManager shopManager) {
		this.shopManager = shopManager;
	}

	@Override
	public void onSuccess(JSONObject jobj) {
		String locale = Locale.getDefault().getLanguage();
		AppPreferences.getInstance().setLanguage(locale);
		// Themes are reset before parsing, so they stay reset even when parsing then throws.
		GameDatabase.getInstance().resetThemes();

		try {
			shopManager.parseShopData(jobj, true);

			// This runs only after parseShopData returns, so a failed parse leaves the previously
			// stored version in place.
			AppPreferences.getInstance().setShopItemsVersion(
					UserData.getInstance().data.config.shopItemsVersion);
			shopManager.saveToFile(jobj);
		} catch (Exception e) {
			e.printStackTrace();
			BirdlandScene.getInstance().showErrorDialogMaybeAsync(1,
					jobj.toString(), true);
		}
	}

	@Override
	public void onFailure(String response, Exception e) {
		DebugLog.log("error get_shop_items: response:" + response + " error: "
				+ e);
	}
}
