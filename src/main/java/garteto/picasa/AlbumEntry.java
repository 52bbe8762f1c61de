package garteto.picasa;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.Key;
import com.google.api.client.xml.atom.AtomContent;

import java.io.IOException;
import java.util.List;

public class AlbumEntry {
	@Key("gphoto:id")
	public String id;
	@Key
	public String title;
	@Key("gphoto:access")
	public String access;
	@Key("media:group")
	public Media media;
	@Key("link")
	public List<Link> links;

	public static class Media {
		@Key("media:thumbnail")
		public PhotoEntry.Image thumbnail;
		@Key("media:content")
		public PhotoEntry.Image full;
	}

	public String getFeedLink() {
		return Link.find(links, "http://schemas.google.com/g/2005#feed");
	}

	public static AlbumEntry insert(HttpTransport transport, AlbumEntry entry, String postLink) throws IOException {
		HttpRequest request = transport.buildPostRequest();
		request.setUrl(postLink);
		AtomContent content = new AtomContent();
		content.namespaceDictionary = NamespaceDictionary.defaultDictionary;
		content.entry = entry;
		request.content = content;
		return request.execute().parseAs(AlbumEntry.class);
	}
}
