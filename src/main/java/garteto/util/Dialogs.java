/*
 * Gathers static helpers used across the app: screen-size lookups against the preset table in
 * Recyclable, a GL framebuffer read into a Bitmap, toasts, and message dialogs wired to this
 * package's click listeners. It also holds an MD5 hex string, a day-ahead service alarm, referrer
 * parsing, and small string and memory utilities. The methods are independent except that
 * makeToast needs init to have stored a context first. isLandscape, isPortrait and one branch of
 * getDevicePresetResolution read the wallpaper service's static display.
 */
package garteto.util;

import android.opengl.GLES20;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.taldetor.android.DebugLog;
import com.taldetor.android.birdland.wallpaper.BirdWallpaperService;
import com.taldetor.android.game.birdland.R;
import com.taldetor.android.game.birdland.BirdlandService;
import com.taldetor.android.promo.PromoAppManager;
import com.taldetor.android.promo.PromoDialog;
import garteto.core.Gdx;
import garteto.dialogs.LoadingDialog;
import garteto.dialogs.MessageDialog;
import garteto.dialogs.ShareDialog;
import garteto.graphics2.GLCommon;
import garteto.promo.DeviceUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class Dialogs
{
    /**
     * Reassigned on every showToast call.
     */
    private static Typeface toastFont;
    /**
     * Set by init and read only by makeToast, so init must run before makeToast.
     */
    private static Context appContext;

    public static void init(Context context)
    {
        appContext = context;
    }
    
    public static Bitmap readPixelsToBitmap(int w, int h, GLCommon gl)
    {
        int x = 0;
        int y = 0;

        // With y fixed at 0 this is w * h, so the read covers the whole w by h area starting at
        // the bottom-left corner.
        int size = w * (y + h);
        int pixelsBuffer[] = new int[size];
        int bitmapBuffer[] = new int[w * h];
        
        IntBuffer pixels = IntBuffer.wrap(pixelsBuffer);
        ((Buffer) pixels).position(0);
        
        // GL returns rows bottom-up, which is why the loop writes row i to row h - i - 1.
        gl.glReadPixels(x, y, w, (y + h), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        
        // flip vertically and swap the red and blue channels
        for (int i = 0; i < h; i++)
        {
            for (int j = 0; j < w; j++)
            {
                int pix = pixelsBuffer[i * w + j];
                int pb = (pix >> 16) & 0xff;
                int pr = pix & 0xff00ff;
                // Alpha and green stay put while the low byte and bits 16-23 trade places; e.g.
                // pix 0x80112233 gives pb 0x11 and pr << 16 = 0x00330000 (the 0x11 shifts out of
                // the int), so pf = 0x80002200 | 0x00330000 | 0x11 = 0x80332211.
                int pf = (pix & ~0xff00ff) | (pr << 16) | pb;
                bitmapBuffer[(h - i - 1) * w + j] = pf;
            }
        }
        
        return Bitmap.createBitmap(bitmapBuffer, w, h, Bitmap.Config.ARGB_8888);
    }
    
    /**
     * Matches the display metrics against Recyclable.screenSizes, where index 0 is height and
     * index 1 is width; an exact pair wins, otherwise the second loop picks by height alone. The
     * metrics are used as reported, without the swap to the longer side that
     * getDevicePresetResolution does.
     */
    public static final int[] getPresetResolution(Context iContext)
    {
        final int screenWidth = iContext.getResources().getDisplayMetrics().widthPixels;
        final int screenHeight = iContext.getResources().getDisplayMetrics().heightPixels;
        
        DebugLog.debug( "screenWidth: " + screenWidth + " screenHeight: " + screenHeight);
    
        for (int i = 0; i < Recyclable.screenSizes.length; i++)
        {
            int[] screenSize = Recyclable.screenSizes[i];
            
            final int animWidth = screenSize[1];
            final int animHeight = screenSize[0];
    
            if (animWidth == screenWidth && animHeight == screenHeight)
            {
                return screenSize;
            }
        }
    
        int[] screenSize = Recyclable.screenSizes[0];
    
        // Keeps the last entry shorter than the screen and stops at the first taller one, so the
        // table must be in ascending height order; e.g. height 600 moves to {480, 800} and returns
        // it at the end, while height 300 returns {320, 480} at once.
        for (int i = 0; i < Recyclable.screenSizes.length; i++)
        {
            final int[] temp = Recyclable.screenSizes[i];
    
            int animHeight = temp[0];
    
            // if the screenHeight matches return it
            if (animHeight == screenHeight) return temp;
    
            if (animHeight < screenHeight)
            {
                screenSize = temp;
            }
            else if (animHeight > screenHeight)
            {
                return screenSize;
            }
        }
        
        return screenSize;
    }
    
    public static final int[] getDevicePresetResolution()
    {
        int screenWidth = 0, screenHeight = 0;
    
        // With no wallpaper display, the size comes from Gdx.graphics; if that throws, any side
        // not yet read stays 0, and a height of 0 makes the fallback return screenSizes[0].
        if (BirdWallpaperService.display == null)
        {
            try
            {
                screenWidth = Gdx.graphics.getWidth();
                screenHeight = Gdx.graphics.getHeight();
                
                //width should always be the highest number and height the smaller number,
                //so switch them here if needed
                if(screenHeight > screenWidth)
                {
                    int temp = screenWidth;
                    
                    screenWidth = screenHeight;
                    screenHeight = temp;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // The larger side of the display is taken as width and the smaller as height.
            screenWidth = Math.max(BirdWallpaperService.display.getWidth(), BirdWallpaperService.display.getHeight());
            screenHeight = Math.min(BirdWallpaperService.display.getWidth(), BirdWallpaperService.display.getHeight());
        }
    
        // Same two-step lookup as getPresetResolution, with width now the longer side; e.g. an 800
        // by 480 display in either orientation matches {480, 800} exactly.
        for (int i = 0; i < Recyclable.screenSizes.length; i++)
        {
            int[] screenSize = Recyclable.screenSizes[i];
    
            final int animWidth = screenSize[1];
            final int animHeight = screenSize[0];
    
            if (animWidth == screenWidth && animHeight == screenHeight)
            {
                return screenSize;
            }
        }
    
        int[] screenSize = Recyclable.screenSizes[0];
    
        for (int i = 0; i < Recyclable.screenSizes.length; i++)
        {
            final int[] temp = Recyclable.screenSizes[i];
    
            int animHeight = temp[0];
    
            // if the screenHeight matches return it
            if (animHeight == screenHeight) return temp;
    
            if (animHeight < screenHeight)
            {
                screenSize = temp;
            }
            else if (animHeight > screenHeight)
            {
                return screenSize;
            }
        }
        
        return screenSize;
    }
    
    public static boolean isLandscape()
    {
        // Dereferences the wallpaper service's static display, so it must be set before this is
        // called; equal sides count as not landscape.
        int screenWidth = BirdWallpaperService.display.getWidth();
        int screenHeight = BirdWallpaperService.display.getHeight();
        
        if (screenWidth > screenHeight) return true;
        
        return false;
    }
    
    public static String randomGirlName()
    {
        // MathUtils.random(int, int) includes both ends, hence length - 1 as the upper bound over
        // the 20 names.
        int randIndex = com.badlogic.gdx.math.MathUtils.random(0, Recyclable.girlNames.length - 1);
        return Recyclable.girlNames[randIndex];
    }
    
    public static String randomDogName()
    {
        int randIndex = com.badlogic.gdx.math.MathUtils.random(0, Recyclable.dogNames.length - 1);
        return Recyclable.dogNames[randIndex];
    }

    /**
     * Codes select the message: 0 connection, 1 server, 2 update, 3 storage, 4 offline; any other
     * code gets no detail text but still gets the quit and restart buttons below.
     */
    public static MessageDialog createDialog(Activity activity, int dialogToShow)
    {
        MessageDialog dialog = new MessageDialog(activity);
        // Not cancelable, so only its buttons close it.
        dialog.setCancelable(false);
        
        if(dialogToShow == 2)
        {
            dialog.setDetailResource(R.string.error_update);
        }
        else if (dialogToShow == 3)
        {
            if(!DeviceUtils.isKindleFire())
            {
                dialog.setDetailResource(R.string.error_storage);
            }
            else
            {
                dialog.setDetailResource(R.string.error_storage_kindle);
            }
        }
        else if(dialogToShow == 0)
        {
            dialog.setDetailResource(R.string.error_connection);
        }
        else if(dialogToShow == 1)
        {
            dialog.setDetailResource(R.string.error_server);
        }
        else if(dialogToShow == 4)
        {
            dialog.setDetailResource(R.string.error_offline);
            
            // Code 4 returns early with its own buttons: retry goes through
            // GameCheckClickListener, and "Quit" is a literal label, not a resource.
            dialog.setPositiveButtonResource(R.string.try_again, new GameCheckClickListener(activity, dialog))
                .setNegativeButton("Quit", new ExitClickListener());
            
            return dialog;
        }

        // The positive button saves user state and kills the process, while the negative one
        // restarts the app.
        dialog = dialog
                .setPositiveButtonResource(R.string.btn_quit, new KillProcessClickListener())
                .setNegativeButtonResource(R.string.btn_restart, new ResumeGameClickListener());
        return dialog;
    }
    
    public static void showToast(Context context, String msg, int duration)
    {
        toastFont = FontLoader.loadRegular(context);
        
        LayoutInflater li = LayoutInflater.from(context);
        
        // Inflated without a parent; the TextView becomes the toast's whole view.
        TextView textView = (TextView) li.inflate(R.layout.toast_text, null);
        
        textView.setTypeface(toastFont);
        textView.setText(msg);
        
        Toast toast = new Toast(context); 
        
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(textView);
        toast.show();
    }
    
    public static void showToastResource(Context context, int textId, int duration) {
        // Same as the int overload of showToast further down; both resolve the string and
        // delegate.
        showToast(context, context.getResources().getString(textId), duration);
    }
    
    public static void showRateDialog(Context context)
    {
        MessageDialog dialog = new MessageDialog(context);
        // Close only dismisses; rate now dismisses and then opens the store page through
        // MarketClickListener.
        dialog.setDetail(context.getString(R.string.rate_message))
                .setPositiveButtonResource(R.string.btn_close,
                        new DismissClickListener(dialog))
                .setNegativeButtonResource(R.string.rate_now,
                        new MarketClickListener(dialog, context));

        dialog.show();
    }
    
    public static String md5(String s)
    {
        MessageDigest digest;
        
        try
        {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // Hashes the bytes in the platform default charset.
            digest.update(s.getBytes());
            byte[] bytes = digest.digest();
            
            BigInteger bi = new BigInteger(1, bytes);
            String hex = bi.toString(16);
            
            // BigInteger.toString(16) drops leading zeros, so a digest starting with byte 0x0a
            // gives 31 characters; this loop pads back to the full 32.
            while (hex.length() < 32)
            {
                hex = "0" + hex;
            }
            
            return hex.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            // An empty string is returned when the MD5 algorithm is unavailable.
            return "";
        }
    }
    
    /**
     * Schedules BirdlandService to start once, 24h from now
     */
    public static void scheduleDailyAlarm(Context context)
    {
        Intent intent = new Intent(context, BirdlandService.class);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a later call
        // replaces the pending alarm instead of adding a second one.
        PendingIntent pintent = PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake a sleeping device; the service starts once the device is awake after
        // the time has passed.
        alarm.set(AlarmManager.RTC, (System.currentTimeMillis() + (AlarmManager.INTERVAL_DAY)), pintent);
    }
    
    public static HashMap parseReferrer(String url)
    {
    	String query = url;
    	String[] tokens = query.split("&");
    	HashMap<String, String> params = new HashMap<String, String>();
    	
    	for (String token : tokens) 
    	{
    	    // A token must split into exactly two parts; "x", "a=b=c" or "key=" (split drops the
    	    // trailing empty part) ends parsing and later tokens are ignored, and a repeated key
    	    // keeps its last value.
    	    String[] prop = token.split("=");

    	    if (prop.length == 2) {
        	    String key = prop[0];
        	    String value = prop[1];

        	    params.put(key, value);
    	    }
    	    else
    	    	break;
    	}

    	boolean hasFullReferrer = true;

    	// All four keys must be present and user_id non-empty, or null is returned instead of a
    	// partial map; e.g. "from=a&to=b&x&campaign=c&user_id=7" stops at "x" and yields null.
    	if (params.get("from") == null ||
    		params.get("to") == null ||
    		params.get("campaign") == null ||
    		params.get("user_id") == null ||
        	params.get("user_id").equals("")
    	) {
    		hasFullReferrer = false;
    	}

        if (!hasFullReferrer) {
            DebugLog.warn("Badly formatted referrer missing campaign, from or to");
            params = null;
        }

    	return params;
    }
    
    public static int maxHeapMb()
    {
        // Integer division truncates, so a 268435456-byte limit gives 256.
        return (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
    }
    
    public static String stackTraceToString(Throwable e)
    {
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        return result.toString();
    }

    public static Dialog createPromoDialog(Activity activity)
    {
        // With promo apps available the promo dialog is shown here and returned; otherwise a
        // ShareDialog is returned unshown and the caller must show it.
        if (PromoAppManager.getInstance().getPromoApps() != null
                && PromoAppManager.getInstance().getPromoApps().size() != 0) {
            final PromoDialog promoDialog = new PromoDialog(activity);
            promoDialog
                    .show(activity.getString(R.string.promo_app),
                          activity.getString(R.string.promo_tag),
                          activity.getString(R.string.promo_id));
            return promoDialog;
        } else {
            return new ShareDialog(activity, R.style.FullScreenDialog);
        }
    }

    public static String parentFolderAndName(String filePath)
    {
        // Keeps the last folder and the file name: "/a/b/c.png" gives "b" plus "/c.png", i.e.
        // "b/c.png"; a path without "/" makes lastIndexOf return -1 and substring throw.
        String parentDir = filePath.substring(0, filePath.lastIndexOf("/"));
        parentDir = parentDir.substring(parentDir.lastIndexOf("/")+1, parentDir.length());
        String name = filePath.substring(filePath.lastIndexOf("/"), filePath.length());

        return parentDir + name;
    }

    public static boolean isPortrait()
    {
        // Also true when width equals height.
        return !isLandscape();
    }

    public static void showToast(Context context, int textId, int duration)
    {
        showToast(context, context.getResources().getString(textId), duration);
    }

    public static Toast makeToast(String msg, int duration)
    {
        // Creates the toast but does not show it.
        return Toast.makeText(appContext, msg, duration);
    }

    public static Dialog createProgressDialog(Activity activity)
    {
        return new LoadingDialog(activity);
    }

    public static Dialog createMenuDialog(Activity activity)
    {
        MessageDialog dialog = new MessageDialog(activity);
        // OK saves user state and kills the process; cancel only dismisses.
        return dialog.setDetailResource(R.string.exit_confirmation)
                .setPositiveButtonResource(R.string.ok_text, new ExitClickListener())
                .setNegativeButtonResource(R.string.cancel, new DismissClickListener(dialog));
    }
}
