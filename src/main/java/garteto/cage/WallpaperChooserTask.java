/*
 * Opens the system live wallpaper chooser, shows the help text as a long toast and records in the
 * database that the wallpaper was set.
 */
package garteto.cage;

import android.content.Intent;
import android.widget.Toast;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.game.GameConfig;
import garteto.database.GameDatabase;

class WallpaperChooserTask implements Runnable {
    final WallpaperButton owner;
    
    WallpaperChooserTask(final WallpaperButton owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        try {
            final Toast text = Toast.makeText(BirdlandScene.getInstance().mainActivity, GameConfig.helpText, Toast.LENGTH_LONG);
            final Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
            // startActivity runs before show and the database write, so if it throws, the empty
            // catch drops the error and neither of them happens.
            BirdlandScene.getInstance().mainActivity.startActivity(intent);
            text.show();
            GameDatabase.getInstance().setWallpaperSet(1);
        }
        catch (Exception ex) {}
    }
}
