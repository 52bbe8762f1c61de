/*
 * Handles a successful server reply by hiding the progress indicator and closing the rename
 * dialog; only the success path is overridden here.
 */
package garteto.ui;

import org.json.JSONObject;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.api.AbstractResponseListener;

class DismissOnResponse extends AbstractResponseListener
{
    final HoldableButton owner;
    
    DismissOnResponse( HoldableButton owner ) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess( JSONObject response ) {
        BirdlandScene.getInstance().mainActivity.dismissProgress();
        this.owner.dialog.dismiss();
    }
}
