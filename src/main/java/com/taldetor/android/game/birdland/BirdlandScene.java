/*
 * Top-level game object that owns the loading, game and breeding screens and switches between
 * them. Each frame it drains a locked queue of tasks posted from other threads, renders the
 * current screen, then passes the frame delta to registered listeners. A static instance, set in
 * the constructor and cleared in dispose, lets the helper tasks and callbacks reach it. Dialogs
 * and the top panel view are handed to the activity through runOnUiThread, while game-side work
 * goes through enqueueTask. It also loads the items XML, downloading a newer copy when the
 * configured version is above 1, and writes a cage summary XML while the game screen is showing.
 */
package com.taldetor.android.game.birdland;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.birdland.activity.MainActivity;
import com.taldetor.android.game.birdland.toppanel.TopPanelView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import garteto.api.BirdlandApi;
import garteto.util.AppConfig;
import garteto.util.Dialogs;
import garteto.util.FpsLogger;
import garteto.util.Timer;
import garteto.util.FloatListener;
import garteto.database.GameDatabase;
import garteto.dialogs.ExitDialog;
import garteto.dialogs.MessageDialog;
import garteto.download.FileDownloader;
import garteto.core.FileType;
import garteto.engine.Game;
import garteto.core.Gdx;
import garteto.game.AppPreferences;
import garteto.game.UserData;
import garteto.gamescreen.BreedScreen;
import garteto.gamescreen.GameScreen;
import garteto.gamescreen.LoadingScreen;
import garteto.loader.XmlLoader;
import garteto.model.CageItem;
import garteto.model.Parrot;
import garteto.model.XmlParser;
import garteto.promo.NetworkUtils;
import garteto.session.AppSessionManager;
import garteto.session.SessionFetcher;

public class BirdlandScene extends Game {

    /**
     * Last constructed scene; dispose sets it to null, so getInstance returns null after that.
     */
    private static BirdlandScene instance;
    
    private LoadingScreen mainScene;
    private GameScreen secondScene;
    private BreedScreen thirdScene;

    private final FpsLogger fpsCounter = new FpsLogger(5, "birdland fps");;
    /**
     * Filled from any thread and emptied at the start of each render, in the order the tasks were
     * added; every access locks on the list itself.
     */
    private ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
    /**
     * Each entry is called once per rendered frame with the delta, after the screen has rendered;
     * unlike pendingTasks it is not locked.
     */
    private ArrayList<FloatListener> updateListeners = new ArrayList<FloatListener>();;

    public XmlParser items;
    
    /**
     * When true, render returns at once: no queued tasks run, nothing is drawn and frameCount does
     * not advance.
     */
    public boolean paused = false;


    public MainActivity mainActivity;
    public Activity activity;
    public TopPanelView topPanel;
    public Bitmap cachedBitmap;

    /**
     * Number of consecutive slow checks that makes FpsWatcher show the slow-device dialog.
     * FpsWatcher doubles it each time it fires, so starting at 30 the second dialog needs more
     * than 60 slow checks in a row.
     */
    int failThreshold = 30;
    private final int maxFailures = 10;
    /**
     * Consecutive FpsWatcher checks that saw fewer than 10 fps; any faster check resets it to 0.
     */
    int slowFrameCount = 0;
    /**
     * Only fed frame deltas when the constructor registers it as an update listener, so with any
     * other animation quality FpsWatcher never runs.
     */
    private Timer frameTimer = new Timer(5f, true, new FpsWatcher(this));

    /**
     * Starts at -1 so that the first rendered frame makes it 0.
     */
    public long frameCount;
    
    /**
     * Shared by checkConnection, showErrorDialog and SessionCallback; each of them creates a new
     * one only when it is null or not showing.
     */
    MessageDialog dialog = null;
	private ExitDialog serverErrorDialog = null;
    
    /**
     * Publishes this as the static instance before anything can call getInstance. The fps watchdog
     * timer is attached only when getAnimQuality(1) returns 1.
     */
    public BirdlandScene(MainActivity act) {
    	
        super();
        
        frameCount = -1;

        this.mainActivity = act;
        this.activity = this.mainActivity;
        
        instance = this;
        
        if(AppPreferences.getInstance().getAnimQuality(1)== 1)
        	addUpdateListener(frameTimer);
    }

