// Stands in for Facebook's Graph API and its REST/FQL host: users, friends, albums, photos with tags and feeds, changed by wall posts, new albums and uploads; a token starting with "invalid" is refused.
package garteto.stub;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garteto.util.AppConfig;

public class FacebookHost {
    static final String ME = "1001", APP_ALBUM = "Birdland Photos";
    final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
    public final JSONObject users = new JSONObject();
    public final JSONArray albums = new JSONArray(), photos = new JSONArray(), posts = new JSONArray();
    private int seq = 5000;

    private void seed() throws JSONException {
        for (String user : new String[] {"1001:Player", "2001:Robin", "2002:Jay"}) {
            String[] v = user.split(":");
            users.put(v[0], new JSONObject().put("id", v[0]).put("name", v[1]).put("link", "http://www.facebook.com/" + v[0]).put("email", v[1].toLowerCase() + "@example.com"));
        }
        String robins = album("2001", "Robin birds", null).getString("id");
        album(ME, APP_ALBUM, null);
        photo(robins, "2001", "Kiwi on the swing", new JSONArray().put(new JSONObject().put("tag_uid", ME).put("x", 40).put("y", 50)));
        post("2001", ME, new JSONObject().put("message", "New bird in my cage").put("picture", AppConfig.facebookGraphUrl + "3002/picture"));
        post("2002", "2002", new JSONObject().put("message", "Hello"));
    }

    Object answer(String field, String path, Map<String, String> p, boolean posting, byte[] upload) throws JSONException {
        if (users.length() == 0) seed();
        if (p.containsKey("access_token") && p.get("access_token").startsWith("invalid"))
            return field.equals("facebookApiUrl") ? new JSONObject().put("error_code", 190).put("error_msg", "Invalid OAuth 2.0 Access Token")
                    : new JSONObject().put("error", new JSONObject().put("message", "Error validating access token: Session has expired.").put("type", "OAuthException").put("code", 190));
        if (field.equals("facebookApiUrl")) {
            JSONArray rows = new JSONArray();
            if (String.valueOf(p.get("query")).contains("FROM friend WHERE uid2=me()"))
                for (String id : friends()) rows.put(new JSONObject().put("uid", id).put("name", users.getJSONObject(id).get("name")));
            return path.endsWith("fql.query") ? rows : Boolean.TRUE;
        }
        String[] part = path.substring(path.indexOf('/', 1) + 1).split("/");
        String id = part[0].equals("me") ? ME : part[0], edge = part.length > 1 ? part[1] : "";
        JSONArray data = new JSONArray();
        if (edge.equals("albums") && posting) return new JSONObject().put("id", album(id, p.get("name"), p.get("message")).get("id"));
        if (edge.equals("photos") && posting) {
            JSONObject photo = photo(id.equals(ME) ? mine() : id, ME, p.get("message"), new JSONArray(p.containsKey("tags") ? p.get("tags") : "[]"));
            pictures.put(URI.create(photo.getString("source")).getPath(), PhotoHosts.part(new String(upload, StandardCharsets.ISO_8859_1), "uploadedfile").getBytes(StandardCharsets.ISO_8859_1));
            return new JSONObject().put("id", photo.get("id"));
        }
        if (edge.equals("feed") && posting) {
            if (!id.equals(ME) && !friends().contains(id)) return new JSONObject().put("error", new JSONObject().put("message", "(#200) User not visible").put("type", "OAuthException"));
            return new JSONObject().put("id", post(ME, id, new JSONObject(p).put("access_token", null).put("format", null).put("type", p.containsKey("picture") ? "photo" : "status")).get("id"));
        }
        if (edge.isEmpty()) return users.has(id) ? users.getJSONObject(id) : find(id);
        if (edge.equals("friends")) for (String friend : friends()) data.put(new JSONObject().put("id", friend).put("name", users.getJSONObject(friend).get("name")));
        for (int i = 0; i < albums.length(); i++) if (edge.equals("albums") && albums.getJSONObject(i).getJSONObject("from").getString("id").equals(id)) data.put(albums.get(i));
        for (int i = 0; i < photos.length(); i++) {
            JSONObject photo = photos.getJSONObject(i);
            if (edge.equals("photos") && (photo.getString("album").equals(id) || photo.getJSONObject("tags").toString().contains("\"id\":\"" + id + "\""))) data.put(photo);
        }
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            if (edge.equals("home") || edge.equals("feed") && post.getJSONObject("to").getJSONArray("data").getJSONObject(0).getString("id").equals(id)) data.put(post);
        }
        String next = AppConfig.facebookGraphUrl + part[0] + "/" + edge + "?limit=30&until=1";
        return new JSONObject().put("data", data).put("paging", new JSONObject().put("next", next).put("previous", next.replace("until", "since")));
    }

    private java.util.List<String> friends() {
        java.util.List<String> list = new java.util.ArrayList<String>();
        for (java.util.Iterator<String> it = users.keys(); it.hasNext();) {
            String id = it.next();
            if (!id.equals(ME)) list.add(id);
        }
        return list;
    }

    // Photos posted to me/photos go to the app's album, named after the app.
    private String mine() throws JSONException {
        for (int i = 0; i < albums.length(); i++)
            if (albums.getJSONObject(i).getJSONObject("from").getString("id").equals(ME) && albums.getJSONObject(i).getString("name").equals(APP_ALBUM)) return albums.getJSONObject(i).getString("id");
        return album(ME, APP_ALBUM, null).getString("id");
    }

    private JSONObject find(String id) throws JSONException {
        for (JSONArray list : new JSONArray[] {albums, photos, posts}) for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).getString("id").equals(id)) return list.getJSONObject(i);
        return new JSONObject().put("error", new JSONObject().put("message", "(#803) Some of the aliases you requested do not exist: " + id).put("type", "OAuthException"));
    }

    private JSONObject from(String id) throws JSONException {
        return new JSONObject().put("id", id).put("name", users.getJSONObject(id).get("name"));
    }

    private JSONObject album(String owner, String name, String description) throws JSONException {
        String id = String.valueOf(++seq);
        JSONObject album = new JSONObject().put("id", id).put("from", from(owner)).put("name", name).put("description", description).put("link", "http://www.facebook.com/album.php?aid=" + id);
        for (int i = albums.length(); i > 0; i--) albums.put(i, albums.get(i - 1));
        albums.put(0, album);
        return album;
    }

    private JSONObject photo(String album, String owner, String name, JSONArray tags) throws JSONException {
        String id = String.valueOf(++seq), picture = AppConfig.facebookGraphUrl + id + "/picture";
        JSONArray tagged = new JSONArray();
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = tags.getJSONObject(i);
            tagged.put(from(tag.getString("tag_uid")).put("x", tag.get("x")).put("y", tag.get("y")));
        }
        JSONObject photo = new JSONObject().put("id", id).put("album", album).put("from", from(owner)).put("name", name).put("picture", picture + "?type=thumbnail").put("source", picture)
                .put("link", "http://www.facebook.com/photo.php?fbid=" + id).put("tags", new JSONObject().put("data", tagged));
        photos.put(photo);
        return photo;
    }

    private JSONObject post(String owner, String to, JSONObject fields) throws JSONException {
        JSONObject post = fields.put("id", to + "_" + (++seq)).put("from", from(owner)).put("to", new JSONObject().put("data", new JSONArray().put(from(to))));
        if (!post.has("type")) post.put("type", post.has("picture") ? "photo" : "status");
        posts.put(post);
        return post;
    }
}
