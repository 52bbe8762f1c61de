package garteto.picasa;

import com.google.api.client.http.GenericUrl;

import garteto.util.AppConfig;

public class FeedQuery extends GenericUrl {
	public FeedQuery(String url) {
		super(url);
	}

	public static FeedQuery create(String path) {
		return new FeedQuery(AppConfig.picasaUrl + path);
	}
}
