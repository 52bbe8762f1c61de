/*
 * Runnable that shows a short toast with the bar_full string, using the main activity's
 * application context.
 */
package garteto.ui;

import android.widget.Toast;
import com.taldetor.android.game.birdland.R;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.util.Dialogs;

class ToastRunner implements Runnable
{
    final Slider host;
    
    ToastRunner(final Slider host) {
        this.host = host;
    }
    
    @Override
    public void run() {
        Dialogs.showToast(BirdlandScene.getInstance().mainActivity.getApplicationContext(), R.string.bar_full, Toast.LENGTH_SHORT);
    }
}
