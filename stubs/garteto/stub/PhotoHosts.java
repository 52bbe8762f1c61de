// Stands in for Picasa Web Albums (Google OAuth 1 steps, album and photo feeds, public search feeds), Google image search, Flickr REST/auth/upload, Twitter's OAuth steps, login page and status updates, the wall-post and photo-share image hosts and the short-link service: stores what is uploaded.
package garteto.stub;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

class PhotoHosts {
    static class Photo {
        final String id, album, title, tags;
        final byte[] bytes;

        Photo(String id, String album, String title, String tags, byte[] bytes) {
            this.id = id; this.album = album; this.title = title; this.tags = tags; this.bytes = bytes;
        }
    }

    private final StandInServer server;
    private final Map<String, String> albums = new LinkedHashMap<String, String>(), callbacks = new HashMap<String, String>(), tokens = new HashMap<String, String>(), links = new HashMap<String, String>(),
            owners = new HashMap<String, String>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final List<Photo> photos = new ArrayList<Photo>();
    private final List<String> tweets = new ArrayList<String>();
    private int seq = 1000;

    PhotoHosts(StandInServer server) {
        this.server = server;
        albums.put("1", "Birds");
        photos.add(new Photo("11", "1", "Parrot", "bird nature", null));
        photos.add(new Photo("12", "1", "Budgie", "bird", null));
        photos.add(new Photo("13", "1", "Beach", "beach sea summer", null));
    }

