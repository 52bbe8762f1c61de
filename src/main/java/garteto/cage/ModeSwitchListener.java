/*
 * Selection listener for the item edit toggle: when AppConfig.mode is 2 it undoes the toggle and
 * shows a notice on the UI thread; otherwise it plays the click sound, sets the screen's state to
 * 3 and makes itemEditButton the active button.
 */
package garteto.cage;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.AppConfig;
import garteto.game.SoundUtil;
import garteto.gamescreen.GameScreen;
import garteto.ui.SelectionListener;
import garteto.ui.ToggleSprite;

class ModeSwitchListener implements SelectionListener {
    final CageScreen scene;
    
    ModeSwitchListener(final CageScreen scene) {
        this.scene = scene;
    }
    
    @Override
    public void onSelect(final ToggleSprite toggleSprite) {
        if (AppConfig.mode == 2) {
            // Clearing toggled keeps the button unselected, since the state and the active button
            // stay as they were.
            toggleSprite.toggled = false;
            BirdlandScene.getInstance().mainActivity.runOnUiThread(new ShowMessageTask(this));
            return;
        }
        SoundUtil.resumeIfEnabled(GameScreen.instance.clickSound);
        CageScreen.state = 3;
        // The previous active button is untoggled before the reference is replaced, or it would
        // stay lit.
        this.scene.activeButton.toggled = false;
        this.scene.activeButton = this.scene.itemEditButton;
        this.scene.itemEditButton.toggled = true;
    }
}
