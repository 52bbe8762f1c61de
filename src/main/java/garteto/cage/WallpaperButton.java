package garteto.cage;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.scene.SceneActor;

/**
 * Scene actor that, on a touch inside its bounds, hides the wallpaper notification and posts
 * WallpaperChooserTask to the UI thread.
 */
class WallpaperButton extends SceneActor {
    final CageScreen scene;
    
    WallpaperButton(final CageScreen scene, final String s, final com.badlogic.gdx.graphics.g2d.TextureRegion n) {
        super(s, n);
        this.scene = scene;
    }
    
    @Override
    protected boolean onTouchDown(final float n, final float n2, final int n3) {
        if (this.hit(n, n2) != null) {
            this.scene.hideWallpaperNotification();
            BirdlandScene.getInstance().runOnUiThread(new WallpaperChooserTask(this));
        }
        // Returns false whether or not the touch hit the actor.
        return false;
    }
}
