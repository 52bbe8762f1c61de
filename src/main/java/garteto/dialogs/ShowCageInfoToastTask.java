/*
 * Shows a short toast from cage_info_format, filled with Parrot.genderName(count) and the species
 * name of userRecord's parrot.
 */
package garteto.dialogs;

import android.widget.Toast;
import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.ui.AnimalActor;
import garteto.game.UserData;
import garteto.model.Parrot;
import garteto.util.Dialogs;

class ShowCageInfoToastTask implements Runnable {

    final BirdDialog owner;
    private final int count;
    private final AnimalActor userRecord;

    ShowCageInfoToastTask(BirdDialog owner, int count, AnimalActor userRecord) {
        this.owner = owner;
        this.count = count;
        this.userRecord = userRecord;
    }

    public void run() {
        // The species string is parsed as an index into specieNames, so it must be numeric and
        // within the list, or run throws before any toast.
        String str = String.format(BirdlandScene.getInstance().mainActivity.getResources().getString(R.string.cage_info_format),
                new Object[]{Parrot.genderName(count),
                        UserData.getInstance().data.config.specieNames.get(Integer.parseInt(userRecord.characterInfo.species))});
        Dialogs.showToast(BirdlandScene.getInstance().mainActivity.getApplicationContext(), str, Toast.LENGTH_SHORT);
    }
	
}
