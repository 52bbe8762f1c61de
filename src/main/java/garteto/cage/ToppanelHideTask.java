package garteto.cage;

import com.taldetor.android.game.birdland.toppanel.TopPanelView;

/**
 * Runnable that closes the top panel drawer through TopPanelView's static instance.
 */
class ToppanelHideTask implements Runnable {
    final CageScreen scene;
    
    ToppanelHideTask(final CageScreen scene) {
        this.scene = scene;
    }
    
    @Override
    public void run() {
        TopPanelView.instance.setDrawerOpen(false);
    }
}
