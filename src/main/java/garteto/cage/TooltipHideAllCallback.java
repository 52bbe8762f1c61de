package garteto.cage;

import garteto.scene.Action;

class TooltipHideAllCallback extends TooltipHideCallback {

    TooltipHideAllCallback(final CageScreen scene) {
        super(scene);
    }

    @Override
    public void onActionCompleted(final Action action) {
        super.onActionCompleted(action);
        if (this.scene.wallpaperIcon != null) {
            this.scene.wallpaperIcon.markToRemove(true);
            this.scene.wallpaperIcon = null;
        }
    }
}
