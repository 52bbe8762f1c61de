package garteto.picasa;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.Key;

import java.io.IOException;
import java.util.List;

public class FeedPage {
	@Key
	public String title;
	@Key("link")
	public List<Link> links;
	@Key("entry")
	public List<AlbumEntry> entries;
	public final FeedPage feed = this;

	public String getNextLink() {
		return Link.find(links, "next");
	}

	public String getSession() {
		return Link.find(links, "http://schemas.google.com/g/2005#post");
	}

	public static FeedPage fetch(HttpTransport transport, FeedQuery query) throws IOException {
		HttpRequest request = transport.buildGetRequest();
		request.url = query;
		return request.execute().parseAs(FeedPage.class);
	}
}
