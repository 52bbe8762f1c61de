package garteto.cage;

import garteto.game.SoundUtil;
import garteto.gamescreen.GameScreen;
import garteto.ui.SelectionListener;
import garteto.ui.ToggleSprite;

/**
 * Selects interaction mode: plays the click sound, sets the static CageScreen.state to 1 and makes
 * interactionButton the active, toggled button.
 */
class SwitchToStateOneListener implements SelectionListener {
    final CageScreen scene;
    
    SwitchToStateOneListener(final CageScreen scene) {
        this.scene = scene;
    }
    
    @Override
    public void onSelect(final ToggleSprite toggleSprite) {
        SoundUtil.resumeIfEnabled(GameScreen.instance.clickSound);
        CageScreen.state = 1;
        // The old button is untoggled before activeButton is reassigned, or the reference to it
        // would be lost and it would stay lit.
        this.scene.activeButton.toggled = false;
        this.scene.activeButton = this.scene.interactionButton;
        this.scene.interactionButton.toggled = true;
    }
}
