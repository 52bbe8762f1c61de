/*
 * Builds the cage-rename dialog, stores it in the owning button's dialog field and wires its
 * listeners; each listener gets this task so it can reach that dialog later. This must run before
 * ShowEditDialog, which reads the same field.
 */
package garteto.ui;

import com.taldetor.android.game.birdland.R;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetor.android.game.birdland.BirdlandScene;

class BuildDialogTask implements Runnable
{
    final HoldableButton owner;
    
    BuildDialogTask( HoldableButton this$0 ) {
        this.owner = this$0;
    }
    
    @Override
    public void run() {
        // Creates a new dialog on every run, replacing any earlier one held in the field.
        owner.dialog = new Dialog( BirdlandScene.getInstance().mainActivity , R.style.GameDialog );
        owner.dialog.setContentView( R.layout.name_input_dialog );
        ((TextView)owner.dialog.findViewById( R.id.name_input_title )).setText( R.string.rename_cage_title );
        ((EditText)owner.dialog.findViewById( R.id.name_input_edit )).setSelectAllOnFocus( true );
        ((EditText)owner.dialog.findViewById( R.id.name_input_edit )).setOnFocusChangeListener( new SelectAllOnFocusListener( this ) );
        owner.dialog.findViewById( R.id.name_input_ok ).setOnClickListener( new SubmitClickListener( this ) );
        owner.dialog.findViewById( R.id.name_input_cancel ).setOnClickListener( new DismissClickListener( this ) );
    }
}