    static boolean binary(HttpExchange ex) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        return type.startsWith("image/") || type.startsWith("multipart/");
    }

    static String type(Object out) {
        return out instanceof byte[] ? "image/png" : out.toString().startsWith("<html") ? "text/html" : out.toString().startsWith("<?xml") ? "application/atom+xml"
                : out.toString().startsWith("<") ? "text/xml" : out.toString().startsWith("oauth_") ? "application/x-www-form-urlencoded" : "application/json";
    }

    Object answer(String field, String path, Map<String, String> p, byte[] raw, HttpExchange ex) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1), post = ex.getRequestMethod();
        if (path.endsWith("/oauth/authorize"))
            return page((p.containsKey("oauth_callback") ? p.get("oauth_callback") : "twitter-android:///") + "?oauth_token=" + p.get("oauth_token") + "&oauth_verifier=stand-in");
        if (field.equals("googleAccountsUrl") || field.equals("twitterApiUrl") && path.contains("/oauth/")) {
            if (name.equals("OAuthAuthorizeToken")) return page(callbacks.get(p.get("oauth_token")) + "?oauth_token=" + p.get("oauth_token") + "&oauth_verifier=stand-in");
            String token = "token" + (++seq);
            Matcher callback = Pattern.compile("oauth_callback=\"([^\"]*)\"").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
            if (callback.find()) callbacks.put(token, URLDecoder.decode(callback.group(1), "UTF-8"));
            return "oauth_token=" + token + "&oauth_token_secret=secret" + seq + (name.matches("OAuthGetRequestToken|request_token") ? "&oauth_callback_confirmed=true" : "");
        }
        if (field.equals("twitterApiUrl") && name.equals("update.json")) {
            tweets.add(p.get("status"));
            return new JSONObject().put("id", ++seq).put("text", p.get("status"));
        }
        if (field.equals("picasaUrl")) {
            if (path.contains("/photo/")) return image(name.substring(0, name.indexOf('.')));
            if (path.contains("/feed/base/")) {
                JSONArray entries = new JSONArray();
                for (Photo photo : find(path.endsWith("/featured") ? null : p.get("q"))) {
                    JSONObject thumb = new JSONObject().put("url", photoUrl(photo));
                    entries.put(new JSONObject().put("media$group", new JSONObject().put("media$thumbnail", new JSONArray().put(thumb).put(thumb).put(thumb))));
                }
                return new JSONObject().put("feed", new JSONObject().put("entry", entries));
            }
            String feed = server.url() + "/picasaUrl/data/feed/api/user/default";
            if (path.contains("/albumid/")) {
                if (post.equals("POST")) photos.add(new Photo(String.valueOf(++seq), name, URLDecoder.decode(String.valueOf(ex.getRequestHeaders().getFirst("Slug")), "UTF-8"), "", raw));
                StringBuilder xml = new StringBuilder();
                for (Photo photo : photos) if (photo.album.equals(name)) xml.append(photoEntry(photo));
                if (post.equals("POST")) return "<?xml version='1.0'?>" + photoEntry(photos.get(photos.size() - 1)).replace("<entry>", "<entry " + NS + ">");
                return "<?xml version='1.0'?><feed " + NS + "><title>" + albums.get(name) + "</title>" + xml + "</feed>";
            }
            if (post.equals("POST")) {
                Matcher title = Pattern.compile("<(?:atom:)?title[^>]*>([^<]*)<").matcher(new String(raw, StandardCharsets.UTF_8));
                albums.put(String.valueOf(++seq), title.find() ? title.group(1) : "Untitled");
                return "<?xml version='1.0'?>" + albumEntry(String.valueOf(seq), feed).replace("<entry>", "<entry " + NS + ">");
            }
            StringBuilder xml = new StringBuilder();
            for (String id : albums.keySet()) xml.append(albumEntry(id, feed));
            return "<?xml version='1.0'?><feed " + NS + "><title>Player</title><link rel='http://schemas.google.com/g/2005#post' href='" + feed + "'/>" + xml + "</feed>";
        }
        if (field.equals("imageSearchUrl")) {
            List<Photo> found = find(p.get("q"));
            int start = Integer.parseInt(p.containsKey("start") ? p.get("start") : "0");
            if (start > 0 && start >= found.size()) return new JSONObject().put("responseData", JSONObject.NULL).put("responseStatus", 400);
            JSONArray results = new JSONArray();
            for (int i = start; i < found.size() && i < start + 8; i++) results.put(new JSONObject().put("url", photoUrl(found.get(i))).put("tbUrl", photoUrl(found.get(i))));
            return new JSONObject().put("responseData", new JSONObject().put("results", results)).put("responseStatus", 200);
        }
        if (field.equals("flickrApiUrl")) {
            JSONArray list = new JSONArray();
            for (Photo photo : find(p.get("method").endsWith("interestingness.getList") ? null : p.get("text")))
                list.put(new JSONObject().put("id", photo.id).put("secret", "s" + photo.id).put("server", "1").put("farm", 1).put("title", photo.title));
            return "jsonFlickrApi(" + new JSONObject().put("photos", new JSONObject().put("page", 1).put("photo", list)).put("stat", "ok") + ")";
        }
        if (field.equals("services")) {
            if (path.startsWith("/services/auth/")) return name.equals("done") ? "ok" : page(server.url() + "/services/auth/done?frob=" + p.get("frob"));
            if (path.startsWith("/services/upload/")) {
                String body = new String(raw, StandardCharsets.ISO_8859_1);
                photos.add(new Photo(String.valueOf(++seq), "1", part(body, "title"), "", part(body, "photo").getBytes(StandardCharsets.ISO_8859_1)));
                owners.put(String.valueOf(seq), "1001@N00");
                return "<rsp stat=\"ok\"><photoid>" + seq + "</photoid></rsp>";
            }
            String method = String.valueOf(p.get("method"));
            if (method.equals("flickr.auth.getFrob")) return "<rsp stat=\"ok\"><frob>frob" + (++seq) + "</frob></rsp>";
            if (method.equals("flickr.auth.getToken")) tokens.put("token" + (++seq), p.get("frob"));
            String token = method.equals("flickr.auth.getToken") ? "token" + seq : p.get("auth_token");
            if (!tokens.containsKey(token)) return "<rsp stat=\"fail\"><err code=\"98\" msg=\"Invalid auth token\"/></rsp>";
            if (method.equals("flickr.photos.search")) {
                List<Photo> found = new ArrayList<Photo>();
                for (Photo photo : find(p.get("text"))) if (!p.containsKey("user_id") || p.get("user_id").equals(owners.get(photo.id))) found.add(photo);
                StringBuilder xml = new StringBuilder("<rsp stat=\"ok\"><photos page=\"1\" pages=\"1\" perpage=\"100\" total=\"" + found.size() + "\">");
                for (Photo photo : found) xml.append("<photo id=\"" + photo.id + "\" owner=\"" + owners.get(photo.id) + "\" secret=\"s" + photo.id + "\" server=\"1\" farm=\"1\" title=\"" + photo.title + "\" ispublic=\"1\" isfriend=\"0\" isfamily=\"0\"/>");
                return xml + "</photos></rsp>";
            }
            return "<rsp stat=\"ok\"><auth><token>" + token + "</token><perms>write</perms><user nsid=\"1001@N00\" username=\"player\" fullname=\"Player\"/></auth></rsp>";
        }
        if (field.equals("wallPostUploadUrl") && name.equals("uploadImage.php")) {
            files.put(String.valueOf(++seq) + ".jpg", part(new String(raw, StandardCharsets.ISO_8859_1), p.containsKey("image") ? "image" : "uploadedfile").getBytes(StandardCharsets.ISO_8859_1));
            return new JSONObject().put("status", "ok").put("imageUrl", seq + ".jpg");
        }
        if (field.equals("wallPostUploadUrl") && path.contains("/uploaded/")) return files.containsKey(name) ? files.get(name) : image(name);
        if (name.equals("upload.php")) {
            files.put(++seq + ".jpg", part(new String(raw, StandardCharsets.ISO_8859_1), "image").getBytes(StandardCharsets.ISO_8859_1));
            return path.endsWith("/ups/upload.php") ? new JSONObject().put("status", "ok").put("imageUrl", seq + ".jpg") : new JSONObject().put("error", 0).put("message", "ok").put("item", new JSONObject().put("id", seq));
        }
        if (name.equals("my_api.php")) {
            String target = p.get("url"), link = target.substring(target.indexOf("url=") + 4);
            links.put(String.valueOf(++seq), URLDecoder.decode(link.substring(0, (link + "&").indexOf('&')), "UTF-8"));
            return new JSONObject().put("statusCode", 200).put("shorturl", server.url() + "/shortLinkUrl/www/" + seq);
        }
        if (path.contains("/ups/data/") || path.matches(".*/items?/[0-9]+")) return files.get(name + (name.endsWith(".jpg") ? "" : ".jpg"));
        if (field.equals("shortLinkUrl") && links.containsKey(name)) return files.get(links.get(name).substring(links.get(name).lastIndexOf('/') + 1));
        return null;
    }

    private static final String NS = "xmlns='http://www.w3.org/2005/Atom' xmlns:gphoto='http://schemas.google.com/photos/2007' xmlns:media='http://search.yahoo.com/mrss/'";

    private List<Photo> find(String text) {
        List<Photo> found = new ArrayList<Photo>();
        for (Photo photo : photos)
            if (text == null || text.equals("interesting") || (photo.title + " " + photo.tags).toLowerCase().contains(text.trim().replace('+', ' ').toLowerCase())) found.add(photo);
        return found;
    }

    private String photoUrl(Photo photo) {
        return server.url() + "/picasaUrl/photo/" + photo.id + ".png";
    }

    private String photoEntry(Photo photo) {
        return "<entry><gphoto:id>" + photo.id + "</gphoto:id><title>" + photo.title + "</title><media:group><media:content url='" + photoUrl(photo) + "' type='image/png'/><media:thumbnail url='"
                + photoUrl(photo) + "'/></media:group></entry>";
    }

    private String albumEntry(String id, String feed) {
        Photo cover = null;
        for (Photo photo : photos) if (cover == null && photo.album.equals(id)) cover = photo;
        String url = cover == null ? server.url() + "/picasaUrl/photo/album" + id + ".png" : photoUrl(cover);
        return "<entry><gphoto:id>" + id + "</gphoto:id><title>" + albums.get(id) + "</title><gphoto:access>private</gphoto:access><media:group><media:content url='" + url
                + "'/><media:thumbnail url='" + url + "'/></media:group><link rel='http://schemas.google.com/g/2005#feed' href='" + feed + "/albumid/" + id + "'/></entry>";
    }

    private Object image(String id) throws Exception {
        for (Photo photo : photos) if (photo.id.equals(id) && photo.bytes != null) return photo.bytes;
        return StandInServer.png(id);
    }

    private static String page(String target) {
        return "<html><head><meta http-equiv='refresh' content='0;url=" + target + "'/></head><body><a id='allow' href='" + target + "'>Allow</a></body></html>";
    }

    static String part(String body, String name) {
        int start = body.indexOf("name=\"" + name + "\"");
        if (start < 0) return "";
        start = body.indexOf("\r\n\r\n", start) + 4;
        return body.substring(start, body.indexOf("\r\n--", start));
    }
}
