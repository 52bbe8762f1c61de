/*
 * Presents one image's save and share targets as a single list. Choosing an entry saves the image
 * to storage, sets it as wallpaper, sends it to a web service, or hands it to an installed app
 * that accepts image sends. onCreate reads the image location and service credentials from the
 * launching Intent. It then builds the list in a fixed category order, and each entry gets a
 * listener that calls back into the share methods here. Link-based shares compare a stored code
 * with the random uploadCode; on a mismatch they open a post dialog, and its result (request 79)
 * starts an upload whose action code matches a case of shareByType. Every launched sub-activity
 * reports back through onActivityResult, keyed by the request code its share method passed.
 */
package com.taldetor.android.ui.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

import org.json.JSONObject;

import com.taldetor.android.DebugLog;
import garteto.promo.AnalyticsTracker;
import garteto.promo.ImageUtil;
import garteto.promo.NetworkUtils;
import garteto.promo.PromoDialog;
import garteto.promo.PromoUtils;
import garteto.promo.ReflectUtil;
import garteto.util.ProgressHelper;
import garteto.promo.WindowUtil;
import garteto.session.AppSessionManager;
import garteto.util.AppConfig;

/**
 * Most fields are package-visible, and each listener, thread and runnable is constructed with this
 * activity, so they all work on the same state; filePath, prefs and uploadCode must be set before
 * any share method runs.
 */
public class SaveExportActivity extends Activity {

    /**
     * Types of sharing.
     */
    final String[] types = { "SMS", "Twitter", "Blogger", "Picasa"  };
    
    /**
     * Types of formats.
     */
    final String[] formatTypes = { "PNG", "JPEG" };

    /**
     * The String extension.
     */
    String extension = null;
    
    /**
     * The compress format.
     */
    Bitmap.CompressFormat compressFormat = null;
    
    /**
     * The image format.
     */
    String imageFormat = "PNG";
    
    /**
     * The String subject.
     */
    String subject = null;
    
    /**
     * The String body.
     */
    String body = null;
    
    /**
     * The Uri selected image.
     */
    Uri returnImgUri = null;
    
    /**
     * The Bitmap bitmap.
     */
    Bitmap bitmap = null;
    
    /**
     * The String app type.
     */
    String appType = null;
    
    /**
     * The String app uid.
     */
    String appUid = null;

    /**
     * The String subFolderName
     */
    private String subFolderName = null;
    
    /**
     * Absolute path of the image, taken from the fileAbsolutePath extra or else from the path of
     * the Intent's data URI; every decode, upload and share call passes this value on.
     */
    String filePath = null;
    
    String fbAppId = null;
    
    String fbAppName = null;
    
    String fApiKey = null;
    
    String fApiSecret = null;
    
    String appGalleryName = null;
    
    private String appPackage = null;
    
    private boolean showContactIcon = false;
    
    private boolean showPicsin = true;
    
    String appSessionFbToken = null;
    
    String twitterConsumerKey = null;
    
    String twitterConsumerSecret = null;
    
    private String dropboxConsumerKey = null;
    
    private String dropboxConsumerSecret = null;
    
    private String foursquareClinetId = null;
    
    private String foursquareClinetSecret = null;
    
    String picsInGalleryCategory = null;
        
    /**
     * Read by the link-based share methods for the keys upload_item_code_key and upload_item_id;
     * it must be assigned before any of them runs, because they call getString on it directly.
     */
    SharedPreferences prefs;
        
    /**
     * Random code created fresh in each onCreate; a stored upload code counts as current only when
     * it equals this value.
     */
    String uploadCode = null;
    
    /**
     * The ProgressDialog progress dialog.
     */
    
    ProgressDialog progressDialog = null;
    
    /**
     * Alias of this activity, passed wherever dialogs, toasts, promo checks and network checks
     * need an Activity or Context.
     */
    Activity activity = this;
    /**
     * The ArrayList apps.
     */
    private ArrayList installedPackages = new ArrayList();
    
    /**
     * Each entry is a HashMap with app_package, app_name and app_icon, where app_icon must be an
     * Integer drawable resource; onCreate lists only entries whose package is neither this app nor
     * an installed send target.
     */
    private ArrayList savedAppEntries = new ArrayList();

    
    /**
     * The EditText fileNameText.
     */
    EditText fileNameText = null;
        
    /**
     * The Spinner folderNameSpinner.
     */
    Spinner folderNameSpinner = null;
    
    /**
     * The Spinner imageFormatSpinner.
     */
    Spinner imageFormatSpinner = null;
    
    /**
     * The File sdcard.
     */
    File sdcard = null;
        
    /**
     * Packages that get their own entries in the more category, ahead of the general apps list; a
     * match is skipped when this app's own package name contains the preferred name.
     */
    final String[] preferredPackages = new String[] { "com.android.bluetooth", "com.google.android.gm", "com.htc.android.mail", "com.android.mms" };
    
         
    /**
     * Packages kept out of the general apps list; it repeats every preferred package, so those are
     * not listed twice, and adds the services that already have dedicated entries.
     */
    final String[] savedPackages =  new String[] { "com.android.bluetooth", "com.google.android.gm", "com.htc.android.mail", "com.android.mms",
            "com.facebook.katana", "com.dropbox.android", "com.twitter.android", "com.photo.picsinphoto" };
    
    /**
     * Label and relative-path lists for the save dialog's folder spinner; onCreate seeds both with
     * subFolderName, while collectFolders appends only to folderPaths.
     */
    ArrayList folderNames = new ArrayList();
    ArrayList folderPaths = new ArrayList();
    
    /**
     * Fragments matched with String.contains against a full path, case-sensitively; for example
     * /mnt/sdcard/templates is excluded because it contains temp, but a folder named Cache is not.
     */
    private String[] excludedPathParts = new String[] { "sdcard/Android", "cache", "temp", "tmp", "null" };
        
    private final String defaultPackage = "com.photo.picsinstudio";
    
    /**
     * Package name used for promotion, replaced by the picsin_package value of the remote config
     * JSON when that key exists.
     */
    String picsinPackage = "com.photo.picsinstudio";
    
    /**
     * Query string assembled in onCreate from the promo_app and campaign_source string resources.
     */
    String campaignParams = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window flags are applied straight after super.onCreate and before setContentView,
        // because a no-title request must come before any content is set.
        WindowUtil.setFullscreen(this);
        WindowUtil.requestNoTitle(this);
        
