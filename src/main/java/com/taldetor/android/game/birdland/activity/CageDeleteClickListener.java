/*
 * Confirms dialog 5 by dismissing it and then asking the API to clean the cage whose id is stored
 * under user.cage.id in the activity's dialogData, with no callback.
 */
package com.taldetor.android.game.birdland.activity;

import android.view.View;
import garteto.api.BirdlandApi;

class CageDeleteClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;
    
    CageDeleteClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.dismissDialog(5);
        BirdlandApi.cleanCage(activity.dialogData.getString("user.cage.id"),null);
    }
}
