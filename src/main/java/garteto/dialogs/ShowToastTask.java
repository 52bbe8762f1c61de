/*
 * Shows a short bird_moved toast, taking both the context and the text from owner.owner.
 */
package garteto.dialogs;

import android.widget.Toast;
import garteto.util.Dialogs;

class ShowToastTask implements Runnable {

	final NeighborCallback owner;

    ShowToastTask(NeighborCallback owner) {
        this.owner = owner;
    }

    public void run() {
        Dialogs.showToast(owner.owner.getContext(), owner.owner.context.getString(R.string.bird_moved), Toast.LENGTH_SHORT);
    }
	
}