        // One progress dialog is reused for saving, loading and uploading; each caller replaces
        // its message, and cancelling it goes to ExportCancelListener.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new ExportCancelListener(this));
        
        // The remote config may be null or may lack the key; in either case picsinPackage keeps
        // its default.
        JSONObject extras = AppSessionManager.getInstance().getSettings().getConfigJson();
        if (extras != null && extras.has("picsin_package")) {
            picsinPackage = extras.optString("picsin_package", "com.photo.picsinstudio");
        }
        
        campaignParams = "from=" + getString(R.string.promo_app) + "_" + getString(R.string.campaign_source)  + "&to=picsinstudio&campaign=export&action=1";
        
        // Exceptions from analytics tracking are swallowed, so tracking cannot abort creation of
        // the screen.
        try {
            AnalyticsTracker.getInstance(this).trackEvent("show_dialog_export");
        } catch(Exception e) {}
        
        Intent intent = getIntent();
        // Each optional extra overwrites its field only when present; absent keys leave the
        // defaults in place: showPicsin true, showContactIcon false, and null for the strings.
        if(intent.hasExtra("showContactIcon")) {
            showContactIcon = intent.getBooleanExtra("showContactIcon", false);
            DebugLog.log("SaveExportActivity - ", "onCreate() - showContactIcon:", showContactIcon);
        }
        
        if(intent.hasExtra("showPicsin")) {
            showPicsin = intent.getBooleanExtra("showPicsin", true);
            DebugLog.log("SaveExportActivity - ", "onCreate() - showPicsin:", showPicsin);
        }
        
        if(intent.hasExtra("appGalleryName")) {
            appGalleryName = intent.getStringExtra("appGalleryName");
            DebugLog.log("SaveExportActivity - ", "onCreate() - appGalleryName:", appGalleryName);
        }
        
        if(intent.hasExtra("appType")) {
            appType = intent.getStringExtra("appType");
            DebugLog.log("SaveExportActivity - ", "onCreate() - appType:", appType);
        }
        if(intent.hasExtra("appUID")) {
            appUid = intent.getStringExtra("appUID");
            DebugLog.log("SaveExportActivity - ", "onCreate() - appUID:", appUid);
        }
        
        if(intent.hasExtra("subject")) {
            subject = intent.getStringExtra("subject");
            DebugLog.log("SaveExportActivity - ", "onCreate() - subject:", subject);
        }
        if(intent.hasExtra("body")) {
            body = intent.getStringExtra("body");
            DebugLog.log("SaveExportActivity - ", "onCreate() - body:", body);
        }
        
        if(intent.hasExtra("subFolderName")) {
            subFolderName = intent.getStringExtra("subFolderName");
            DebugLog.log("SaveExportActivity - ", "onCreate() - subFolderName:", subFolderName);
        }
                
        if(intent.hasExtra("fileAbsolutePath")) {
            filePath = intent.getStringExtra("fileAbsolutePath");
            DebugLog.log("SaveExportActivity - ", "onCreate() - fileAbsolutePath:", filePath);
        }
        
        // A data URI becomes returnImgUri, and its path fills filePath only when no non-empty
        // fileAbsolutePath extra was given; for a file URI pointing at /x/y.png, filePath becomes
        // /x/y.png.
        if(intent.getData() != null) {
            returnImgUri = intent.getData();
            
            if (filePath == null || "".equals(filePath)) 
                filePath = returnImgUri.getPath();
            
            DebugLog.log("SaveExportActivity - ", "onCreate() - uri:", returnImgUri);
        }
        
        // Nine keys are mandatory from here on: fApiKey, fApiSecret, fbAppId, fbAppName,
        // twitterConsumer, twitterConsumerSecret, picsInGalleryCategory, dropboxConsumerKey and
        // dropboxConsumerSecret. A missing one throws IllegalStateException, so creation fails
        // before any layout is set.
        if(intent.hasExtra("fApiKey")){
            fApiKey = intent.getStringExtra("fApiKey");
            DebugLog.log("SaveExportActivity - ", "onCreate() - fApiKey: ",fApiKey);
        } else throw new IllegalStateException();
        
        if(intent.hasExtra("fApiSecret")) {
            fApiSecret = intent.getStringExtra("fApiSecret");
            // Secret values are logged only as a placeholder, never with their content.
            DebugLog.log("SaveExportActivity - ", "onCreate() - fApiSecret: ", "<hidden>");
        } else throw new IllegalStateException();
        
        if(intent.hasExtra("fbAppId")){
            fbAppId = intent.getStringExtra("fbAppId");
            DebugLog.log("SaveExportActivity - ", "onCreate() - fbAppId: ",fbAppId);
        } else throw new IllegalStateException();
        
        if(intent.hasExtra("fbAppName")) {
            fbAppName = intent.getStringExtra("fbAppName");
            DebugLog.log("SaveExportActivity - ", "onCreate() - fbAppName: ",fbAppName);
        } else throw new IllegalStateException();
        
        // fbToken, package and both Foursquare keys are optional; the Foursquare entry is added
        // only when both Foursquare keys arrive.
        if (intent.hasExtra("fbToken")) {
            appSessionFbToken = intent.getStringExtra("fbToken");
            DebugLog.log("SaveExportActivity - ", "onCreate() - fbToken: ", "<hidden>");
        }
        
        if (intent.hasExtra("package")) {
            appPackage = intent.getStringExtra("package");
            DebugLog.log("SaveExportActivity - ", "onCreate() - appPackage: ",appPackage);
        } 
        
        if(intent.hasExtra("twitterConsumer")) {
            twitterConsumerKey = intent.getStringExtra("twitterConsumer");
            DebugLog.log("SaveExportActivity - ", "onCreate() - twitterConsumer: ",twitterConsumerKey);
        } else throw new IllegalStateException();
        
        if(intent.hasExtra("twitterConsumerSecret")) {
            twitterConsumerSecret = intent.getStringExtra("twitterConsumerSecret");
            DebugLog.log("SaveExportActivity - ", "onCreate() - twitterConsumerSecret: ", "<hidden>");
        } else throw new IllegalStateException();
        
