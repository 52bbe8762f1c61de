package garteto.cage;

import garteto.ui.SelectionListener;
import garteto.ui.ToggleSprite;

/**
 * Selects the clean-cage mode: sets the shared state to 4 and moves the toggled mark from the
 * previous active button to cleanCageButton, without the click sound the other mode listeners
 * play.
 */
class SwitchToStateFourListener implements SelectionListener {
    final CageScreen scene;
    
    SwitchToStateFourListener(final CageScreen scene) {
        this.scene = scene;
    }
    
    @Override
    public void onSelect(final ToggleSprite toggleSprite) {
        CageScreen.state = 4;
        this.scene.activeButton.toggled = false;
        this.scene.activeButton = this.scene.cleanCageButton;
        this.scene.cleanCageButton.toggled = true;
    }
}
