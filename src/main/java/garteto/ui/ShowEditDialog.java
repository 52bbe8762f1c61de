/*
 * Fills the rename dialog's field with the current world name, selects all of it and shows the
 * dialog. The dialog must already exist, built by BuildDialogTask.
 */
package garteto.ui;

import com.taldetor.android.game.birdland.R;
import android.widget.EditText;

import garteto.game.UserData;

class ShowEditDialog implements Runnable
{
    final HoldableButton owner;
    
    ShowEditDialog( HoldableButton owner ) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        ((EditText)this.owner.dialog.findViewById( R.id.name_input_edit )).setText( UserData.getInstance().getCurrentWorld().name );
        ((EditText)this.owner.dialog.findViewById( R.id.name_input_edit )).selectAll();
        this.owner.dialog.show();
    }
}
