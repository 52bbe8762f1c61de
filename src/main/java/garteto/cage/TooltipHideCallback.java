package garteto.cage;

import garteto.scene.Action;
import garteto.scene.Listener;

class TooltipHideCallback implements Listener {
    final CageScreen scene;

    TooltipHideCallback(final CageScreen scene) {
        this.scene = scene;
    }

    @Override
    public void onActionCompleted(final Action action) {
        if (this.scene.wallpaperGroup != null) {
            this.scene.wallpaperGroup.markToRemove(true);
            this.scene.wallpaperGroup = null;
        }
    }
}
