/*
 * Builds a WallpaperGameScene and fills it with cage contents. show creates the scene sized for
 * the current orientation, sends engine touches to it and calls fillCage. fillCage parses the item
 * definitions from the resolution folder, then hands this screen and the scene to a
 * CageDataLoader: it tries the external cache first and the built-in copy if that throws. The
 * *FromXml methods turn SAX attribute sets into the theme, items and birds. Texture atlases are
 * cached per item id and per bird colour, and disposeAssets releases them together with the scene.
 */
package com.taldetor.android.birdland.wallpaper;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.HashMap;

import garteto.util.AppConfig;
import garteto.util.Dialogs;
import garteto.util.Recyclable;
import garteto.loader.AssetLoader;
import garteto.loader.CageDataLoader;
import garteto.model.ExtendedItem;
import garteto.model.Parrot;
import garteto.model.XmlParser;
import garteto.loader.XmlLoader;
import garteto.ui.AnimalActor;

import org.xml.sax.Attributes;

public class WallpaperScreen implements Recyclable, garteto.core.Screen {
    private static String TAG = "WallpaperScreen";
    WallpaperGameScene scene;
    private XmlParser cageData;
    private AssetLoader itemLoader = new AssetLoader();
    private CageDataLoader cageLoader = new CageDataLoader();
    /**
     * Maps an item id to its TextureAtlas. The first atlas stored for an id is the one reused.
     * disposeAssets disposes these atlases and sets the map to null.
     */
    public HashMap itemRegions = new HashMap();
    /**
     * Maps a bird colour to its TextureAtlas. An entry is added only after the atlas has loaded.
     */
    public HashMap packRegions = new HashMap();

    private BirdWallpaperService wallpaper;

