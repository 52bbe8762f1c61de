/*
 * Persists game settings and cached player counters in one SharedPreferences file through a lazily
 * created singleton. init must run before any other method, because it opens the preferences and
 * the single editor that every getter and setter uses; until then both are null. Each setter
 * commits at once, while saveUserState and clearCounters batch several puts into one commit. The
 * music and sound flags are also cached in public fields, and the sound flag is mirrored into
 * SoundUtil.soundEnabled.
 */
package garteto.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.media.MediaPlayerControl;
import garteto.model.UserProfile;

public class AppPreferences
{
    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static AppPreferences instance;
    /**
     * One editor, created in init, is reused by every write in this class.
     */
    private SharedPreferences.Editor editor;
    /**
     * Cached music flag, loaded in init and replaced by toggleMusic.
     */
    public boolean musicOn;
    private SharedPreferences prefs;
    /**
     * Cached sound flag, loaded in init and replaced by setMusicOn; both also copy it into
     * SoundUtil.soundEnabled.
     */
    public boolean soundOn;
    
    public static AppPreferences getInstance() {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = new AppPreferences();
        }
        return AppPreferences.instance;
    }
    
    /**
     * Writes -1 to all three counters, the same value their getters return for an absent key, so
     * afterwards the counters read as if never saved.
     */
    public void clearCounters() {
        this.editor.putInt("preference.coins", -1);
        this.editor.putInt("preference.feather", -1);
        this.editor.putInt("preference.experience", -1);
        this.editor.commit();
    }
    
    public String getBirdlandUserId() {
        return this.prefs.getString("preference.birdland.user.id", (String)null);
    }
    
    /**
     * -1 means no coin count has been saved yet or the counters were cleared.
     */
    public int getCoins() {
        return this.prefs.getInt("preference.coins", -1);
    }
    
    /**
     * The argument is returned when no land has been stored.
     */
    public String getCurrentLand(final String s) {
        return this.prefs.getString("preference.cur.land", s);
    }
    
    public int getExperience() {
        return this.prefs.getInt("preference.experience", -1);
    }
    
    public int getFeathers() {
        return this.prefs.getInt("preference.feather", -1);
    }
    
    public int getGoalVersion() {
        return this.prefs.getInt("preference.goal.version", -1);
    }
    
    /**
     * The caller supplies the value used before any image quality is stored.
     */
    public int getImageQuality(final int n) {
        return this.prefs.getInt("preference.img.quality", n);
    }
    
    public int getAnimQuality(final int n) {
        return this.prefs.getInt("preference.anim.quality", n);
    }
    
    /**
     * Defaults to 1, while the goal and shop item version keys default to -1.
     */
    public int getItemsDataVersion() {
        return this.prefs.getInt("preference.items.data.version", 1);
    }
    
    public long getLastInTime() {
        return this.prefs.getLong("preference.last.in", -1L);
    }
    
    public int getShopItemsVersion() {
        return this.prefs.getInt("preference.shop.items.version", -1);
    }
    
    /**
     * Reads "-1" when unset; saveUserState writes the player's display name under this key.
     */
    public String getUserId() {
        return this.prefs.getString("preference.user.id", "-1");
    }
    
    public int getWallpaperShowCount() {
        return this.prefs.getInt("preference.wallpaper.show.count", 0);
    }
    
    public boolean hasName() {
        return this.prefs.getBoolean("preference.has.name", false);
    }
    
    /**
     * Reads the current count (0 when unset) and commits that count plus one, so the first show
     * stores 1.
     */
    public void incrementWallpaperShowCount() {
        this.editor.putInt("preference.wallpaper.show.count", this.getWallpaperShowCount() + 1).commit();
    }
    
    /**
     * Opens the "activity.MainActivity" preferences in private mode (0), creates the shared editor
     * and loads the music and sound flags, both defaulting to on.
     */
    public void init(final Context context) {
        this.prefs = context.getSharedPreferences("activity.MainActivity", 0);
        this.editor = this.prefs.edit();
        this.musicOn = this.prefs.getBoolean("preference.music", true);
        this.soundOn = this.prefs.getBoolean("preference.sound", true);
        // The stored sound setting is pushed into the static flag that SoundUtil checks.
        SoundUtil.soundEnabled = this.soundOn;
    }
    
    /**
     * Reads true until setFirstTime(false) has been committed.
     */
    public boolean isFirstTime() {
        return this.prefs.getBoolean("preference.is.first.time", true);
    }
    
    public boolean isJustConnected() {
        return this.prefs.getBoolean("preference.just.connected", false);
    }
    
    public boolean isNotificationsOn() {
        return this.prefs.getBoolean("preference.notificatins.on", true);
    }
    
    public boolean isSendNotifications() {
        return this.prefs.getBoolean("preference.send.notifications", true);
    }
    
    /**
     * Does nothing unless both the UserData and BirdlandScene singletons exist; otherwise it
     * snapshots money, feathers, experience, display name, user id and the current time in one
     * commit.
     */
    public void saveUserState() {
        if (UserData.getInstance() != null) {
            if (BirdlandScene.getInstance() != null) {
                final UserProfile data = UserData.getInstance().data;
                this.editor.putInt("preference.coins", data.money);
                this.editor.putInt("preference.feather", data.feathers);
                this.editor.putInt("preference.experience", data.experience);
                // The display name goes under the user id key, and data.userId under the birdland
                // user id key.
                this.editor.putString("preference.user.id", data.displayName);
                this.editor.putString("preference.birdland.user.id", data.userId);
                // Epoch milliseconds, read back by getLastInTime.
                this.editor.putLong("preference.last.in", System.currentTimeMillis());
                this.editor.commit();
            }
        }
    }
    
    public void setAnimQuality(final int n) {
        this.editor.putInt("preference.anim.quality", n).commit();
    }
    
    public void setBirdlandUserId(final String s) {
        this.editor.putString("preference.birdland.user.id", s).commit();
    }
    
    public void setCurrentLand(final String s) {
        this.editor.putString("preference.cur.land", s).commit();
    }
    
    public void setFirstTime(final boolean b) {
        this.editor.putBoolean("preference.is.first.time", b);
        this.editor.commit();
    }
    
    public void setGoalVersion(final int n) {
        this.editor.putInt("preference.goal.version", n).commit();
    }
    
    public void setHasName(final boolean b) {
        this.editor.putBoolean("preference.has.name", b).commit();
    }
    
    public void setImageQuality(final int n) {
        this.editor.putInt("preference.img.quality", n).commit();
    }
    
    public void setItemsDataVersion(final int n) {
        this.editor.putInt("preference.items.data.version", n).commit();
    }
    
    public void setJustConnected(final boolean b) {
        this.editor.putBoolean("preference.just.connected", b).commit();
    }
    
    public void setLastInTime(final long n) {
        this.editor.putLong("preference.last.in", n);
        this.editor.commit();
    }
    
    /**
     * Updates the sound setting: the new value is the opposite of whether the player is playing
     * now, so a playing player gives soundOn false and is stopped. A null player changes nothing.
     */
    public void setMusicOn(final MediaPlayerControl mediaPlayerControl) {
        if (mediaPlayerControl != null) {
            this.soundOn = mediaPlayerControl.isPlaying();
            this.soundOn = !this.soundOn;
            this.editor.putBoolean("preference.sound", this.soundOn).commit();
            if (this.soundOn) {
                mediaPlayerControl.start();
            }
            else {
                mediaPlayerControl.stop();
            }
            // Keeps SoundUtil's static copy equal to the new sound value.
            SoundUtil.soundEnabled = this.soundOn;
        }
    }
    
    public void setNotificationsOn(final boolean b) {
        this.editor.putBoolean("preference.notificatins.on", b);
        this.editor.commit();
    }
    
    public void setSendNotifications(final boolean b) {
        this.editor.putBoolean("preference.send.notifications", b);
        this.editor.commit();
    }
    
    public void setShopItemsVersion(final int n) {
        this.editor.putInt("preference.shop.items.version", n).commit();
    }
    
    public void setShowTooManyBirdTypesDialog(final boolean b) {
        this.editor.putBoolean("preference.show.too.many.bird.types.dialog", b).commit();
    }
    
    public void setTextQuality(final int n) {
        this.editor.putInt("preference.txt.quality", n).commit();
    }
    
    public void setUserId(final String s) {
        this.editor.putString("preference.user.id", s).commit();
    }
    
    /**
     * Defaults to true, so the dialog keeps showing until false is stored.
     */
    public boolean shouldShowTooManyBirdTypesDialog() {
        return this.prefs.getBoolean("preference.show.too.many.bird.types.dialog", true);
    }
    
    /**
     * The new music value is the opposite of the player's current playing state, not of the stored
     * flag. It is committed and the player is started or stopped to match. Unlike setMusicOn,
     * SoundUtil is left untouched. A null player changes nothing.
     */
    public void toggleMusic(final MediaPlayerControl mediaPlayerControl) {
        if (mediaPlayerControl != null) {
            this.musicOn = mediaPlayerControl.isPlaying();
            this.musicOn = !this.musicOn;
            this.editor.putBoolean("preference.music", this.musicOn).commit();
            if (this.musicOn) {
                mediaPlayerControl.start();
            }
            else {
                mediaPlayerControl.stop();
            }
        }
    }

    /**
     * The argument is returned when no language has been saved.
     */
    public String getSavedLanguage(final String s) {
        return this.prefs.getString("preference.language", s);
    }
    
    public void setLanguage(final String s) {
        this.editor.putString("preference.language", s).commit();
    }
    
    /**
     * -1 when no start time has been stored by setStartTime.
     */
    public long getSessionStartTime() {
        return this.prefs.getLong("preference.start.time", -1L);
    }
    
    public void setStartTime(final long n) {
        this.editor.putLong("preference.start.time", n).commit();
    }
    
    public boolean isBubbleEnabled() {
        return this.prefs.getBoolean("preference.bubble", true);
    }
    
    public void setBubbleEnabled(final boolean b) {
        this.editor.putBoolean("preference.bubble", b).commit();
    }
    
    /**
     * Defaults to true when the key is absent.
     */
    public boolean isGoalsEnabled() {
        return this.prefs.getBoolean("preference.goals.enabled", true);
    }
}
