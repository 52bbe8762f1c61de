package garteto.social;

import java.io.FileInputStream;
import java.net.URLEncoder;

import garteto.promo.NetworkUtils;
import garteto.session.AppSessionManager;
import garteto.util.AppConfig;

import org.json.JSONObject;

public class WebViewConfigurator {

	public static JSONObject uploadImage(String path, String category, String message, int safe) {
		try {
			String params = "=1&category=" + URLEncoder.encode(String.valueOf(category), "UTF-8")
					+ "&message=" + URLEncoder.encode(String.valueOf(message), "UTF-8") + "&safe=" + safe
					+ "&userId=" + AppSessionManager.getInstance().getUser().getUserId();
			FileInputStream in = new FileInputStream(path);
			String response = NetworkUtils.uploadFile(in, AppConfig.photoShareUrl + "/items/upload.php", params, ".jpg");
			in.close();
			return response == null ? null : new JSONObject(response);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static JSONObject sendItem(String path, String category, String message, int safe) {
		return uploadImage(path, category, message, safe);
	}
}
