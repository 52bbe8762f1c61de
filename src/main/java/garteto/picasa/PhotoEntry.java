package garteto.picasa;

import com.google.api.client.googleapis.GoogleHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.util.Key;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PhotoEntry {
	@Key("gphoto:id")
	public String id;
	@Key
	public String title;
	@Key("media:group")
	public Media media;

	public static class Media {
		@Key("media:thumbnail")
		public Image thumbnail;
		@Key("media:content")
		public Image content;
	}

	public static class Image {
		@Key("@url")
		public String url;
	}

	public static PhotoEntry create(HttpTransport transport, String feedLink, URL image, String caption) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			InputStream in = image.openStream();
			InputStreamContent.copy(in, bytes);
			HttpRequest request = transport.buildPostRequest();
			request.setUrl(feedLink);
			((GoogleHeaders) request.headers).setSlugFromFileName(caption);
			InputStreamContent content = new InputStreamContent();
			content.type = "image/jpeg";
			content.setByteArrayInput(bytes.toByteArray());
			request.content = content;
			return request.execute().parseAs(PhotoEntry.class);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
