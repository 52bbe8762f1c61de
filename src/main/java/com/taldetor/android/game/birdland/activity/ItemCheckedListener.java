/*
 * Toggles one cage actor each time a compound button changes state. The actor id is read once from
 * the activity's dialog data when the listener is built, so later changes to that data are not
 * seen.
 */
package com.taldetor.android.game.birdland.activity;

import android.widget.CompoundButton;

import garteto.cage.CageScreen;

class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;
    final String itemId;

    ItemCheckedListener(MainActivity activity) {
        this.activity = activity;
        this.itemId = activity.dialogData.getString("user.item.id");
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CageScreen.instance.findActorById(this.itemId).toggle();
    }
}
