// Stands in for the game's servers (game API and its asset host, account API, Facebook login and Graph, promo, referrer, error-report, ad and photo hosts): one local HTTP server with a small in-memory data set.
package garteto.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garteto.util.AppConfig;

public class StandInServer {
    interface Action { Object run(Map<String, String> p, JSONObject cage) throws Exception; }

    private static final Map<String, String> ORIGINAL = new HashMap<String, String>();
    private static final String BIRD_XML = "<bird><foot footX=\"16\" footY=\"0\"/><anim name=\"stand\" start=\"0\" end=\"1\"/><anim name=\"walk\" start=\"2\" end=\"3\"/>"
            + "<anim name=\"fly\" start=\"4\" end=\"5\"/><anim name=\"eat\" start=\"6\" end=\"7\"/><anim name=\"finger\" start=\"8\" end=\"9\"/><anim name=\"random\" index=\"0\" start=\"10\" end=\"11\"/></bird>";
    private final Map<String, Action> actions = new HashMap<String, Action>();
    private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    private final Set<String> neighbours = new LinkedHashSet<String>(), themes = new LinkedHashSet<String>();
    private final Map<JSONObject, String> passwords = new HashMap<JSONObject, String>();
    private final JSONObject config, self;
    private final JSONArray shopParrots, shopItems, goals, accounts, promos;
    private final Map<String, JSONObject> devices = new HashMap<String, JSONObject>();
    private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
    private HttpServer server;
    private boolean started;
    private int seq = 100;
    public String failing;
    public static boolean forceUpdate;
    private final PhotoHosts photos = new PhotoHosts(this);
    public final FacebookHost facebook = new FacebookHost();

