package garteto.ui;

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
    
    /**
     * Builds the rename dialog and wires its submit and dismiss buttons. The dialog is stored on
     * the owner for the other handlers.
     */
    @Override
    public void run() {
        owner.dialog = new Dialog( BirdlandScene.getInstance().mainActivity , 2131230724 );
        owner.dialog.setContentView( 2130903044 );
        ((TextView)owner.dialog.findViewById( 2131492891 )).setText( 2131165771 );
        ((EditText)owner.dialog.findViewById( 2131492890 )).setSelectAllOnFocus( true );
        ((EditText)owner.dialog.findViewById( 2131492890 )).setOnFocusChangeListener( new SelectAllOnFocusListener( this ) );
        owner.dialog.findViewById( 2131492893 ).setOnClickListener( new SubmitClickListener( this ) );
        owner.dialog.findViewById( 2131492892 ).setOnClickListener( new DismissClickListener( this ) );
    }
}
