/*
 * On click, plays the click sound and asks the game screen to select the cage whose id is the
 * current world's userCageId, passing null as the first argument.
 */
package garteto.cage;

import garteto.game.SoundUtil;
import garteto.game.UserData;
import garteto.gamescreen.GameScreen;
import garteto.widget.ButtonClickListener;
import garteto.widget.SkipButton;

class SessionLoadHandler implements ButtonClickListener {
    final CageScreen scene;
    
    SessionLoadHandler(final CageScreen scene) {
        this.scene = scene;
    }
    
    @Override
    public void onClick(final SkipButton skipButton) {
        SoundUtil.resumeIfEnabled(GameScreen.instance.clickSound);
        GameScreen.instance.selectCage(null, UserData.getInstance().getCurrentWorld().userCageId);
    }
}
