package com.taldetor.android.flickr;

import com.aetrion.flickr.REST;
import com.aetrion.flickr.RequestContext;
import com.aetrion.flickr.photos.Photo;
import com.aetrion.flickr.photos.PhotosInterface;
import com.aetrion.flickr.photos.SearchParameters;

import java.net.URL;

import garteto.util.AppConfig;

class LoadPhotosThread extends Thread {
	private final FlickrOAuthActivity activity;

	LoadPhotosThread(FlickrOAuthActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.photos.clear();
		try {
			URL host = new URL(AppConfig.flickrApiUrl);
			RequestContext.getRequestContext().setAuth(activity.auth);
			SearchParameters parameters = new SearchParameters();
			parameters.setUserId(activity.auth.getUser().getId());
			for (Object o : new PhotosInterface(activity.apiKey, activity.apiSecret, new REST(host.getHost(), host.getPort())).search(parameters, 100, 1)) {
				Photo photo = (Photo) o;
				PhotoItem item = new PhotoItem();
				item.setId(photo.getId());
				item.setSmallUrl(photo.getSmallUrl());
				item.setMediumUrl(photo.getMediumUrl());
				item.setLargeUrl(photo.getLargeUrl());
				activity.photos.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.buildPhotoHtml();
	}
}
