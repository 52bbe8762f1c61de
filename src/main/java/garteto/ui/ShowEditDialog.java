package garteto.ui;

import android.widget.EditText;

import garteto.game.UserData;

class ShowEditDialog implements Runnable
{
    final HoldableButton owner;
    
    ShowEditDialog( HoldableButton owner ) {
        this.owner = owner;
    }
    
    /**
     * Fills the name field with the current world's name and selects it before the dialog opens.
     */
    @Override
    public void run() {
        ((EditText)this.owner.dialog.findViewById( 2131492890 )).setText( UserData.getInstance().getCurrentWorld().name );
        ((EditText)this.owner.dialog.findViewById( 2131492890 )).selectAll();
        this.owner.dialog.show();
    }
}