    public WallpaperScreen(BirdWallpaperService wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void render(float aDelta) {
        // Does nothing until show has created the scene.
        if (scene != null) {
            scene.act(aDelta);
            scene.draw();
        }
    }
    @Override
    public void resize(int width, int height) {}
    
    @Override
    public void show() {
        // Portrait uses screenSize[1] as the width and screenSize[0] as the height, and landscape
        // the reverse. fillCage then sets scene.cage to the freshly parsed data.
        if (Dialogs.isPortrait()) {
            scene = new WallpaperGameScene(AppConfig.screenSize[1], AppConfig.screenSize[0], cageData, true, wallpaper);
        }
        else {
            scene = new WallpaperGameScene(AppConfig.screenSize[0], AppConfig.screenSize[1], cageData, true, wallpaper);
        }
        wallpaper.engine.setTouchListener(scene);

        fillCage();
    }

    public void fillCage() {
        Log.i(TAG, "fillCageFirstTime");

        // The per-resolution folder. For example, screenSize {480, 800} gives "gfx/res_480_800/".
        String prefl = "gfx/" + "res_" + AppConfig.screenSize[0] + "_" + AppConfig.screenSize[1] + "/";

        cageData = new XmlParser();

        XmlLoader reader = new XmlLoader();

        try {
            // A parse failure is only printed. The parser, empty or partly filled, is still
            // assigned to the scene.
            reader.load(prefl + "items/items_data.xml", cageData, garteto.core.FileType.Internal);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        scene.cage = cageData;
        try {
            // The flag stays false only if the external load succeeds. It is set to true before
            // the built-in copy is tried, and a second failure is only printed.
            scene.useInternalAssets = false;
            cageLoader.load("/Android/data/com.taldetor.android.game.birdland/.cache/cage_data.xml", garteto.core.FileType.External, this, scene);
        }
        catch (Exception e) {
            e.printStackTrace();
            scene.useInternalAssets = true;
            try {
                cageLoader.load("gfx/cage_data/cage_data.xml", garteto.core.FileType.Internal, this, scene);
            }
            catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    public void loadThemeFromXml(Attributes atts) {
        String path = atts.getValue("path");
        // parseBoolean is true only for "true", ignoring case. A missing attribute therefore gives
        // false, and the theme is read from the external cache.
        boolean embed = Boolean.parseBoolean(atts.getValue("embed"));
        scene.loadTheme(path, embed);
    }

    public void addItemFromXml(Attributes atts) {

        String type = atts.getValue("type");
        String packName = atts.getValue("packId");
        String itemName = atts.getValue("itemId");
        String side = atts.getValue("side");
        // A missing or non-numeric y throws NumberFormatException out of this method, and no item
        // is added.
        int y = Integer.parseInt(atts.getValue("y"));

        ExtendedItem item = new ExtendedItem();
        item.itemId = itemName;
        item.packId = packName;
        item.animated = Boolean.parseBoolean(atts.getValue("isanimated"));
        item.isFood = Boolean.parseBoolean(atts.getValue("isfeed"));
        item.standable = Boolean.parseBoolean(atts.getValue("isstandable"));

        // Each new item id loads its own atlas. The path is items/1/pack under the resolution
        // folder for every item, whatever its packId.
        if (!itemRegions.containsKey(itemName)) {
            TextureAtlas pack = new TextureAtlas(garteto.core.Gdx.files.internal("gfx/" + "res_" + AppConfig.screenSize[0] + "_" + AppConfig.screenSize[1] + "/items/1/pack"));
            itemRegions.put(itemName, pack);
        }

        // The region's width is used to line right-side items up against the screen edge.
        int w = ((TextureAtlas)itemRegions.get(itemName)).findRegion(itemName).getRegionWidth();

        // sortOrder keeps the raw y, selected marks a right-side item and slot2 keeps the width.
        // resizeCage recomputes positions from these three fields.
        item.sortOrder = y;
        item.selected = side.equals("right");
        item.slot2 = w;
        if (Dialogs.isPortrait()) {
            // Right-side items sit at the screen width minus w, and left-side items at 0. y is
            // scaled from an 800-unit reference: with a dimension of 1280, y=400 becomes 640.
            item.positionX = item.selected ? AppConfig.screenSize[1] - w : 0;

            item.positionY = (int)((float) AppConfig.screenSize[0]*y/800.f);
        }
        else {
            item.positionX = item.selected ? AppConfig.screenSize[0] - w : 0;

            item.positionY = (int)((float) AppConfig.screenSize[1]*y/800.f);
        }

        if (type.equals("stick")) {
        }
        else if (type.equals("feeder")) {
            // Feeders start full at 1000 of 1000 and are always food, whatever isfeed says. A
            // bottom side overrides the position to (100, 0).
            item.maxValue = 1000;
            item.currentValue = 1000;
            item.isFood = true;
            if (side.equals("bottom")) {
                item.positionX = 100;
                item.positionY = 0;
            }
        }
        else if (type.equals("other")) {

        }

        // The cache was filled above, so addItem always takes its cached branch here.
        addItem(item, (TextureAtlas)itemRegions.get(itemName));
    }
    
    public void resizeCage(int width, int height, boolean portrait){
        

      // Does nothing before show. It recomputes item positions with the same formulas as
      // addItemFromXml, using the stored sortOrder, selected and slot2 values.
      if (scene != null) {
          scene.setViewport(width, height, true);
          for(Object item : scene.getCageItems()){
              if (item instanceof TouchableActor){
                  if (portrait){
                      ((TouchableActor) item).x =  ((TouchableActor)item).camera.selected ? AppConfig.screenSize[1] - ((TouchableActor)item).camera.slot2 : 0;
                      ((TouchableActor) item).y =  (int)((float) AppConfig.screenSize[0]*((TouchableActor)item).camera.sortOrder/800.f);
                  }
                  else{
                      ((TouchableActor) item).x =  ((TouchableActor)item).camera.selected ? AppConfig.screenSize[0] - ((TouchableActor)item).camera.slot2 : 0;
                      ((TouchableActor) item).y =  (int)((float) AppConfig.screenSize[1]*((TouchableActor)item).camera.sortOrder/800.f);
                  }
              }
              
          }
          // In portrait the theme fills the whole screen. In landscape it reuses loadTheme's
          // scaling, with width s1*s1/s0.
          if (portrait){
              scene.getTheme().width = AppConfig.screenSize[1];
              scene.getTheme().height = AppConfig.screenSize[0];    
          }
          else{
              scene.getTheme().height = AppConfig.screenSize[1];
              scene.getTheme().width = (float) (AppConfig.screenSize[1] * AppConfig.screenSize[1]) / AppConfig.screenSize[0];
          }
          // onAttach is called again for each bird after the resize.
          for(AnimalActor bird : (ArrayList<AnimalActor>) scene.getBirds()){
              ((GameScreen) bird).onAttach();
          }
      }
	}

    public void addBirdFromXml(Attributes atts) {

        Log.i(TAG, "addBird");

        // Age 1 entries are dropped before any other attribute is read.
        if (Integer.parseInt(atts.getValue("age")) == 1) {
            return;
        }

        Parrot p = new Parrot();
        p.colors = atts.getValue("color");
        p.hunger = Float.parseFloat(atts.getValue("hunger"));
        p.happiness = Float.parseFloat(atts.getValue("happy"));
        // happinessRate is read from the "dirty" attribute.
        p.happinessRate = Float.parseFloat(atts.getValue("dirty"));
        p.stage = Integer.parseInt(atts.getValue("age"));
        p.species = atts.getValue("specie");
        p.fromEmbed = Boolean.parseBoolean(atts.getValue("embed"));
        addBird(p);

    }

    public void addBird(Parrot aParrot) {

        // Only stages 2 and 3 produce an actor. Any other stage is skipped silently.
        if (aParrot.stage == 3 || aParrot.stage == 2) {

            TextureAtlas pack = null;

            if (packRegions.containsKey(aParrot.colors)) {
                pack = (TextureAtlas)packRegions.get(aParrot.colors);
            }
            else {
                if (aParrot.fromEmbed) {

                    pack = new TextureAtlas(garteto.core.Gdx.files.internal("gfx/" + "res_" + AppConfig.screenSize[0] + "_" + AppConfig.screenSize[1] + "/" + scene.packFolder + "/" + aParrot.colors + "/" + "pack"));

                }
                else {
                    // If the external atlas fails to load, this bird is skipped. Nothing is
                    // cached, so the next bird with this colour tries the load again.
                    try {
                        pack = new TextureAtlas(garteto.core.Gdx.files.external("/Android/data/com.taldetor.android.game.birdland/.cache/" + scene.packFolder + "/" + aParrot.colors + "/" + "pack"));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // The pack is cached only once it has loaded.
                packRegions.put(aParrot.colors, pack);

            }
            // The animation frames are the pack's regions named after the colour.
            ArrayList frames = (ArrayList) pack.findRegions(aParrot.colors);

            GameScreen smile;
            try {
                // If the actor cannot be built, the bird is skipped. If the species XML fails to
                // load after that, the error is only printed and the bird is still added.
                smile = new GameScreen(aParrot, frames, wallpaper);
            }
            catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                if (aParrot.fromEmbed) {
                    this.itemLoader.load("gfx/" + "res_" + AppConfig.screenSize[0] + "_" + AppConfig.screenSize[1] + "/" + scene.specieFolder + "/" + aParrot.species + ".xml", smile, garteto.core.FileType.Internal);    
                }
                else{
                    this.itemLoader.load("/Android/data/com.taldetor.android.game.birdland/.cache/" + scene.specieFolder + "/" + aParrot.species + ".xml", smile, garteto.core.FileType.External);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            scene.addBird(smile);
            // A density of exactly 1 uses 0.095, and any other density uses 0.17. The scale is set
            // after scene.addBird has already called onAttach.
            if (AppConfig.density == 1) {
                smile.setScaleFactor(0.095F);

            }
            else {
                smile.setScaleFactor(0.17F);
            }
        }
        

    }

    public void addItem(ExtendedItem dataItem, TextureAtlas pack) {

        // The first atlas cached for an id wins. A different pack passed later for the same id is
        // ignored.
        if (itemRegions.containsKey(dataItem.itemId)) {

            scene.addItemFromPack(dataItem, (TextureAtlas) itemRegions.get(dataItem.itemId));
        }
        else {

            itemRegions.put(dataItem.itemId, pack);
            scene.addItemFromPack(dataItem, pack);
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

        Log.i(TAG, "pause");

    }

    @Override
    public void resume() {

        Log.i(TAG, "resume");
    }

    /**
     * The scene is disposed first, then every cached atlas. Both maps and the wallpaper reference
     * are then set to null, so this screen cannot load anything afterwards, and
     * BirdWallpaperService builds a new screen instead. An exception stops the remaining disposals
     * and is printed.
     */
    public void disposeAssets() {
        Log.i(TAG, "dispose");
        this.scene.dispose();

        try {
            for (Object o : packRegions.values()) {
                TextureAtlas region = (TextureAtlas) o;
                region.dispose();
            }
            this.packRegions = null;
            for (Object o : itemRegions.values()) {
                TextureAtlas region = (TextureAtlas) o;
                region.dispose();
            }
            this.itemRegions = null;
            this.wallpaper = null;

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }



}
