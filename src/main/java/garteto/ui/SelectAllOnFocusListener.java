/*
 * Selects the whole name field each time it gains focus, so typing replaces the old name; losing
 * focus does nothing.
 */
package garteto.ui;

import com.taldetor.android.game.birdland.R;
import android.view.View;
import android.widget.EditText;

class SelectAllOnFocusListener implements View.OnFocusChangeListener
{
    final BuildDialogTask owner;
    
    SelectAllOnFocusListener( BuildDialogTask owner ) {
        this.owner = owner;
    }
    
    @Override
    public void onFocusChange( View view , boolean hasFocus ) {
        if( hasFocus )
            ((EditText)owner.owner.dialog.findViewById( R.id.name_input_edit )).selectAll();
    }
}
