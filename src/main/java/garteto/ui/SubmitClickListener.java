/*
 * OK button handler: shows a progress indicator and sends the typed name, URL-encoded, with the
 * current world's cage id. It then updates the locally stored name at once, without waiting for
 * the server's reply.
 */
package garteto.ui;

import com.taldetor.android.game.birdland.R;
import android.view.View;
import android.widget.EditText;

import java.net.URLEncoder;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.game.UserData;
import garteto.api.BirdlandApi;

class SubmitClickListener implements View.OnClickListener
{
    final BuildDialogTask owner;
    
    SubmitClickListener( BuildDialogTask owner ) {
        this.owner = owner;
    }
    
    @Override
    public void onClick( View arg0 ) {
        BirdlandScene.getInstance().mainActivity.showProgress( (String)null );
        final String cageName = ((EditText)owner.owner.dialog.findViewById( R.id.name_input_edit )).getText().toString();
        // The single-argument URLEncoder.encode uses the platform default charset.
        BirdlandApi.setCageName( UserData.getInstance().getCurrentWorld().userCageId, URLEncoder.encode( cageName ), owner.owner.listener );
        UserData.getInstance().setCurrentName(cageName);
    }
}
