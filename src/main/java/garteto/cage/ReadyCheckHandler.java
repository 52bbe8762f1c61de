package garteto.cage;

import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.game.SoundUtil;
import garteto.gamescreen.GameScreen;
import garteto.widget.ButtonClickListener;
import garteto.widget.SkipButton;

/**
 * Click handler that plays the click sound and posts RetryNoticeTask to the UI thread, which opens
 * the shop or shows a not-ready notice depending on the shop button's alpha.
 */
class ReadyCheckHandler implements ButtonClickListener {
    final CageScreen scene;
    Runnable task;
    
    ReadyCheckHandler(final CageScreen scene) {
        this.scene = scene;
        // One task is created here and reused for every click.
        this.task = new RetryNoticeTask(this);
    }
    
    @Override
    public void onClick(final SkipButton skipButton) {
        SoundUtil.resumeIfEnabled(GameScreen.instance.clickSound);
        BirdlandScene.getInstance().runOnUiThread(this.task);
    }
}
