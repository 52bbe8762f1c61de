/*
 * Loads and indexes the shop catalogue for the process. The singleton constructor reuses a JSON
 * copy cached on external storage when the language, database, item version and status checks all
 * pass, handing it to DelayedLoadRunnable; otherwise it requests the catalogue through BirdlandApi
 * with a LoginController callback. parseShopData rebuilds the category lists from that JSON,
 * merges stored background ownership, sorts the lists, notifies the UpdateListener and sets the
 * static isLoaded flag that lookups check. saveToFile and loadFromFile persist the JSON as one
 * serialized string.
 */
package garteto.game;

import android.os.Environment;

import com.taldetor.android.game.birdland.BirdlandScene;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import garteto.api.BirdlandApi;
import garteto.database.GameDatabase;
import garteto.model.ShopItem;
import garteto.model.ShopItem2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import garteto.util.AppConfig;

public class ShopManager
{
    /**
     * Cache file under the app's data folder on external storage, used by both saveToFile and
     * loadFromFile.
     */
    public static final String shopDataPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.birdland/.cache/" + "shopdata.txt";
    private static ShopManager instance;
    /**
     * The list fields stay null until parseShopData runs and get new lists on each call; one item
     * can sit in several lists, such as a halloween food item in both halloweenItems and
     * foodItems.
     */
    public ArrayList backgrounds;
    public ArrayList birds;
    UpdateListener listener;
    public ArrayList newItems;
    public ArrayList decorativeItems;
    public ArrayList halloweenItems;
    public ArrayList foodItems;
    /**
     * Static, so it outlives a single parse; BitmapLoadTask reads it before touching the instance.
     */
    public static boolean isLoaded = false;
    
    private ShopManager() {
        final int savedShopVersion = AppPreferences.getInstance().getShopItemsVersion();
        final JSONObject cachedData = this.loadFromFile();
        final String language = Locale.getDefault().getLanguage();
        // Cached data is used only when the device language equals the saved language, the game
        // database is open, the saved shop version equals the config's shopItemsVersion, a cache
        // file was read and its status is not "nok"; any failed check falls back to the server.
        if (language.equals(AppPreferences.getInstance().getSavedLanguage(language)) && GameDatabase.getInstance().isOpen() && savedShopVersion == UserData.getInstance().data.config.shopItemsVersion && cachedData != null && !cachedData.optString("status").equals("nok")) {
            BirdlandScene.getInstance().runOnUiThread(new DelayedLoadRunnable(this, cachedData));
        }
        else {
            this.fetchFromServer();
        }
    }
    
    final void fetchFromServer() {
        BirdlandApi.getShopItems(new LoginController(this));
    }
    
    public static ShopManager getInstance() {
        if (ShopManager.instance == null) {
            ShopManager.instance = new ShopManager();
        }
        return ShopManager.instance;
    }
    
    public void setListener(final UpdateListener listener) {
        this.listener = listener;
    }
    
