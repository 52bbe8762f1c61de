package com.taldetor.android.flickr;

import com.aetrion.flickr.RequestContext;
import com.aetrion.flickr.Transport;
import com.aetrion.flickr.uploader.UploadMetaData;
import com.aetrion.flickr.uploader.Uploader;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

import garteto.util.AppConfig;

class UploadThread extends Thread {
	private final FlickrOAuthActivity activity;

	UploadThread(FlickrOAuthActivity activity) {
		this.activity = activity;
	}

	public void run() {
		int result = FlickrOAuthActivity.RESULT_CANCELED;
		try {
			URL host = new URL(AppConfig.flickrApiUrl);
			Uploader uploader = new Uploader(activity.apiKey, activity.apiSecret);
			for (Field field : Uploader.class.getDeclaredFields()) {
				if (Transport.class.isAssignableFrom(field.getType())) {
					field.setAccessible(true);
					((Transport) field.get(uploader)).setHost(host.getHost());
					((Transport) field.get(uploader)).setPort(host.getPort());
				}
			}
			RequestContext.getRequestContext().setAuth(activity.auth);
			String path = activity.uploadedImgUrl;
			InputStream in = path.contains("://") ? new URL(path).openStream() : new FileInputStream(path);
			UploadMetaData metaData = new UploadMetaData();
			metaData.setTitle(path.substring(path.lastIndexOf('/') + 1));
			uploader.upload(in, metaData);
			in.close();
			result = FlickrOAuthActivity.RESULT_OK;
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.progressDialog.dismiss();
		activity.setResult(result);
		activity.finish();
	}
}
