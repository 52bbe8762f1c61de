/*
 * Opens a CageDialog listing only the owned cages, with the current cage highlighted and not
 * clickable. It sets cageId to owner.birdId after filling the cells but before showing, so a cage
 * click sends that id.
 */
package garteto.dialogs;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.game.UserData;
import garteto.cage.CageScreen;

class ShowCageDialogTask implements Runnable {

	final BirdDialog owner;

    ShowCageDialogTask(BirdDialog owner) {
        this.owner = owner;
    }

    public void run() {
        CageDialog dialog = new CageDialog(BirdlandScene.getInstance().mainActivity, R.style.GameDialog);
        dialog.showCages(UserData.getInstance().data.cages, false, -1, CageScreen.instance.cage.index);
        dialog.cageId = owner.birdId;
        dialog.show();
    }

}