        if(intent.hasExtra("picsInGalleryCategory")) {
            picsInGalleryCategory = intent.getStringExtra("picsInGalleryCategory");
            DebugLog.log("SaveExportActivity - ", "onCreate() - picsInGalleryCategory: ",picsInGalleryCategory);
        } else throw new IllegalStateException();
        
        if(intent.hasExtra("dropboxConsumerKey")) {
            dropboxConsumerKey = intent.getStringExtra("dropboxConsumerKey");
            DebugLog.log("SaveExportActivity - ", "onCreate() - dropboxConsumerKey: ",dropboxConsumerKey);
        } else throw new IllegalStateException();
        
        if(intent.hasExtra("dropboxConsumerSecret")) {
            dropboxConsumerSecret = intent.getStringExtra("dropboxConsumerSecret");
            DebugLog.log("SaveExportActivity - ", "onCreate() - dropboxConsumerSecret: ", "<hidden>");
        } else throw new IllegalStateException();
        
        if(intent.hasExtra("foursquareClinetId")) {
            foursquareClinetId = intent.getStringExtra("foursquareClinetId");
            DebugLog.log("SaveExportActivity - ", "onCreate() - foursquareClientId: ",foursquareClinetId);
        } 
        
        if(intent.hasExtra("foursquareClinetSecret")) {
            foursquareClinetSecret = intent.getStringExtra("foursquareClinetSecret");
            DebugLog.log("SaveExportActivity - ", "onCreate() - foursquareClientSecret: ", "<hidden>");
        } 
        
        new LoadPrefsTask(this).execute(0,0,0);
        
        // A 130-bit random number written in base 32 has at most 26 digits (130 bits / 5 bits per
        // digit); leading zero digits are dropped, so the code can be shorter.
        uploadCode = new BigInteger(130, new SecureRandom()).toString(32);
        
        setContentView(R.layout.save_export);
           
        // Items are added in display order: a save category, a share category with the service
        // entries, a more category with direct-send apps, an apps category, and optionally a
        // contacts category.
        ListView listView = (ListView) findViewById(R.id.ShareItemListView);
               
        ItemListAdapter shareDialogListAdapter = new ItemListAdapter();
        shareDialogListAdapter.addItem(new CategoryItem(this, getString(R.string.share_category_save)));
        
        // Seeding both folder lists here puts the requested subfolder at index 0, which
        // showSaveDialog then selects.
        if (subFolderName != null) {
            folderPaths.add(subFolderName);
            folderNames.add(subFolderName);
        }
        
        ShareItemView saveToDeviceView = new ShareItemView(this,getString(R.string.share_save_to_device));
        saveToDeviceView.setIconResource(R.drawable.sin_ic_share_save);
        saveToDeviceView.setOnClickListener(new SaveSdClickListener(this));
        shareDialogListAdapter.addItem(saveToDeviceView);
        
        
        ShareItemView setAsWallpaperView = new ShareItemView(this, getString(R.string.share_set_wallpaper));
        setAsWallpaperView.setIconResource(R.drawable.sin_ic_share_wall);
        setAsWallpaperView.setOnClickListener(new WallpaperExportClickListener(this));
        shareDialogListAdapter.addItem(setAsWallpaperView);
                
        shareDialogListAdapter.addItem(new CategoryItem(this, getString(R.string.share_category_share)));
      
        // The entry is hidden when the launching Intent sets showPicsin to false.
        if(showPicsin) {
            ShareItemView picsinView = new ShareItemView(this, getString(R.string.share_picsin));
            picsinView.setIconResource(R.drawable.picsin_dialog_icon);
            picsinView.setOnClickListener(new PicsinExportClickListener(this));
            shareDialogListAdapter.addItem(picsinView);
        }
        
        ShareItemView showDialogView = new ShareItemView(this,getString(R.string.share_facebook));
        showDialogView.setIconResource(R.drawable.fb_dialog_icon);
        showDialogView.setOnClickListener(new ShowDialogClickListener(this));
        shareDialogListAdapter.addItem(showDialogView);

        ShareItemView flickrView = new ShareItemView(this, getString(R.string.share_flickr));
        flickrView.setIconResource(R.drawable.flickr_dialog_icon);
        flickrView.setOnClickListener(new FlickrExportClickListener(this));
        // The Flickr view is always created but added only when ReflectUtil.isSdkAboveFour()
        // returns true.
        if (ReflectUtil.isSdkAboveFour()) {
            shareDialogListAdapter.addItem(flickrView);
        }
        
        ShareItemView picasaView = new ShareItemView(this, getString(R.string.share_picasa));
        picasaView.setIconResource(R.drawable.picasa_dialog_icon);
        picasaView.setOnClickListener(new PicasaClickListener(this));
        shareDialogListAdapter.addItem(picasaView);
        
        ShareItemView twitterView = new ShareItemView(this,getString(R.string.share_twitter));
        twitterView.setIconResource(R.drawable.twitter_dialog_icon);
        twitterView.setOnClickListener(new TwitterClickListener(this));
        shareDialogListAdapter.addItem(twitterView);
        
        // Both keys are required above, but getStringExtra returns null when an extra was put with
        // a null value, so this check can still leave the Dropbox entry out.
        if(dropboxConsumerKey != null && dropboxConsumerSecret != null) {
            ShareItemView dropboxView = new ShareItemView(this, getString(R.string.share_dropbox));
            dropboxView.setIconResource(R.drawable.dropbox_dialog_icon);
            dropboxView.setOnClickListener(new DropboxClickListener(this));
            shareDialogListAdapter.addItem(dropboxView);
        }
        
        if(foursquareClinetId != null && foursquareClinetSecret != null) {
            ShareItemView tumbr = new ShareItemView(this, getString(R.string.share_foursquare));
            tumbr.setIconResource(R.drawable.foursquare_dialog_icon);
            tumbr.setOnClickListener(new FoursquareClickListener(this));
            shareDialogListAdapter.addItem(tumbr);
        }
        
        // This declares a new tumbr in the method scope; the earlier one exists only inside the
        // Foursquare block, so the two never collide.
        ShareItemView tumbr = new ShareItemView(this, getString(R.string.share_tumblr));
        tumbr.setIconResource(R.drawable.tumbrl_dialog_icon);
        tumbr.setOnClickListener(new TumblrClickListener(this));
        shareDialogListAdapter.addItem(tumbr);
        