    public static BirdlandScene getInstance() {
        return instance;
    }

    /**
     * Any exception is swallowed, including the NullPointerException thrown when no dialog has
     * been created yet.
     */
    public void dismissDialog() {
    	try{
    		dialog.dismiss();
    	}catch (Exception e) {
    	}
	}
    
    /**
     * With a network and no logged-in session, it starts a SessionFetcher whose SessionCallback
     * reports back to this scene. With a network and a session, it dismisses the shared dialog,
     * and when restart is true it first shows the server error dialog. Without a network it shows
     * dialog 4 unless one is already showing, and if creating or showing that dialog throws, the
     * process exits.
     */
    public void checkConnection(boolean restart){
		if (NetworkUtils.isNetworkAvailable(getInstance().activity))
		{
			Log.d("NetworkConnectivityListener", "state connected");
			if(!AppSessionManager.getInstance().isLoggedIn()){						
					new SessionFetcher(new SessionCallback(this)).execute();
			} else {
				if(restart){
					showServerErrorDialog(-1);
					dismissDialog();
					return;
				}
				dismissDialog();
			}
		}
		else
		{
			try{
				if(dialog == null || !dialog.isShowing()){
			        dialog = Dialogs.createDialog(activity, 4);
			        dialog.show();
			    }
			} catch(Exception e){
				System.exit(0);
			}
		}
	}
    
    
    
	/**
	 * One ExitDialog is created lazily and then reused; status is only logged. It is shown unless
	 * already showing, and any exception while showing it ends the process.
	 */
	public void showServerErrorDialog(int status) {
		DebugLog.log("showServerErrorDialog , statusCode: "+status); 
	        if(serverErrorDialog == null)
	        	serverErrorDialog = new ExitDialog(mainActivity);
	        try{
	        	if(!serverErrorDialog.isShowing()){
		        	serverErrorDialog.show();
		        }
        	}catch(Exception e){
        		System.exit(0);
        	}
    }
	
	/**
	 * Does nothing while the shared dialog is showing, so a second error is dropped together with
	 * its report. A non-empty exceptionMessage is reported through BirdlandApi after the dialog
	 * shows, and a failure anywhere in the try block exits the process.
	 */
	public void showErrorDialog(int id, String exceptionMessage) {	
        if(dialog == null || !dialog.isShowing()){
	        try{
		        dialog = Dialogs.createDialog(activity, id);
		        dialog.show();
		        
		        if(exceptionMessage != null && !exceptionMessage.equals(""))
		        	BirdlandApi.reportException(exceptionMessage,BirdlandScene.getInstance().activity);
		        
	        } catch(Exception e){
	        	System.exit(0);
	        }
        }
	}
	
	/**
	 * Callers off the UI thread pass true so that ErrorDialogTask shows the dialog on the
	 * activity's thread; false calls showErrorDialog on the current thread.
	 */
	public void showErrorDialogMaybeAsync(int id, String exceptionMessage, boolean runOnUiThread) {	
        if(runOnUiThread){
            runOnUiThread(new ErrorDialogTask(this, id, exceptionMessage));
        }else{
           showErrorDialog(id, exceptionMessage);
        }
    }
	
	public boolean isNetworkConnected(){
		return NetworkUtils.isNetworkAvailable(BirdlandScene.getInstance().activity);
	}
	
