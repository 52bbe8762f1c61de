package garteto.cage;

import android.widget.Toast;
import com.taldetor.android.game.birdland.R;
import com.taldetor.android.game.birdland.BirdlandScene;
import garteto.util.Dialogs;

/**
 * UI-thread task posted when ModeSwitchListener turns down item edit mode; it shows a short toast
 * with the edit-mode-unavailable text using the application context.
 */
class ShowMessageTask implements Runnable {
    final ModeSwitchListener owner;
    
    ShowMessageTask(final ModeSwitchListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        Dialogs.showToast(BirdlandScene.getInstance().mainActivity.getApplicationContext(), R.string.edit_mode_unavailable, Toast.LENGTH_SHORT);
    }
}