    public void parseShopData(final JSONObject jsonObject, boolean fromServer) throws JSONException {
        // The parrots array is read before any list is reset, so a missing key leaves the previous
        // lists intact; a missing items key, read later, throws after birds has already been
        // rebuilt.
        final JSONArray jsonArray = jsonObject.getJSONArray("parrots");
        final int length = jsonArray.length();
        this.birds = new ArrayList();
        this.foodItems = new ArrayList();
        this.decorativeItems = new ArrayList();
        this.backgrounds = new ArrayList();
        this.newItems = new ArrayList();
        this.halloweenItems = new ArrayList();
        for (int i = 0; i < length; ++i) {
            final ShopItem2 bird = new ShopItem2(jsonArray.getJSONObject(i));
            // Bird card images are .jpg files under birds/ named by parrot id.
            bird.setCardId(AppConfig.shopImagesUrl + "birds/" + bird.getParrotId() + ".jpg");
            this.birds.add(bird);
            if (bird.getSubcategory().equalsIgnoreCase("halloween")) {
                this.halloweenItems.add(bird);
            }
        }
        final JSONArray jsonArray2 = jsonObject.getJSONArray("items");
        final int length2 = jsonArray2.length();
        ArrayList themes;
        // Stored themes are read only for cached data; a failed read gives null, which sends
        // backgrounds down the insert branch below just like server data.
        if (!fromServer) {
            ArrayList themes2;
            try {
                themes2 = GameDatabase.getInstance().getThemes();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                themes2 = null;
            }
            themes = themes2;
        }
        else {
            themes = null;
        }
        for (int j = 0; j < length2; ++j) {
            final ShopItem shopItem = new ShopItem(jsonArray2.getJSONObject(j));
            if (shopItem.isNew()) {
                this.newItems.add(shopItem);
            }
            if (shopItem.getSubcategory().equalsIgnoreCase("halloween")) {
                this.halloweenItems.add(shopItem);
            }
            if (shopItem.getCategory().equals("food") || shopItem.getCategory().equals("interraction")) {
                this.foodItems.add(shopItem);
            }
            if (shopItem.getCategory().equals("decorative")) {
                this.decorativeItems.add(shopItem);
            }
            if (shopItem.getCategory().equals("background")) {
                shopItem.setImageName(AppConfig.shopImagesUrl + "backgrounds/" + shopItem.getItemId() + ".jpg");
                this.backgrounds.add(shopItem);
                // Ownership comes from the database only when it could be read; otherwise each
                // background is written through insertTheme, with failures logged and skipped.
                if (!fromServer && themes != null) {
                    // carry over the owned state stored for each background
                    for (int k = 0; k < themes.size(); ++k) {
                        final ShopItem shopItem2 = (ShopItem) themes.get(k);
                        if (shopItem2.getItemId().equals(shopItem.getItemId())) {
                            shopItem.setHasItem(shopItem2.hasItem());
                        }
                    }
                }
                else {
                    try {
                        GameDatabase.getInstance().insertTheme(shopItem);
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
            else {
                shopItem.setImageName(AppConfig.shopImagesUrl + "items/" + shopItem.getItemId() + ".png");
            }
        }
        // Birds use FlingDistanceComparator and the other three sorted lists BirdComparator;
        // newItems and halloweenItems keep JSON order.
        Collections.sort(this.birds, new FlingDistanceComparator(this));
        Collections.sort(this.foodItems, new BirdComparator(this));
        Collections.sort(this.decorativeItems, new BirdComparator(this));
        Collections.sort(this.backgrounds, new BirdComparator(this));
        // The listener runs before isLoaded is set, so a findItemById call made inside onUpdate
        // still returns null.
        if (this.listener != null) {
            this.listener.onUpdate();
        }
        ShopManager.isLoaded = true;
    }
    
    public ArrayList getItemsByCategory(final String category) {
        ArrayList list;
        // Food and interraction return the same list; any unmatched key returns null, and so does
        // every key before the first parse.
        if (category.equals("food") || category.equals("interraction")) {
            list = this.foodItems;
        }
        else if (category.equals("category.new")) {
            list = this.newItems;
        }
        else if (category.equals("halloween")) {
            list = this.halloweenItems;
        }
        else if (category.equals("decorative")) {
            list = this.decorativeItems;
        }
        else if (category.equals("background")) {
            list = this.backgrounds;
        }
        else if (category.equals("category.birds")) {
            list = this.birds;
        }
        else {
            list = null;
        }
        return list;
    }
    
    /**
     * Searches foodItems, decorativeItems, then backgrounds and returns the first item whose id
     * matches; items found only in newItems or halloweenItems, and all birds, are not found.
     * Returns null when nothing matches or before the catalogue has loaded.
     */
    public ShopItem findItemById(final String id) {
        if (ShopManager.isLoaded) {
            ShopItem shopItem2;
            for (int i = 0; i < this.foodItems.size(); ++i) {
                final ShopItem shopItem = (ShopItem) this.foodItems.get(i);
                if (shopItem.getItemId().equals(id)) {
                    shopItem2 = shopItem;
                    return shopItem2;
                }
            }
            for (int j = 0; j < this.decorativeItems.size(); ++j) {
                final ShopItem shopItem3 = (ShopItem) this.decorativeItems.get(j);
                if (shopItem3.getItemId().equals(id)) {
                    shopItem2 = shopItem3;
                    return shopItem2;
                }
            }
            for (int k = 0; k < this.backgrounds.size(); ++k) {
                final ShopItem shopItem4 = (ShopItem) this.backgrounds.get(k);
                if (shopItem4.getItemId().equals(id)) {
                    shopItem2 = shopItem4;
                    return shopItem2;
                }
            }
            shopItem2 = null;
            return shopItem2;
        }
        return null;
    }
    
    /**
     * Unlike findItemById this does not check isLoaded; birds must already be built by
     * parseShopData. Returns the first bird with the parrot id, or null.
     */
    public ShopItem2 findBirdById(final String id) {
        ShopItem2 shopItem2 = null;
        for (int i = 0; i < this.birds.size(); ++i) {
            final ShopItem2 shopItem3 = (ShopItem2) this.birds.get(i);
            if (shopItem3.getParrotId().equals(id)) {
                shopItem2 = shopItem3;
                break;
            }
        }
        return shopItem2;
    }
    
    /**
     * Stores the whole JSON as one serialized String and returns true once writeObject has
     * returned without an IOException. The closes in finally swallow every exception, including
     * the NullPointerException when a stream was never opened.
     */
    public boolean saveToFile(final JSONObject jsonObject) {
        boolean b = false;
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(ShopManager.shopDataPath);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(jsonObject.toString());
            b = true;
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        finally {
            try {
                objectOutputStream.close();
            }
            catch (Exception ex4) {}
            try {
                fileOutputStream.close();
            }
            catch (Exception ex5) {}
        }
        return b;
    }
    
    /**
     * Returns null for a missing or unreadable file, bad JSON, or any stored object that needs a
     * class descriptor, since both resolve hooks reject every class; a plain serialized String
     * carries no descriptor and so still reads.
     */
    public JSONObject loadFromFile() {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        JSONObject jsonObject;
        try {
            fileInputStream = new FileInputStream(ShopManager.shopDataPath);
            // The object stream reads from fileInputStream, which is closed in finally even when the
            // header cannot be read.
            objectInputStream = new ObjectInputStream(fileInputStream) {
                @Override
                protected Class<?> resolveClass(final ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in shop data");
                }
                
                @Override
                protected Class<?> resolveProxyClass(final String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("Unexpected proxy class in shop data");
                }
            };
            jsonObject = new JSONObject((String) objectInputStream.readObject());
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            jsonObject = null;
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
            jsonObject = null;
        }
        catch (JSONException ex3) {
            ex3.printStackTrace();
            jsonObject = null;
        }
        finally {
            try {
                objectInputStream.close();
            }
            catch (Exception ex4) {}
            try {
                fileInputStream.close();
            }
            catch (Exception ex5) {}
        }
        return jsonObject;
    }
    
    /**
     * A version of -1 makes the constructor's version check fail on its next run unless the config
     * version is also -1, forcing a server fetch.
     */
    public void resetProgress() {
        AppPreferences.getInstance().setShopItemsVersion(-1);
    }
}