    @Override
    public void create() {
        // switchScene(1) later returns to this same instance rather than building a new one.
        mainScene = new LoadingScreen(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        setScreen(mainScene);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void render() {
        if(paused) return;
        ++frameCount;
        
        // Each task is removed under the lock but run outside it, so a task can enqueue more work
        // without deadlocking. Tasks added during the drain also run in this same frame, and null
        // entries are skipped.
        while(true) {
            final Runnable r;
            synchronized (pendingTasks) {
                if(pendingTasks.size() == 0) break;
                r = pendingTasks.remove(0);
            }
            if(r != null)
            	r.run();
        }

        // clear the color buffer
        Gdx.graphics.getGL20().glClear(16384);

        // The same delta goes to the fps logger, then to the current screen, then to each update
        // listener, in that order.
        float delta = Gdx.graphics.getDeltaTime();
        fpsCounter.accumulate(delta);

        getScreen().render(delta);

        // The size is read on every pass, so a listener added during the loop is also called in
        // this frame.
        for(int  i=0; i<updateListeners.size(); i++) {
            updateListeners.get(i).onValueChanged(delta);
        }
    }

    @Override
    public void resize(int width, int height) {
    	DebugLog.log("birdgame resize");
        super.resize(width, height);
    }

    /**
     * First hides the top panel on the UI thread if one exists, then switches by id. Id 1 returns
     * to the loading screen unless it is already current. Id 2 builds a fresh GameScreen every
     * time and posts showing the panel, which runs after the hide because both go through the same
     * UI-thread path. Id 3 reuses a single BreedScreen. Any other id only hides the panel.
     */
    public void switchScene(int id) {
    	if(topPanel != null)
    	runOnUiThread(new HideTopPanelTask(this));
    	
        if(id == 1) {
        	if(!(getScreen() instanceof LoadingScreen ))
            setScreen(mainScene);

        } else if (id == 2) {
            secondScene = new GameScreen();
            setScreen(secondScene);
            
            runOnUiThread(new ShowTopPanelTask(this));
        } else if (id == 3) {
            if(thirdScene == null) {
                thirdScene = new BreedScreen();
            }

            // saveCageData writes only while the current screen is secondScene, so after this it
            // writes nothing on the breeding screen.
            secondScene = null;
            setScreen(thirdScene);
        }
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void dispose() {
    	// Runs before the parent disposes, while the current screen is still set, which is the
    	// condition saveCageData checks.
    	saveCageData();
        super.dispose();
        
        instance = null;
    }

    /**
     * Safe to call from any thread; the queue is drained in render().
     */
    public void enqueueTask(Runnable r) {
        // While paused is true, render does not drain the queue, so added tasks wait until
        // rendering resumes.
        synchronized (pendingTasks) {
            pendingTasks.add(r);
        }
    }

    public void runOnUiThread(Runnable runnable) {
        mainActivity.runOnUiThread(runnable);
    }

    public void addUpdateListener(FloatListener listener) {
        updateListeners.add(listener);
    }

    public void removeUpdateListener(FloatListener listener) {
        // Removes only the first matching entry; a listener that is not registered is ignored.
        if(updateListeners.contains(listener))
            updateListeners.remove(listener);
    }

    /**
     * Does nothing before create has built the loading screen. Callers on other threads use
     * setSceneFlagAsync instead.
     */
    public void setSceneFlag(boolean value) {
        if(mainScene != null) {
            mainScene.active = value;
        }
    }

    /**
     * Defers the change to the next unpaused render, so the loading screen is only touched from
     * the render loop.
     */
    public void setSceneFlagAsync(boolean value) {
        enqueueTask(new SetFlagTask(this, value));
    }

    /**
     * Android views must be added on the UI thread, which is why ShowTopPanelTask is the caller.
     * The view is laid over the activity's existing content at wrap-content size.
     */
    public TopPanelView createTopPanel() {
        final TopPanelView tp = new TopPanelView(mainActivity);
        ViewGroup vg = tp.createView();
        vg.setDrawingCacheEnabled(true);

        mainActivity.addContentView(vg, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        
        return tp;
    }

    /**
     * Schedules the activity's launch intent to fire about 2.5 seconds from now, then kills this
     * process so that the alarm starts the app afresh. Resetting the stored items version to 1
     * makes the next loadItemsData download the items file again whenever the configured version
     * is above 1.
     */
    public final void restartApp() {
        PendingIntent mPendingIntent = PendingIntent.getActivity(mainActivity.getBaseContext(), 0, new Intent(mainActivity.getIntent()), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) mainActivity.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2500, mPendingIntent);

        AppPreferences.getInstance().setItemsDataVersion(1);
        saveCageData();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns the parsed items data, or null when the download or the parse fails. Example: config
     * 3 and stored 2 download the file, store 3 and load the external copy. Config 3 and stored 3
     * load the cached copy without downloading. Config 1 loads the bundled internal file. Each
     * failure resets the stored version to 1, so the next call tries the download again.
     */
    public XmlParser loadItemsData() {
        XmlLoader loader = new XmlLoader();
        final int itemsVersion = UserData.getInstance().data.config.itemsDataVersion;

        String itemsPath = AppConfig.gfxPath + "items" + "/" + "items_data.xml";
        FileType fileType = FileType.Internal;
        final float storageVersion = 1;

        // storageVersion is fixed at 1, so any configured version of 2 or more switches to the
        // external cache copy.
        if(storageVersion < itemsVersion) {
            itemsPath = "/Android/data/com.taldetor.android.game.birdland/.cache/items/items_data.xml";
            fileType = FileType.External;


            if(AppPreferences.getInstance().getItemsDataVersion() < itemsVersion) {
                try {
                    FileDownloader.downloadFile(AppConfig.baseUrl + "items/items_data.xml", itemsPath);
                    AppPreferences.getInstance().setItemsDataVersion(itemsVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The dialog is shown only when a cached file already exists, so a failed
                    // first download returns null without showing anything.
                    if(Gdx.files.external(itemsPath).exists()){
                    	getInstance().showErrorDialogMaybeAsync(3, Dialogs.stackTraceToString(e), true);
                    }
                    AppPreferences.getInstance().setItemsDataVersion(1);
                    itemsPath = AppConfig.gfxPath + "items" + "/" + "items_data.xml";
                    return null;
                }
            }
        }

        XmlParser xp = new XmlParser();

        try {
			loader.load(itemsPath, xp, fileType);
		} catch (Exception e) {
			e.printStackTrace();
			AppPreferences.getInstance().setItemsDataVersion(1);
			// As with a failed download, the error dialog appears only when the external cache
			// file exists.
			if(Gdx.files.external("/Android/data/com.taldetor.android.game.birdland/.cache/items/items_data.xml").exists()){
				getInstance().showErrorDialogMaybeAsync(3, Dialogs.stackTraceToString(e), true);
			}
			return null;
		}

        return xp;
    }

    /**
     * Runs only while the game screen is current. It sets the database's wallpaper-changed flag
     * when the database is open, then writes cage_data.xml under the external cache folder. The
     * file holds the image and XML paths, the current theme, the sticks, feeders, nest, one fixed
     * extra item and a capped, colour-balanced list of birds. Any exception is printed and
     * swallowed, and the finally block closes the writer.
     */
    public void saveCageData()
    {
        // cage data 
        if(getScreen() == secondScene) {
        	FileWriter fw = null;
        	try{
	            if(GameDatabase.getInstance().isOpen()) {
	                Log.i("BirdLand - Wallpaper", "dbAdapter running ok, seting flag ...");
	                GameDatabase.getInstance().setWallpaperChanged(1);
	            }
	
	            try {
	                File root = Environment.getExternalStorageDirectory();
	                if (root.canWrite()){
	                    File gpxfile = new File(root, "/Android/data/com.taldetor.android.game.birdland/.cache/cage_data.xml");
	
	                    if(!gpxfile.exists())
	                        gpxfile.createNewFile();
	
	                    fw = new FileWriter(gpxfile);
	                }
	            } catch (IOException e) {
	                Log.e("BirdLand - Wallpaper", "Could not write file " + e.getMessage());
	            }
	
	            HashMap<Integer, Integer> colorMap = new HashMap<Integer, Integer>();
	            ArrayList<ArrayList<Parrot>> birdsByColor = null;
	            try {
	                birdsByColor = new ArrayList<ArrayList<Parrot>>();
	            } catch (ClassCastException cce) {
	                cce.printStackTrace();
	            }		
	
	            ArrayList<Parrot> birds = UserData.getInstance().getCurrentWorld().parrots;
	            int colorsMaxCount = 0;
	
	            fw.write("<info>");
	
	            fw.write("<path image=\"" + AppConfig.birdImagesDir + "\" xml=\"" + AppConfig.birdXmlDir+"\" />");
	            fw.write("<themes>");
	            fw.write("<theme path=\"" + UserData.getInstance().getCurrentWorld().theme + "\" embed=\"" + UserData.getInstance().getCurrentWorld().fromEmbed + "\"/>");
	            fw.write("</themes>");
	
	            fw.write("<items>");
	            ArrayList<CageItem> sticks = new ArrayList<CageItem>();
	            ArrayList<CageItem> feeders = new ArrayList<CageItem>();
	            CageItem nest = null;
	            Iterator<CageItem> i = UserData.getInstance().getCurrentWorld().items.iterator();
	            while(i.hasNext()){
	                CageItem ci = i.next();
	                // A standable item at position 4 is a stick, even if it is also food. Any
	                // other food item at position 4 is a feeder, and a food item at another
	                // position becomes the nest, the last one found replacing earlier ones.
	                // Non-food items that are not sticks are skipped.
	                if(ci.standable && ci.position == 4){
	                    sticks.add(ci);
	                }else if(ci.isFood){
	                    if(ci.position == 4)
	                        feeders.add(ci);
	                    else
	                        nest = ci;
	                }
	            }
	
	            // Writes 3 stick slots, or 4 when there are at least 4 sticks; with no sticks it
	            // writes none. The iterator restarts when the sticks run out, so sticks repeat to
	            // fill the slots. Sides alternate with the slot number and y is 150 times that
	            // number. Example with sticks A and B: A left y150, B right y300, A left y450.
	            int max = 3;
	            if(sticks.size() >= 4)
	                max = 4;
	
	            int count = 0;
	            Iterator<CageItem> j = sticks.iterator();
	            while(j.hasNext() && count < max){
	                count++;
	                CageItem ci = j.next();
	                fw.write("<item type=\"stick\" isanimated=\"" + ci.animated + "\" isfeed=\"" + ci.isFood + "\" isstandable=\"" + ci.standable+ "\" packId=\""+ci.packId+"\" itemId=\""+ci.itemId+"\" side=\"" + ((count % 2 == 0) ?  "right" : "left") + "\" y=\"" + (150*count) + "\"  />");
	                if(!j.hasNext() && count<max){
	                    j = sticks.iterator();
	                }
	            }
	
	            // Feeders are written only when there are exactly one or two; with any other count
	            // none are written.
	            if(feeders.size() == 1){
	                fw.write("<item type=\"feeder\" isanimated=\"" + feeders.get(0).animated  + "\" isfeed=\"" + feeders.get(0).isFood + "\" isstandable=\"" + feeders.get(0).standable+ "\" packId=\""+feeders.get(0).packId+"\" itemId=\""+feeders.get(0).itemId+"\" side=\"left\" y=\""+300+"\"  />");
	            }else if(feeders.size() == 2){
	                fw.write("<item type=\"feeder\" isanimated=\"" + feeders.get(0).animated  + "\" isfeed=\"" + feeders.get(0).isFood + "\" isstandable=\"" + feeders.get(0).standable+ "\" packId=\""+feeders.get(0).packId+"\" itemId=\""+feeders.get(0).itemId+"\" side=\"left\" y=\"300\" />");
	                fw.write("<item type=\"feeder\" isanimated=\"" + feeders.get(1).animated  + "\" isfeed=\"" + feeders.get(1).isFood + "\" isstandable=\"" + feeders.get(1).standable+ "\" packId=\""+feeders.get(1).packId+"\" itemId=\""+feeders.get(1).itemId+"\" side=\"right\" y=\"450\" />");
	            }
	
	            if(nest!=null)
	            	fw.write("<item type=\"feeder\" isanimated=\"" + nest.animated  + "\" isfeed=\"" + nest.isFood + "\" isstandable=\"" + nest.standable+ "\" packId=\""+nest.packId+"\" itemId=\""+nest.itemId+"\" side=\"bottom\"  y=\"0\"/>");
	
	            // Written every time, whatever items the world contains.
	            fw.write("<item type=\"other\"  isanimated=\"true\" isfeed=\"false\" isstandable=\"true\" packId=\"1\" itemId=\"243\" y=\"0\" side=\"right\" standable=\"true\"/>");
	
	            fw.write("</items>");		
	
	            fw.write("<birds>");
	
	            Log.i("writing", "<birds>");
	            // These defaults apply only when user data, its data and its config are all
	            // present; otherwise the config caps replace them.
	            int numberOfColors = 7; // default value
	            int numberOfBirds = 10; // default value
	            if(UserData.getInstance() != null && UserData.getInstance().data != null && UserData.getInstance().data.config != null) {
	                numberOfColors = UserData.getInstance().data.config.wpMaxBirdColorCount;
	                numberOfBirds = UserData.getInstance().data.config.wpMaxBirdCount;
	            }
	            // find all colors
	            Iterator<Parrot> it = birds.iterator();
	            // The first pass gives each new colour an index in the order it is first seen, up
	            // to numberOfColors distinct colours. colors is parsed as an integer, so a
	            // non-numeric value throws and the outer catch ends the write.
	            while (it.hasNext() && colorsMaxCount < numberOfColors) {
	                Parrot parrot = it.next();
	                int color = Integer.parseInt(parrot.colors); 
	                if (!colorMap.containsKey(color)) {
	                    colorMap.put(color, new Integer(colorsMaxCount));
	                    birdsByColor.add(new ArrayList<Parrot>());
	                    colorsMaxCount++;
	                }
	            }
	
	            // group birds by color
	            Iterator<Parrot> it2 = birds.iterator();
	            // The second pass groups every bird whose colour received an index. Birds of
	            // colours beyond the cap are left out of both the groups and totalBirdCount.
	            int totalBirdCount = 0;
	            while (it2.hasNext()) {
	                Parrot parrot = it2.next();
	                int color = Integer.parseInt(parrot.colors);
	                if (colorMap.containsKey(color)) {
	                    ArrayList<Parrot> colorGroup = birdsByColor.get(colorMap.get(color));
	                    colorGroup.add(parrot);
	                    totalBirdCount++;
	                }
	            }
	
	            // write birds taking one from each color group in turn
	            int colorGroupIndex = 0;
	            int birdsWritten = 0;
	            // Takes the first remaining bird from each colour group in turn, skipping empty
	            // groups, until all grouped birds or numberOfBirds have been written. Bounding the
	            // loop by totalBirdCount keeps it from cycling over empty groups. Example: groups
	            // [a1,a2,a3] and [b1] with a cap of 3 write a1, b1, a2.
	            while ((birdsWritten < totalBirdCount) && (birdsWritten < numberOfBirds )) {
	            
	                if (colorGroupIndex == colorMap.size()) {
	                    colorGroupIndex = 0;
	                }
	
	                if (birdsByColor.get(colorGroupIndex).size() == 0) {
	                    colorGroupIndex++;
	                    continue;
	                }
	
	                Parrot p = birdsByColor.get(colorGroupIndex).remove(0);
	
	                fw.write("<bird color=\"" + p.colors + "\" specie=\"" + p.species + "\" age=\"" + p.stage + "\" ageChangeTimeSeconds=\"" + 128 + "\" happy=\"" + (p.happiness) + "\" dirty=\"" + (p.happinessRate) + "\" hunger=\"" + p.hunger + "\" embed=\"" + p.fromEmbed + "\"/>");
	                birdsWritten++;
	                colorGroupIndex++;
	            }
	
	            fw.write("</birds>");
	
	            fw.write("</info>");
	
	            fw.flush();
	            fw.close();
        	}catch(Exception e){
        		e.printStackTrace();
        	}finally{
        		if(fw != null){
        			try{
        				fw.close();
        			}catch(IOException e){
        			}
        		}
        	}
        }
    }

}
