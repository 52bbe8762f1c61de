/*
 * Posted by NameCheckResponseHandler when the server returns the current name. It shows the
 * sameName string, read through the input dialog's context, as a short toast on the application
 * context.
 */
package garteto.dialogs;

import android.widget.Toast;
import com.taldetor.android.game.birdland.BirdlandScene;
import com.taldetor.android.game.birdland.R;

import garteto.util.Dialogs;

class ToastRunnable implements Runnable {
    ToastRunnable(NameCheckResponseHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        Dialogs.showToast(BirdlandScene.getInstance().mainActivity.getApplicationContext(), this.owner.owner.context.getString(R.string.sameName), Toast.LENGTH_SHORT);
    }

    final NameCheckResponseHandler owner;
}