    public StandInServer() throws JSONException {
        config = new JSONObject("{leveling:[0,100,250,500,1000,2000,4000,8000,16000,32000],chest_money:50,chest_exp:5,friend_chest_money:10,friend_chest_exp:2,"
                + "happy_money:5,happy_exp:1,friend_happy_money:2,friend_happy_exp:1,hunger_money:5,hunger_exp:1,feeder_money:1.5,feeder_fill_exp:2,friend_feeder_money:1,"
                + "friend_feeder_fill_exp:1,clean_cage_money:10,clean_cage_exp:2,breeding_exp:20,buy_parrot_exp:10,buy_item_exp:5,specie:{'1':Budgie,'2':Lovebird,'3':Cockatiel},"
                + "happy_speed:0.01,hunger_speed:0.01,invite_bonus:100,cages:[{level:1,price:0,type:coin},{level:3,price:1000,type:coin},{level:5,price:20,type:feather},{level:7,price:2000,type:coin},{level:9,price:40,type:feather},{level:11,price:5000,type:coin}],"
                + "show_goals:1,shop_items_version:1,goal_list_version:1,allow_sharing:1,egg_time:10,teenage_time:5}");
        shopParrots = list("{level:1,sell_price_coins:50,buy_price_feather:0,sell_price_feather:0,buy_exp:10,locked:0,max_value:100,subcategory:bird,event:''}",
                "{parrot_id:'1',title:Budgie,specie:1,price:100}", "{parrot_id:'2',title:Lovebird,specie:2,price:150}", "{parrot_id:'3',title:Cockatiel,specie:3,price:300,level:3}");
        shopItems = list("{level:1,buy_price_feather:0,sell_price_coins:20,sell_price_feather:0,buy_exp:5,locked:0,is_new:0,event:'',max_value:100,on_off:-1,standable:'0',is_animate:'0',description:''}",
                "{item_id:'10',name:'Seed feeder',category:food,type:food,subcategory:feeder,pack_id:feeder,position_type:bottom,price:50}",
                "{item_id:'11',name:Swing,category:interraction,type:toy,subcategory:toy,pack_id:swing,position_type:top,standable:'1',price:80}",
                "{item_id:'20',name:Plant,category:decorative,type:decorative,subcategory:plant,pack_id:plant,position_type:side,price:60}",
                "{item_id:'21',name:Lamp,category:decorative,type:decorative,subcategory:light,pack_id:lamp,position_type:backwall,on_off:0,price:120,is_new:1}",
                "{item_id:'1',name:Meadow,category:background,subcategory:theme,price:0}", "{item_id:'2',name:Forest,category:background,subcategory:theme,price:200,level:2}");
        goals = new JSONArray("[{goal_id:1,title:'Bird lover',description:'Own %d birds',count:3,goal_type:1,value:1,reward:'{\"Coin\":100,\"Exp\":20}',released:1,position:1,min_level:1,max_level:99},"
                + "{goal_id:2,title:Decorator,description:'Buy %d items',count:2,goal_type:2,value:20,reward:'{\"Coin\":50,\"Exp\":10}',released:1,position:2,min_level:1,max_level:99},"
                + "{goal_id:3,title:Neighbourly,description:'Have %d neighbours',count:3,goal_type:5,reward:'{\"Coin\":30,\"Exp\":5}',released:1,position:3,min_level:1,max_level:99}]");
        promos = new JSONArray("[{app_name:Birdland,app_uid:birdland,package:'com.taldetor.android.game.birdland',message:'Keep parrots',v:'1'},"
                + "{app_name:'Fish Tank',app_uid:fish,package:'com.example.fish',message:'Feed the fish',v:'2'},{app_name:'Photo Frames',app_uid:frames,package:'com.example.frames',message:'Frame your photos',v:'1'}]");
        accounts = new JSONArray("[{id:1001,name:Player,username:player},{id:2001,name:Robin,username:robin},{id:2002,name:Jay,username:jay}]");
        self = user("1001", "Player", 0, "10:dir:0,x:360,y:120", "20:dir:0,x:600,y:150", "11:dir:0,x:400,y:300", "1:Kiwi:1", "2:Mango:0");
        self.put("money", 500).put("feather", 10).put("open_chest", 1).put("completed_goals", "").getJSONArray("cages").put(cage("1001", 6));
        user("2001", "Robin", 300, "11:dir:0,x:400,y:60", "3:Pip:1");
        user("2002", "Jay", 900, "1:Sky:0");
        neighbours.add("2001");
        themes.add("1");
        actions();
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return port();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void pointAppConfigAtMe() throws IllegalAccessException {
        for (Field f : AppConfig.class.getFields()) {
            if (f.getType() != String.class || !f.getName().endsWith("Url") || f.getName().equals("baseUrl")) continue;
            if (!ORIGINAL.containsKey(f.getName())) ORIGINAL.put(f.getName(), (String) f.get(null));
            if (ORIGINAL.get(f.getName()) == null) continue;
            URI was = URI.create(ORIGINAL.get(f.getName()));
            f.set(null, url() + "/" + f.getName() + was.getRawPath() + (was.getRawQuery() == null ? "" : "?" + was.getRawQuery()));
        }
    }

    private void actions() {
        actions.put("get_user_info", (p, c) -> {
            JSONArray friends = new JSONArray();
            for (String id : neighbours) friends.put(friend(users.get(id)));
            int level = 0;
            for (int i = 0; i < config.getJSONArray("leveling").length(); i++) if (self.getInt("experience") >= config.getJSONArray("leveling").getInt(i)) level++;
            JSONObject info = o("uid", self.get("user_id"), "first_name", self.get("name"), "last_name", "", "pic_square", AppConfig.facebookGraphUrl + "1001/picture",
                    "level", level, "experience", self.get("experience"), "money", self.get("money"), "feather", self.get("feather"), "first_time", started ? 0 : 1,
                    "open_chest", self.get("open_chest"), "user_cages", summaries(self.getJSONArray("cages"), null), "completed_goals", self.get("completed_goals"));
            started = true;
            return o("user_info", info, "current_cage", grown(self.getJSONArray("cages").getJSONObject(0)), "config", config, "friends", friends,
                    "daily_rewards", new JSONArray("[{Coin:10,Exp:2},{Coin:20,Exp:4},{Coin:30,Exp:6}]"), "friend_rewards", new JSONArray("[{Coin:5,Exp:1},{Coin:15,Exp:3}]"));
        });
        actions.put("get_cage_info", (p, c) -> {
            JSONObject owner = users.containsKey(p.get("cage_owner_id")) ? users.get(p.get("cage_owner_id")) : self;
            JSONObject cage = find(owner.getJSONArray("cages"), "user_cage_id", p.get("sync_user_cage_id"));
            cage = new JSONObject(grown(cage == null ? owner.getJSONArray("cages").getJSONObject(0) : cage).toString());
            return cage.put("cages", summaries(owner.getJSONArray("cages"), cage));
        });
        actions.put("get_resources", (p, c) -> {
            JSONObject owner = users.containsKey(p.get("user_id")) ? users.get(p.get("user_id")) : self, cage = find(owner.getJSONArray("cages"), "user_cage_id", p.get("sync_user_cage_id"));
            if (cage == null) cage = owner.getJSONArray("cages").getJSONObject(0);
            JSONArray birds = new JSONArray(), items = new JSONArray(), xmls = new JSONArray();
            for (int i = 0; i < shopParrots.length(); i++) birds.put(o("images", pack("birds/" + shopParrots.getJSONObject(i).getString("parrot_id"))));
            Set<String> packs = new LinkedHashSet<String>();
            for (int i = 0; i < cage.getJSONArray("items").length(); i++) packs.add(cage.getJSONArray("items").getJSONObject(i).getString("pack_id"));
            for (String pack : packs) items.put(o("name", pack, "images", pack("items/" + pack)));
            for (int i = 0; i < cage.getJSONArray("parrots").length(); i++) {
                JSONObject bird = cage.getJSONArray("parrots").getJSONObject(i);
                xmls.put("birds_xml/" + bird.getString("specie") + ".xml");
            }
            return o("url", url() + "/assets/", "birds", birds, "items", items, "birds_xmls", xmls, "back", "backgrounds/" + cage.getString("current_theme") + ".png");
        });
        actions.put("get_shop_items", (p, c) -> {
            for (int i = 0; i < shopItems.length(); i++) shopItems.getJSONObject(i).put("has_item", themes.contains(shopItems.getJSONObject(i).getString("item_id")) ? 1 : 0);
            return o("parrots", shopParrots, "items", shopItems, "status", "ok");
        });
        actions.put("get_goals", (p, c) -> goals);
        actions.put("buy_item", (p, c) -> {
            JSONObject shop = find(shopItems, "item_id", p.get("item_id")), item = item(shop, p.get("position"), c.getString("user_cage_id"));
            if (!"1".equals(p.get("free"))) pay(shop);
            c.getJSONArray("items").put(item);
            return o("events", events(), "item", item, "resources", o("url", url() + "/assets/", "item", o("images", pack("items/" + item.getString("pack_id")))));
        });
        actions.put("buy_parrot", (p, c) -> {
            JSONObject shop = find(shopParrots, "parrot_id", p.get("parrot_id"));
            pay(shop);
            return born(hatch(c, shop, p.get("name"), p.get("gender"), p.get("stage"))).put("events", events());
        });
        actions.put("breeding", (p, c) -> {
            JSONObject mother = any("parrots", p.get("mother_id"), false);
            add(self, "experience", config.getInt("breeding_exp"));
            return born(hatch(c, find(shopParrots, "parrot_id", mother == null ? "1" : mother.getString("parrot_id")), p.get("name"), p.get("gender"), "egg")).put("events", events());
        });
        actions.put("buy_theme", (p, c) -> {
            pay(find(shopItems, "item_id", p.get("item_id")));
            themes.add(p.get("item_id"));
            return o("from_embed", 0, "events", events());
        });
        actions.put("set_theme", (p, c) -> {
            c.put("current_theme", p.get("theme_id"));
            return o("from_embed", 0);
        });
        actions.put("sell_parrot", (p, c) -> add(self, "money", any("parrots", p.get("user_parrot_id"), true).getInt("sell_price_coins")));
        actions.put("sell_item", (p, c) -> add(self, "money", any("items", p.get("user_item_id"), true).getInt("sell_price_coins")));
        actions.put("set_parrot_name", (p, c) -> any("parrots", p.get("user_parrot_id"), false).put("name", p.get("name")));
        actions.put("change_parrot_cage", (p, c) -> cage(p.get("user_cage_id")).getJSONArray("parrots").put(any("parrots", p.get("user_parrot_id"), true)));
        actions.put("rename_user_name", (p, c) -> o("name", p.get("update_name").trim().isEmpty() ? self.get("name") : self.put("name", p.get("update_name")).get("name")));
        actions.put("set_cage_name", (p, c) -> cage(p.get("user_cage_id")).put("name", p.get("name")));
        actions.put("set_open_chest", (p, c) -> self.put("open_chest", 1 - self.getInt("open_chest")));
        actions.put("clean_cage", (p, c) -> {
            cage(p.get("user_cage_id")).put("dirty", 0);
            add(self, "experience", config.getInt("clean_cage_exp"));
            return add(self, "money", config.getInt("clean_cage_money"));
        });
        actions.put("add_cage", (p, c) -> {
            JSONObject level = config.getJSONArray("cages").getJSONObject(Integer.parseInt(p.get("cage_index"))), cage = cage("1001", 6);
            add(self, level.getString("type").equals("coin") ? "money" : "feather", -level.getInt("price"));
            self.getJSONArray("cages").put(cage);
            return o("user_cage", summaries(new JSONArray().put(cage), null).get(0));
        });
        actions.put("set_items_position", (p, c) -> {
            JSONArray moved = new JSONArray(p.get("json"));
            for (int i = 0; i < moved.length(); i++) {
                // The position ends with the item's switch state ("...,onOff:1"), which the item answers as its on_off.
                String position = moved.getJSONObject(i).getString("position");
                any("items", moved.getJSONObject(i).getString("user_item_id"), false).put("position", position).put("on_off", Integer.parseInt(position.substring(position.indexOf("onOff:") + 6)));
            }
            return moved;
        });
        actions.put("sync_cage", (p, c) -> {
            add(self, "money", p.containsKey("money") ? Integer.parseInt(p.get("money")) : 0);
            add(self, "experience", p.containsKey("exp") ? Integer.parseInt(p.get("exp")) : 0);
            JSONArray items = new JSONArray(p.containsKey("items") ? p.get("items") : "[]"), birds = new JSONArray(p.containsKey("parrots") ? p.get("parrots") : "[]");
            for (int i = 0; i < items.length(); i++) any("items", items.getJSONObject(i).getString("user_item_id"), false).put("current_value", items.getJSONObject(i).getString("value"));
            for (int i = 0; i < birds.length(); i++) merge(any("parrots", birds.getJSONObject(i).getString("user_parrot_id"), false), birds.getJSONObject(i));
            return new JSONObject();
        });
        actions.put("sync", (p, c) -> {
            JSONArray claimed = new JSONObject(p.get("sync")).getJSONArray("claimed_goals");
            for (int i = 0; i < claimed.length(); i++) {
                // The client adds the reward to what it sends with sync_cage.
                if (("," + self.getString("completed_goals") + ",").contains("," + claimed.getString(i) + ",")) continue;
                self.put("completed_goals", (self.getString("completed_goals").isEmpty() ? "" : self.getString("completed_goals") + ",") + claimed.getString(i));
            }
            return new JSONObject();
        });
        actions.put("get_random_users", (p, c) -> users(""));
        actions.put("search_user_by_name", (p, c) -> users(p.get("search_text")));
        actions.put("add_neighbor", (p, c) -> friend(users.get(p.get("neighbor_id")).put("added", neighbours.add(p.get("neighbor_id")))));
        actions.put("remove_neighbor", (p, c) -> o("removed", neighbours.remove(p.get("neighbor_id"))));
        actions.put("replace_remove_user", (p, c) -> o("status", "update"));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath(), type = "application/json";
        String[] part = (path + "/").split("/", 3);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8), name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        Object out;
        byte[] bytes;
        int code = 200;
        try {
            synchronized (this) {
                if (!body.startsWith("{") && !PhotoHosts.binary(ex)) p.putAll(params(body));
                if (String.valueOf(part[1].equals("gameApiUrl") ? p.get("t") : name).equals(failing)) throw new IOException(failing);
                if (part[1].equals("gameApiUrl") && !signed(p)) {
                    out = "invalid signature";
                    type = "text/plain";
                    code = 403;
                } else if (part[1].equals("gameApiUrl")) out = actions.containsKey(p.get("t")) ? actions.get(p.get("t")).run(p, cage(p.get("sync_user_cage_id"))) : new JSONObject();
                else if (part[1].equals("accountApiUrl")) code = ((JSONObject) (out = account(path, new JSONObject(body.startsWith("{") ? body : p.containsKey("json") ? p.get("json") : "{}")))).optInt("status", 200);
                else if (part[1].equals("facebookLoginUrl")) {
                    ex.getResponseHeaders().set("Location", p.get("redirect_uri") + "#access_token=stand-in&expires_in=0");
                    out = "";
                    code = 302;
                } else if (name.equals("picture") || part[1].equals("shopImagesUrl") || part[1].matches("assets|marketUrl") && name.indexOf('.') > 0 && !name.endsWith(".xml")) {
                    out = pictures.containsKey(path) ? pictures.get(path) : facebook.pictures.containsKey(path) ? facebook.pictures.get(path) : png(path);
                    type = "image/png";
                } else if (part[1].equals("assets")) {
                    String dir = path.substring(0, path.lastIndexOf('/'));
                    String pack = dir.substring(dir.lastIndexOf('/') + 1);
                    out = name.equals("items_data.xml") ? "<items/>" : name.endsWith(".xml") ? BIRD_XML : pack(pack, dir.endsWith("/items/" + pack) ? itemRegions(pack) : regions(pack, 12));
                    type = "text/plain";
                } else if (part[1].startsWith("facebook")) {
                    out = facebook.answer(part[1], path, p, ex.getRequestMethod().equals("POST"), raw);
                    if (out instanceof JSONObject && ((JSONObject) out).has("error")) code = 400;
                }
                else if ((out = photos.answer(part[1], path, p, raw, ex)) != null) type = PhotoHosts.type(out);
                else out = name.equals("index.php") ? promos : path.contains("fql") ? new JSONArray() : new JSONObject();
                bytes = out instanceof byte[] ? (byte[]) out : out.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            bytes = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            code = 500;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    // A game request is signed with the md5 of its nonce, the API salt and the user id it names.
    private static boolean signed(Map<String, String> p) throws Exception {
        String user = p.containsKey("user_id") ? p.get("user_id") : String.valueOf(p.get("taldetor_id"));
        return p.containsKey("r") && garteto.util.Dialogs.md5(p.get("r") + "YOUR_API_SALT" + user).equals(p.get("sig"));
    }

    private JSONObject account(String path, JSONObject body) throws JSONException {
        String action = path.substring(path.lastIndexOf('/') + 1), name = body.optString(action.equals("signin") ? "login_name" : "username", null);
        JSONObject known = name == null ? null : find(accounts, "username", name), user = body.optJSONObject("user");
        // The request names its user (session) in the body and its device in the path; a device keeps the account last signed in on it.
        String device = path.substring(0, path.lastIndexOf('/'));
        device = device.substring(device.lastIndexOf('/') + 1);
        JSONObject account = user != null && user.has("id") ? find(accounts, "id", user.getString("id")) : null;
        if (account == null) account = devices.containsKey(device) ? devices.get(device) : accounts.getJSONObject(0);
        if (action.equals("search")) {
            JSONArray found = new JSONArray();
            for (int i = 0; i < accounts.length(); i++) if (accounts.getJSONObject(i).optString("name").toLowerCase().contains(body.getString("query").toLowerCase())) found.put(accounts.get(i));
            return o("users", found);
        }
        if (action.equals("resetpassword")) return new JSONObject();
        if (action.equals("signin") ? known == null || !body.optString("password").equals(passwords.get(known)) : action.equals("changepassword") && !body.optString("old_password").equals(passwords.get(account)))
            return o("status", 401, "error", "wrong login name or password");
        if (known != null && !action.equals("signin") && (known != account || action.equals("signup"))) return o("status", 409, "error", "name taken", "suggestions", new JSONArray().put(name + "_1"));
        if (action.equals("signin")) account = known;
        if (action.equals("signup")) accounts.put(account = o("id", ++seq, "username", "player_" + seq));
        if (action.matches("signin|signup")) devices.put(device, account);
        if (body.has("password")) passwords.put(account, body.getString("password"));
        if (action.equals("uploadavatar")) {
            pictures.put("/avatars/" + account.get("id") + "/picture", java.util.Base64.getDecoder().decode(body.getString("image")));
            body = o("picture", url() + "/avatars/" + account.get("id") + "/picture");
        }
        for (Iterator<String> it = body.keys(); it.hasNext();) {
            String key = it.next();
            if (!key.matches("user|device|app_uid|login_name|.*password")) account.put(key, body.get(key));
        }
        if (path.endsWith("/removefbconnection")) for (String key : new String[] {"fb_id", "fb_token", "fb_name", "fb_email", "fb_profile_url"}) account.remove(key);
        return o("user", account, "app", o("name", "Birdland"), "app_ext", o("app_id", "com.taldetor.android.game.birdland", "version_code", 0, "force_update", forceUpdate, "settings", new JSONObject()),
                "app_user", o("user_id", account.get("id")), "achievements", new JSONArray(), "awards", new JSONArray(), "app_user_items", new JSONArray(), "app_market", new JSONArray());
    }

    private JSONObject user(String id, String name, int experience, String... content) throws JSONException {
        JSONObject user = o("user_id", id, "name", name, "experience", experience, "level", 1 + experience / 250, "cages", new JSONArray()), cage = cage(id, 6);
        users.put(id, user.put("cages", new JSONArray().put(cage)));
        for (String what : content) {
            String[] v = what.split(":", 3);
            if (v.length == 3 && !v[1].startsWith("dir")) hatch(cage, find(shopParrots, "parrot_id", v[0]), v[1], v[2], "adult");
            else cage.getJSONArray("items").put(item(find(shopItems, "item_id", v[0]), what.substring(v[0].length() + 1), cage.getString("user_cage_id")));
        }
        return user;
    }

    private JSONObject cage(String owner, int maxParrots) throws JSONException {
        return o("user_cage_id", String.valueOf(++seq), "user_id", owner, "name", "", "current_theme", "1", "max_parrot", maxParrots, "cageChestMoneyIsUsed", 0, "dirty", 0,
                "screen_width", 800, "screen_height", 480, "items", new JSONArray(), "parrots", new JSONArray());
    }

    private JSONObject cage(String id) throws JSONException {
        for (JSONObject user : users.values()) {
            JSONObject cage = find(user.getJSONArray("cages"), "user_cage_id", id);
            if (cage != null) return cage;
        }
        return self.getJSONArray("cages").getJSONObject(0);
    }

    private JSONObject any(String kind, String id, boolean take) throws JSONException {
        String key = kind.equals("items") ? "user_item_id" : "user_parrot_id";
        for (JSONObject user : users.values()) for (int i = 0; i < user.getJSONArray("cages").length(); i++) {
            JSONArray list = user.getJSONArray("cages").getJSONObject(i).getJSONArray(kind);
            for (int j = 0; j < list.length(); j++) if (list.getJSONObject(j).getString(key).equals(id)) return take ? (JSONObject) list.remove(j) : list.getJSONObject(j);
        }
        return null;
    }

    private JSONObject item(JSONObject shop, String position, String cageId) throws JSONException {
        return merge(new JSONObject(), shop).put("user_item_id", String.valueOf(++seq)).put("user_cage_id", cageId).put("current_value", shop.getString("max_value"))
                .put("position", position == null ? "dir:0,x:300,y:120" : position);
    }

    private JSONObject hatch(JSONObject cage, JSONObject shop, String name, String gender, String stage) throws JSONException {
        JSONObject bird = o("user_parrot_id", String.valueOf(++seq), "parrot_id", shop.get("parrot_id"), "name", name, "gender", Integer.parseInt(gender), "max_value", shop.get("max_value"),
                "happiness", 100, "hunger", 100, "birthdate", "2011-06-01", "stage", stage, "can_breed", 1, "level", 1, "price", shop.get("price"), "sell_price_coins", shop.get("sell_price_coins"),
                "buy_price_feather", shop.get("buy_price_feather"), "sell_price_feather", shop.get("sell_price_feather"), "specie", shop.getString("specie"), "colors", "0", "age", "egg".equals(stage) ? config.getInt("egg_time") * 60 : "teenage".equals(stage) ? config.getInt("teenage_time") * 60 : 0);
        if ("egg".equals(stage) || "teenage".equals(stage)) bird.put("laid", System.currentTimeMillis() - ("teenage".equals(stage) ? config.getInt("egg_time") * 60000L : 0));
        cage.getJSONArray("parrots").put(bird);
        return bird;
    }

    // A laid bird's stage runs from when it was laid: an egg for the config's egg time, then a teen for its teenage time (a bought teen counts as laid an egg time before its purchase); its age is the seconds left in its stage.
    private JSONObject grown(JSONObject cage) throws JSONException {
        for (int i = 0; i < cage.getJSONArray("parrots").length(); i++) {
            JSONObject bird = cage.getJSONArray("parrots").getJSONObject(i);
            if (!bird.has("laid")) continue;
            int egg = config.getInt("egg_time") * 60, adult = egg + config.getInt("teenage_time") * 60, old = (int) ((System.currentTimeMillis() - bird.getLong("laid")) / 1000);
            bird.put("stage", old < egg ? "egg" : old < adult ? "teenage" : "adult").put("age", old < egg ? egg - old : Math.max(0, adult - old));
        }
        return cage;
    }

    private JSONObject born(JSONObject bird) throws JSONException {
        return o("parrot", bird, "resources", o("url", url() + "/assets/", "bird_xml", "birds_xml/" + bird.get("specie") + ".xml", "bird", o("images", pack("birds/" + bird.get("parrot_id")))));
    }

    private void pay(JSONObject shop) throws JSONException {
        add(self, "money", -shop.getInt("price"));
        add(self, "feather", -shop.optInt("buy_price_feather"));
        add(self, "experience", shop.optInt("buy_exp"));
    }

    private JSONObject events() throws JSONException {
        return o("money", self.get("money"), "feather", self.get("feather"), "experience", self.get("experience"));
    }

    private JSONObject users(String text) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject user : users.values())
            if (user != self && !neighbours.contains(user.getString("user_id")) && user.getString("name").toLowerCase().contains(text.toLowerCase())) list.put(friend(user));
        return o("users", list);
    }

    private static JSONObject friend(JSONObject user) throws JSONException {
        return o("user_id", user.get("user_id"), "name", user.get("name"), "experience", user.get("experience"), "level", user.get("level"));
    }

    private static JSONArray summaries(JSONArray cages, JSONObject first) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = -1; i < cages.length(); i++) {
            JSONObject cage = i < 0 ? first : cages.getJSONObject(i);
            if (cage != null && (i < 0 || first == null || !cage.get("user_cage_id").equals(first.get("user_cage_id"))))
                list.put(o("user_cage_id", cage.get("user_cage_id"), "max_parrot", cage.get("max_parrot"), "cage_parrot_counts", cage.getJSONArray("parrots").length()));
        }
        return list;
    }

    private static JSONObject add(JSONObject o, String key, int amount) throws JSONException {
        return o.put(key, o.getInt(key) + amount);
    }

    private static JSONObject merge(JSONObject into, JSONObject from) throws JSONException {
        for (Iterator<String> it = from.keys(); it.hasNext();) {
            String key = it.next();
            into.put(key, from.get(key));
        }
        return into;
    }

    private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).getString(key).equals(value)) return list.getJSONObject(i);
        return null;
    }

    private static JSONArray list(String base, String... entries) throws JSONException {
        JSONArray list = new JSONArray();
        for (String entry : entries) list.put(merge(new JSONObject(base), new JSONObject(entry)));
        return list;
    }

    private static JSONObject o(Object... keysAndValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    private static JSONArray pack(String dir) {
        return new JSONArray().put(dir + "/pack").put(dir + dir.substring(dir.lastIndexOf('/')) + ".png");
    }

    private static String pack(String name, String regions) {
        return "\n" + name + ".png\nformat: RGBA8888\nfilter: Nearest,Nearest\nrepeat: none\n" + regions;
    }

    private static String regions(String name, int frames) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < frames; i++) text.append(name).append("\n  rotate: false\n  xy: 0, 0\n  size: 32, 32\n  orig: 32, 32\n  offset: 0, 0\n  index: ").append(i).append('\n');
        return text.toString();
    }

    // The cage looks an item's frames up by its item id: a feeder has a frame per fill level, a switch item an off and an on frame.
    private String itemRegions(String pack) throws JSONException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shopItems.length(); i++) {
            JSONObject item = shopItems.getJSONObject(i);
            if (pack.equals(item.optString("pack_id"))) text.append(regions(item.getString("item_id"), item.getString("type").equals("food") ? 11 : item.getInt("on_off") == -1 ? 1 : 2));
        }
        return text.toString();
    }

    static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, path.hashCode() | 0x404040);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        if (query != null) for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
        }
        return p;
    }
}
