/*
 * Applies a name the server has accepted. It writes the name to both UserData's firstName and its
 * self record so the two stay equal, then shows the nameChanged toast. NameCheckResponseHandler
 * posts it on the UI thread.
 */
package garteto.dialogs;

import android.widget.Toast;
import com.taldetor.android.game.birdland.BirdlandScene;
import com.taldetor.android.game.birdland.R;

import garteto.game.UserData;
import garteto.util.Dialogs;

class RenameRunnable implements Runnable {
    private final String newName;
    final NameCheckResponseHandler owner;

    RenameRunnable(NameCheckResponseHandler owner, String newName) {
        super();
        this.owner = owner;
        this.newName = newName;
    }

    @Override
    public void run() {
        UserData.getInstance().data.firstName = this.newName;
        UserData.getInstance().data.self.firstName = this.newName;
        Dialogs.showToast(BirdlandScene.getInstance().mainActivity.getApplicationContext(), this.owner.owner.context.getString(R.string.nameChanged), Toast.LENGTH_SHORT);
    }
}
