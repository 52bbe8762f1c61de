package garteto.picasa;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.Key;

import java.io.IOException;
import java.util.List;

public class PicasaFeed {
	@Key
	public String title;
	@Key("entry")
	public List<PhotoEntry> entries;

	public static PicasaFeed load(HttpTransport service, FeedQuery query) throws IOException {
		HttpRequest request = service.buildGetRequest();
		request.url = query;
		return request.execute().parseAs(PicasaFeed.class);
	}
}