        ShareItemView share_export_more = new ShareItemView(this, getString(R.string.share_blogger));
        share_export_more.setIconResource(R.drawable.blogger_dialog_icon);
        share_export_more.setOnClickListener(new OptionClickListener(this));
        shareDialogListAdapter.addItem(share_export_more);

		ShareItemView wordpressView = new ShareItemView(this, getString(R.string.share_wordpress));
        wordpressView.setIconResource(R.drawable.wordpress_dialog_icon);
        wordpressView.setOnClickListener(new WordpressClickListener(this));
        shareDialogListAdapter.addItem(wordpressView);

        shareDialogListAdapter.addItem(new CategoryItem(this, getString(R.string.share_category_more)));

        PackageManager pm = getPackageManager();
        
        // The SMS entry depends on a readable device ID: READ_PHONE_STATE must be granted to this
        // package, and getDeviceId returns null when no ID is available, in which case the entry
        // is omitted.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
          
        String imei = null;
        boolean hasPermission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(android.Manifest.permission.READ_PHONE_STATE, getPackageName()));
        if(hasPermission) {
            imei = tm.getDeviceId();
        }
       
        boolean isImeiAvailable = imei != null;
        
        if(isImeiAvailable) {            
            ShareItemView publishPostItemView = new ShareItemView(this, getString(R.string.share_sms));
            publishPostItemView.setIconResource(R.drawable.sms_dialog_icon);
            publishPostItemView.setOnClickListener(new PostActionClickListener(this));
            shareDialogListAdapter.addItem(publishPostItemView);
        }        
        
        // Finds activities that accept ACTION_SEND for any image type in the default category;
        // MATCH_DEFAULT_ONLY keeps only those that can be started implicitly.
        Intent shareIntent = new Intent(Intent.ACTION_SEND, null);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shareIntent.setDataAndType(null, "image/*");
        
        // One bare ACTION_SEND Intent is handed to every per-app listener below, so they all share
        // the same instance.
        final Intent sharePackagesIntent = new Intent(Intent.ACTION_SEND);
        
        resolveInfos = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // For each resolved activity, the inner loop checks every preferred name; since those
        // names are distinct, an activity gets at most one direct entry here.
        for(int i = 0; i < resolveInfos.size(); i++) {
            ResolveInfo resolveInfo = ((ResolveInfo) resolveInfos.get(i));
            installedPackages.add(resolveInfo.activityInfo.packageName);            
            DebugLog.log("SaveExportActivity -  - " + resolveInfo.activityInfo.packageName);
            for(int j = 0; j < preferredPackages.length; j++) {
                if(preferredPackages[j].equals(resolveInfo.activityInfo.packageName) && !getPackageName().contains(preferredPackages[j])) {
                    ShareItemView itemView = new ShareItemView(this, (String)resolveInfo.activityInfo.loadLabel(getPackageManager()));
                    itemView.setIconDrawable(resolveInfo.activityInfo.loadIcon(getPackageManager()));
                    itemView.setOnClickListener(new ResolveInfoShareListener(this,sharePackagesIntent,resolveInfo));
                    shareDialogListAdapter.addItem(itemView);
                }
            }
        }
                
        shareDialogListAdapter.addItem(new CategoryItem(this, getString(R.string.share_category_apps)));
        // Every resolved activity outside this app is listed under apps unless its package is in
        // savedPackages; isPackageSaved is true exactly when the package is not in that array.
        // Several activities of one package each get an entry.
        for(int i = 0; i < resolveInfos.size(); i++) {
            ResolveInfo resolveInfo = ((ResolveInfo) resolveInfos.get(i));
            if (!getPackageName().equals(resolveInfo.activityInfo.packageName)){
            // The package is recorded again after the first loop; installedPackages is only ever
            // queried with contains, which the saved-entries loop uses.
            installedPackages.add(resolveInfo.activityInfo.packageName);            
            DebugLog.log("SaveExportActivity -  - " + resolveInfo.activityInfo.packageName);
            boolean isPackageSaved = true;
                for(int j = 0; j < savedPackages.length; j++) {
                    if(savedPackages[j].equals(resolveInfo.activityInfo.packageName)) {
                        isPackageSaved = false;
                        break;
                    }
                }
                
                if(isPackageSaved){
                    ShareItemView itemView =  new ShareItemView(this, (String)resolveInfo.activityInfo.loadLabel(getPackageManager()));
                    itemView.setIconDrawable(resolveInfo.activityInfo.loadIcon(getPackageManager()));
                    itemView.setOnClickListener(new ShareIntentClickListener(this,sharePackagesIntent,resolveInfo));
                    shareDialogListAdapter.addItem(itemView);
                }
            }
        }
        
        // A remembered app is offered only when no resolved send target has its package and it is
        // not this app; the cast of app_icon fails if the value is not an Integer.
        for(int i = 0; i < savedAppEntries.size(); i++) {
            HashMap appEntry = (HashMap) savedAppEntries.get(i);            
            if(!installedPackages.contains(appEntry.get("app_package")) && !getPackageName().equals(appEntry.get("app_package"))) {
                ShareItemView itemView = new ShareItemView(this,(String) appEntry.get("app_name"));
                itemView.setIconResource(((Integer) appEntry.get("app_icon")).intValue());
                itemView.setOnClickListener(new AppInfoClickListener(this, appEntry));
                shareDialogListAdapter.addItem(itemView);
            }
        }
        
        // The contacts category appears only when the showContactIcon extra is true, and it holds
        // a single item wired to ExportActionClickListener.
        if(showContactIcon) {
            shareDialogListAdapter.addItem(new CategoryItem(this, getString(R.string.share_category_contacts)));
            ShareItemView itemView =  new ShareItemView(this, "Contact Icon");
            itemView.setIconResource(R.drawable.sin_ic_share_contact_photo);
            itemView.setOnClickListener(new ExportActionClickListener(this));
            shareDialogListAdapter.addItem(itemView);
        }
     // set share action selection to all option
        shareDialogListAdapter.setSelectAll(true);
        // The adapter is attached only after every item and the select-all flag are in place.
        listView.setAdapter(shareDialogListAdapter);
    }
    
    /**
     * Returns true if any fragment occurs anywhere in the path; the loop keeps scanning after a
     * hit, which does not change the result.
     */
    private boolean isExcludedPath(String path) {
        boolean excluded = false;
        for(int i = 0; i < excludedPathParts.length; i++) {
            if(path.contains(excludedPathParts[i])) excluded = true;
        }
        
        return excluded;
    }
    
    /**
     * Walks depth first from file, recording each qualifying directory's path relative to the
     * storage root and passing the whole folderPaths list to the observer after each new path.
     * Non-directories, hidden entries, names containing a dot and excluded paths end that branch,
     * so their subfolders are never visited.
     */
    private void collectFolders(Observer observer, File file) {
        String name = file.getName();
        String path = file.getPath();

        if(!file.isDirectory() || (file.isHidden() || name.contains(".") || isExcludedPath(path))) {
            return;
        }

        // With storage at /mnt/sdcard, sdcardPath is "sdcard/"; for /mnt/sdcard/DCIM/Camera,
        // indexOf gives 5, so the substring starts at 12 and yields DCIM/Camera. The sdcard field
        // must be set before the walk starts.
        String sdcardPath = sdcard.getName()+"/";
        int startIndex = path.indexOf(sdcardPath);
        String pathRelation = path.substring(startIndex + sdcardPath.length(), path.length());
        
        
        // Paths already present are skipped, so the observer fires once per new path; update
        // receives null as its Observable argument.
        if(!folderPaths.contains(pathRelation)) {
            folderPaths.add(pathRelation);
            observer.update(null, folderPaths);
        }
        
        File[] subFiles = file.listFiles();
        // listFiles() returns null for directories that cannot be read
        if(subFiles == null) {
            return;
        }
        for(File subFile : subFiles) {
            collectFolders(observer, subFile);
        }
    }
    
    /**
     * Entry point for the folder walk; the root should lie under sdcard so that the relative paths
     * computed in collectFolders are meaningful.
     */
    final void scanFolders(Observer observer, File root) {        
        collectFolders(observer, root);
    }
    
    /**
     * Shows the save dialog.
     */
    public void showSaveDialog() {
        
        // Assigned before the folder spinner and save thread are set up, because collectFolders
        // reads its name.
        sdcard = Environment.getExternalStorageDirectory();
        
        AlertDialog content = new AlertDialog.Builder(activity).create();
        content.setTitle(R.string.save_image_title);
        
        View layout = getLayoutInflater().inflate(R.layout.save_file_dialog, null);
        fileNameText = (EditText) layout.findViewById(R.id.FileNameText);
        // The default file name comes from the URI's last segment when a URI exists, otherwise
        // from the name of filePath; one of the two must be available, since new File(null)
        // throws. For photo.jpg, dotIndex is 5, giving photo in the field.
        String lastSegment = returnImgUri != null ? returnImgUri.getLastPathSegment() : new File(filePath).getName();
        int dotIndex = lastSegment.lastIndexOf(".");
        fileNameText.setText(dotIndex >= 0 ? lastSegment.substring(0, dotIndex) : lastSegment);
        fileNameText.setOnClickListener(new SelectAllClickListener(this));

        FontSizeSpinnerAdapter fontSizeSpinnerAdapter = new FontSizeSpinnerAdapter(this);
        imageFormatSpinner = (Spinner) layout.findViewById(R.id.ImageFormatSpinner);
        imageFormatSpinner.setAdapter(fontSizeSpinnerAdapter);
        // The extension keeps its dot, and the comparison ignores case, so .JPG or .jpeg select
        // spinner position 1 and JPEG; any other extension leaves imageFormat as it was, which is
        // PNG at first.
        extension = dotIndex >= 0 ? lastSegment.substring(dotIndex) : "";
        if(extension.toLowerCase().equals(".jpg") || extension.toLowerCase().equals(".jpeg")) {
            imageFormatSpinner.setSelection(1);
            imageFormat = "JPEG";
        }
        
        folderNameSpinner = (Spinner) layout.findViewById(R.id.ImageFolderSpinner);
        
        // mkdir creates only the last path element, resolves a relative name against the process
        // working directory, and its result is ignored.
        if (subFolderName != null) {
            File f = new File(subFolderName);
            f.mkdir();
        }
        
        ExportSpinnerAdapter folderSpinnerAdapter = new ExportSpinnerAdapter(this);
        folderNameSpinner.setAdapter(folderSpinnerAdapter);
        // Selects the row whose name equals subFolderName; with the seeding done in onCreate, this
        // is row 0.
        for(int i = 0; i < folderNames.size(); i++) {
            if(subFolderName != null && subFolderName.equals(folderNames.get(i))) {
                folderNameSpinner.setSelection(i);
                break;
            }
        }
                
        LinearLayout formatSpinnerBar = (LinearLayout) layout.findViewById(R.id.FormatSpinnerBar);
        formatSpinnerBar.setOnClickListener(new FormatSpinnerClickListener(this));
        
        // The thread starts before the dialog is shown, so it runs while the user edits the name
        // and folder.
        new FileSaveThread(this).start();
        
        // Both button listeners receive the dialog so they can act on it when pressed.
        content.setButton(getString(R.string.save_button),new SaveFileClickListener(this,content));
        content.setButton2(getString(R.string.save_cancel),new DismissDialogClickListener(this,content));
        content.setView(layout);
        
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // the dialog is skipped in that state.
        if (!activity.isFinishing()) {
            content.show();
        }
    }
    
    /**
     * Saves only when the external storage state is exactly MEDIA_MOUNTED; read-only or absent
     * storage shows the no-SD-card toast instead. The copy runs on SaveToStorageThread with the
     * chosen file name and destination folder.
     */
    public void saveToSdCard(String destFolder, String fileName) {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            DebugLog.log("SaveExportActivity - ", "SD card installed performing save - ", filePath);
            new SaveToStorageThread(this, fileName, destFolder).start();
        } else {
            DebugLog.log("SaveExportActivity - ", "No SD card available");
            PromoUtils.showToastResId(activity, R.string.no_sd_card);
        }
    }
    
    /**
     * The decoded bitmap is cached in the field, so later calls skip decoding; decodeSampledBitmap
     * is asked for 640 by 640 bounds. OutOfMemoryError shows a dialog and returns. Other
     * exceptions are printed and leave bitmap null, and then nothing further happens.
     */
    public void decodeImage() {
        
        if(bitmap == null) {
            try {
                bitmap = ImageUtil.decodeSampledBitmap(filePath, 640, 640, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                PromoUtils.showDialogResId(activity, R.string.out_of_memory);
                return;
            }
        }
        
        // With a bitmap available, the saving message is shown and ShowErrorAndHideRunnable runs
        // on a new background thread.
        if(bitmap != null) {
            progressDialog.setMessage(getString(R.string.saving_image));
            ProgressHelper.showProgress(this, progressDialog);
            new Thread(new ShowErrorAndHideRunnable(this)).start();
        }
    }
    
    public void shareToFacebook() {
        // Uses request code 72, which neither result branch of onActivityResult handles.
        ShareLauncher.startFacebookUpload(fbAppId, appGalleryName, fbAppName, filePath, picsInGalleryCategory, 72, this, showPicsin, uploadCode);
    }
    
    /**
     * Progress is hidden before ShareRequestThread starts; an exception from either step is
     * printed and otherwise ignored.
     */
    public void startSaveThread() {
        try {
            ProgressHelper.hideProgress(this, progressDialog);        
            new ShareRequestThread(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void shareToFlickr() {
        // Without a network it logs and shows the network error. With one, it starts the OAuth
        // activity in this package by class name, passing the image path, API key, secret and
        // uploadPhoto method under request code 65.
        boolean isOnline = NetworkUtils.isNetworkAvailable(activity);
        if(isOnline) {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setClassName(getPackageName(),"com.taldetor.android.flickr.FlickrOAuthActivity");
            intent.putExtra("fUploadedImgUrl", filePath);
            intent.putExtra("fApiKey", fApiKey);
            intent.putExtra("fApiSecret", fApiSecret);
            intent.putExtra("method", "uploadPhoto");
            startActivityForResult(intent, 65);
        } else {
            DebugLog.log(DebugLog.TAG, "Network error occurred");
            showNetworkError();
        }
    }
    
    public void shareToPicsinItem() { 
        // The stored code matches only when it equals this creation's uploadCode; a missing key
        // gives null, which counts as no match.
        String savedCode = prefs.getString("upload_item_code_key", null);
        boolean isItemUploadToday = savedCode != null && savedCode.equals(uploadCode);
        
        if (isItemUploadToday) {
            String savedItemId = prefs.getString("upload_item_id", null);
            // A registered user gets the user/<username>/item/<id> form and an anonymous user the
            // items/<id> form, both under AppConfig.photoShareUrl; item id 42 for an anonymous
            // user ends in items/42.
            String url = AppSessionManager.getInstance().getUser().isRegistered() 
                            ? AppConfig.photoShareUrl + "/" + "user/" + AppSessionManager.getInstance().getUser().getUsername() 
                                    + "/item/" + savedItemId
                            : AppConfig.photoShareUrl + "/" + "items/" + savedItemId;
        
            ShareLauncher.startPicasaUpload(url, filePath, 71, this);
        } else {
            // Without a current upload, the post dialog opens with from set to 3; its result under
            // code 79 starts the upload, and shareByType case 3 sends the link.
            Intent intent = new Intent(this, SaveExportPostPicsinDialogActivity.class);
            intent.putExtra("from", 3);
            startActivityForResult(intent, 79);
        }
    }
    
    /**
     * Both Facebook post variants use request code 69; the album variant passes null for three
     * options and false for a flag.
     */
    public void shareToFacebookPhoto() {
        ShareLauncher.startFacebookWallPost(fbAppId, appGalleryName, filePath, 69, this, showPicsin, uploadCode);
    }
    
    public void shareToFacebookAlbum() {
        ShareLauncher.startFacebookFriendPost(fbAppId, appGalleryName, filePath, picsInGalleryCategory, null, null, null, 
                                      false, 69, this, showPicsin, uploadCode);
    }
    
    /**
     * Dropbox results come back under 74 and Foursquare results under 75, handled in
     * onActivityResult.
     */
    public void shareToDropbox() {
        ShareLauncher.startDropboxAuth(dropboxConsumerKey, dropboxConsumerSecret, filePath, 74, this);
    }
    
    public void shareToFoursquare() {
        ShareLauncher.startFoursquareAuth(foursquareClinetId,foursquareClinetSecret, filePath, 75, this);
    }
    
    public void shareToPicasa() {
        ShareLauncher.startTumblrAuth(filePath, 76, this);
    }

    /**
     * Same current-code test and link form as the other link methods; the link goes to
     * startBloggerAuth under code 77, otherwise the post dialog opens with from set to 2.
     */
    public void shareToBlogger() {
        String savedCode = prefs.getString("upload_item_code_key", null);
        boolean isItemUploadToday = savedCode != null && savedCode.equals(uploadCode);
        
        if (isItemUploadToday) {
            String savedItemId = prefs.getString("upload_item_id", null);
            String url = AppSessionManager.getInstance().getUser().isRegistered() 
                    ? AppConfig.photoShareUrl + "/" + "user/" + AppSessionManager.getInstance().getUser().getUsername() 
                                    + "/item/" + savedItemId
                    : AppConfig.photoShareUrl + "/" + "items/" + savedItemId;
            
            ShareLauncher.startBloggerAuth(url, 77, this);
        } else {
            Intent intent = new Intent(this, SaveExportPostPicsinDialogActivity.class);
            intent.putExtra("from", 2);
            startActivityForResult(intent, 79);
        }
    }
    
    public void setAsContactPhoto() {
        // Campaign string naming the caller; with appType x and appUid 7 it starts from=x_7.
        String dialogCampaign = "from=" + appType + "_" +  appUid + "&to=sinlib&campaign=sin_share&action=1";
        boolean isPluginInstalled = PromoUtils.isPackageInstalled(activity, "com.taldetor.android.ui");
        
        // When the plugin package is installed, an explicit Intent opens its contact activity with
        // a file URI made by prefixing filePath, plus the subject, body and orientation 0;
        // otherwise a promo dialog offers the plugin.
        if(isPluginInstalled) {
            try{
                Intent intent = new Intent();
                intent.setAction("com.taldetor.android.ui.contact.SET_AS_CONTACT_PHOTO_ACTION");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setClassName("com.taldetor.android.ui", "com.taldetor.android.ui.contact.SetAsContactActivity");
                intent.setData(Uri.parse("file://" +filePath));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("subject", subject);
                intent.putExtra("body", body);
                intent.putExtra("orientation", 0);
                
                DebugLog.log("SaveExportActivity - ","Starting intent set as contact photo");
                startActivity(intent);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        } else {
            PromoDialog promo = new PromoDialog(activity, "com.taldetor.android.ui", null, "This feature using Photo Tools Plugin, Please install Photo Tools plugin from the Market.",
                    dialogCampaign, appType, appUid);
            promo.show();
        }
        
    }
    
    /**
     * Shares the photo to twitter.
     */
    final void shareToTwitter() {
        String savedCode = prefs.getString("upload_item_code_key", null);
        boolean isItemUploadToday = savedCode != null && savedCode.equals(uploadCode);
        
        if (isItemUploadToday) {
            String savedItemId = prefs.getString("upload_item_id", null);
            String url = AppSessionManager.getInstance().getUser().isRegistered() 
                            ? AppConfig.photoShareUrl + "/" + "user/" + AppSessionManager.getInstance().getUser().getUsername() 
                                    + "/item/" + savedItemId
                            : AppConfig.photoShareUrl + "/" + "items/" + savedItemId;
            // Fixed hashtags are appended after the link; the post goes out under code 73. Without
            // a current upload, the post dialog opens with from set to 1.
            String twitterMsg = url + " via PhotoShare #photoshare #photography #android";
            ShareLauncher.startTwitterPost(twitterConsumerKey, twitterConsumerSecret, twitterMsg, 73, this);
        } else {
            Intent intent = new Intent(this, SaveExportPostPicsinDialogActivity.class);
            intent.putExtra("from", 1);
            startActivityForResult(intent, 79);
        }
    }
    
    final void shareToSms() {
        ShareLauncher.startWordpressPost(filePath, 78, this);
    }
    
    final void copyShareLink() {
        // The only link method that checks the network first; with a current code it sends the
        // link through shareBySms, otherwise the post dialog opens with from set to 0.
        boolean isOnline = NetworkUtils.isNetworkAvailable(activity);
        if(isOnline) {
            String savedCode = prefs.getString("upload_item_code_key", null);
            boolean isItemUploadToday = savedCode != null && savedCode.equals(uploadCode);
            
            if (isItemUploadToday) {
                String savedItemId = prefs.getString("upload_item_id", null);
                String url = AppSessionManager.getInstance().getUser().isRegistered() 
                                ? AppConfig.photoShareUrl + "/" + "user/" + AppSessionManager.getInstance().getUser().getUsername() 
                                        + "/item/" + savedItemId
                                : AppConfig.photoShareUrl + "/" + "items/" + savedItemId;
                ShareLauncher.shareBySms(activity, url);
            } else {
                Intent intent = new Intent(this, SaveExportPostPicsinDialogActivity.class);
                intent.putExtra("from", 0);
                startActivityForResult(intent, 79);
            }
        } else {
            showNetworkError();
        }
    }
    
    /**
     * Shows the loading message, then ShareUploadThread works with the button value and action
     * code from the post dialog; onActivityResult hides the progress dialog when a later result
     * arrives.
     */
    private void startUpload(String imageUrl, int publishAction) {
        progressDialog.setMessage(getString(R.string.loading_prefix));
        ProgressHelper.showProgress(this, progressDialog);
        new ShareUploadThread(this, imageUrl,publishAction).start();
    }
    
    /**
     * Action codes mirror the from extras of the four link methods: 0 SMS, 1 Twitter, 2 Blogger, 3
     * the upload under code 71. Any other value does nothing.
     */
    void shareByType(int actions, String imageUrl) {
        switch(actions) {
            case 0:
                ShareLauncher.shareBySms(this, imageUrl);
                break;
            case 1:
                String twitterMsg = imageUrl + " via PhotoShare #photoshare #photography #android";
                ShareLauncher.startTwitterPost(twitterConsumerKey, twitterConsumerSecret, twitterMsg, 73, this);
                break;
            case 2:
                ShareLauncher.startBloggerAuth(imageUrl, 77, this);
                break;
            case 3:
                ShareLauncher.startPicasaUpload(imageUrl, filePath, 71, this);
                break;
            
        }
    }
    
    /**
     * Uploads filePath synchronously and builds a long image URL, shortening it when asked. The
     * map holds status ok with shortUrl, or status nok for a null response, a non-ok status, a
     * failed shortening or any exception. It does network I/O on the calling thread, so it must
     * run off the UI thread.
     */
    HashMap uploadAndShorten(String imageUrlType, boolean shortenUrl) {
        HashMap resultMap = new HashMap();
        
        String baseUrl = AppConfig.photoShareUrl;
        String params = "=1&appName=" + imageUrlType;
        
        try {
            JSONObject extras = AppSessionManager.getInstance().getSettings().getConfigJson();
            // The config's upload_base_url replaces the default base URL only when that key
            // exists.
            if (extras != null && extras.has("upload_base_url")) {
                baseUrl = extras.optString("upload_base_url", AppConfig.photoUploadUrl);
            }
            
            String encodedFileName = NetworkUtils.uploadFile(new FileInputStream(filePath), baseUrl + "/ups/upload.php", params, ".jpg");
            Log.i("SaveExportActivity - ", "getPicsinUploadShortUrl : Upload to photoshare.example Response : " + encodedFileName);
            
            if (encodedFileName != null) {
                // The response must be JSON text with status and imageUrl; for imageUrl abc.jpg
                // and type sms, the long URL is the base URL followed by /ups/data/sms/abc.jpg.
                JSONObject encodedFileJson = new JSONObject(encodedFileName);
                boolean isOK = encodedFileJson.getString("status").equals("ok");
                if (isOK) {                     
                    String longUrl = baseUrl + "/ups/data/" + imageUrlType + "/" + encodedFileJson.getString("imageUrl");                 
                    if(shortenUrl) {
                        // The long URL is encoded inside the redirect link, and that link is
                        // encoded again as the url parameter; single-argument URLEncoder.encode
                        // uses the platform default charset.
                        String url = "my_api.php?format=json&action=shorturl&url=" + URLEncoder.encode("http://www.shortlink.example/pic.php?url=" + URLEncoder.encode(longUrl) + "&package=" + appPackage);
                        JSONObject json = NetworkUtils.fetchJson(AppConfig.shortLinkUrl + url);
                        // statusCode is compared as text, so either a numeric 200 or the string
                        // "200" passes.
                        if(json.has("statusCode") &&  "200".equals(json.get("statusCode").toString())) {
                            String shortUrl = json.has("shorturl") ? json.getString("shorturl") : "";
                            String prefix = shortUrl.contains("www") ? "http://" :"http://www.";
                            shortUrl = prefix + shortUrl.substring(shortUrl.indexOf(":")+3, shortUrl.length());
                            DebugLog.log("SaveExportActivity - ", "getPicsinUploadShortUrl:", shortUrl);
                            resultMap.put("status", "ok");
                            resultMap.put("shortUrl", shortUrl);
                        } else {
                            resultMap.put("status", "nok");
                        }
                    } else {
                        resultMap.put("status", "ok");
                        resultMap.put("shortUrl", longUrl);
                    }
                } else {
                    resultMap.put("status", "nok");
                }
            } else {
                DebugLog.log(DebugLog.TAG, "Problem with uploading image on server : folder = "+imageUrlType);
                resultMap.put("status", "nok");
            }
        } catch (Exception e) {
           e.printStackTrace();
           resultMap.put("status", "nok");
        }
        return resultMap;
    }
    
    /**
     * Only id 1 is built here, as a cancelable item list from si_export_facebook_dialog handled by
     * ShareDialogClickListener; other ids go to the default.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        case 1:
            dialog = new AlertDialog.Builder(this)
                    .setItems(R.array.si_export_facebook_dialog,new ShareDialogClickListener(this))
                    .setCancelable(true)
                    .create();
            break;
        default:
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
    
    
    final void showNetworkError() {  
        // Posts to the UI thread, so worker threads can call it directly.
        runOnUiThread(new ShowHandlerRunnable(this));
    }

    /**
     * Filled once in onCreate by the package query; Java allows a field to be declared after the
     * methods that use it.
     */
    private List resolveInfos;
    
    /**
     * Handle the On activity result.
     *
     * @param requestCode the int request code
     * @param resultCode the int result code
     * @param data the Intent data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to handleAuthResult first, before progress is hidden and before the
        // dispatch on result code.
        ShareLauncher.handleAuthResult(requestCode, resultCode, data);
        
        // A failure while hiding progress is printed so that result handling still continues.
        try  {
                ProgressHelper.hideProgress(this, progressDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On success, each known request code posts its own runnable to the UI thread; codes
        // without a case, such as 72, post nothing.
        if(resultCode == Activity.RESULT_OK) {
            
            Bundle bundle = (data != null) ? data.getExtras() : null;
            
            switch (requestCode) {
                
                case 69:
                    runOnUiThread(new ShowOAuthErrorRunnable(this));
                    break;
                case 71:
                    runOnUiThread(new ShowUploadSuccessRunnable(this));
                    break;
                
                case 73:
                    runOnUiThread(new ShowLoginErrorRunnable(this));
                    break;
                    
                case 78:
                    runOnUiThread(new ShowTumblrErrorRunnable(this));
                    break;
                    
                case 74:
                    runOnUiThread(new ShowTwitterErrorRunnable(this));
                    break;
    
                case 75:
                    runOnUiThread(new ShowFlickrErrorRunnable(this));
                    break;
                    
                case 76:
                    runOnUiThread(new ShowPicasaErrorRunnable(this));
                    break;
                    
                case 77:
                    runOnUiThread(new ShowFacebookErrorRunnable(this));
                    break;
                
                case 65:
                    runOnUiThread(new ShowDecodeErrorRunnable(this));
                    break;
                // The post dialog returns the button value, used as the upload folder type, and
                // the from action code; the bundle must be non-null here.
                case 79:
                    String imageUrlType = bundle.getString("button");
                    int publishAction = bundle.getInt("from");
                    startUpload(imageUrlType, publishAction);
                    break;    
            }
            
            // Codes 36 and 37 store the returned accessToken on the session user, then retry the
            // photo post (36) or the upload (37) when a token is present.
            if (requestCode == 36 || requestCode == 37) AppSessionManager.getInstance().getUser().setFbToken(data.getStringExtra("accessToken"));
            if(requestCode == 36){
                if (AppSessionManager.getInstance().getUser().getFacebookToken() != null) {
                    appSessionFbToken = AppSessionManager.getInstance().getUser().getFacebookToken();
                    shareToFacebookPhoto();
                }
            } else if(requestCode == 37){
                if (AppSessionManager.getInstance().getUser().getFacebookToken() != null) {
                    appSessionFbToken = AppSessionManager.getInstance().getUser().getFacebookToken();
                    shareToFacebook();
                }
                
            }
        }
        
        // Results other than OK and CANCELED reach only handleAuthResult and the progress hiding.
        if(resultCode == Activity.RESULT_CANCELED){
            switch (requestCode) {
           
                case 69:
                    runOnUiThread(new ShowServerErrorRunnable(this, data));
                    break;
                case 71:
                    runOnUiThread(new ShowUploadErrorRunnable(this));
                    break;
                
                case 73:
                    runOnUiThread(new ShowFlickrAuthErrorRunnable(this));
                    break;
                    
                case 78:
                    runOnUiThread(new ShowStringErrorRunnable(this));
                    break;
                    
                case 74:
                    runOnUiThread(new ShowStringMessageRunnable(this));
                    break;
    
                case 75:
                    // Codes 75 and 76 show a message only when the result Intent carries extras;
                    // errorMessage itself may still be null.
                    if(data != null && data.getExtras() != null) {
                        String errorMessage = data.getExtras().getString("errorMessage");
                        runOnUiThread(new ShowFallbackMessageRunnable(this, errorMessage));      
                                              
                    }
                    break;
                    
                case 76:
                    if(data != null && data.getExtras() != null) {
                        String errorMessage = data.getExtras().getString("errorMessage");
                        runOnUiThread(new ShowOptionalMessageRunnable(this, errorMessage));      
                                              
                    }
                    break;
                    
                case 77:
                    runOnUiThread(new ShowSaveErrorRunnable(this));
                    break;
                
                // Code 4567 is handled only in the cancelled branch.
                case 4567:
                    runOnUiThread(new ShowPostErrorRunnable(this));
                    break;
            }
        }
    }
}
