/*
 * Cancel button handler: closes the rename dialog without sending anything.
 */
package garteto.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
    final BuildDialogTask owner;
    
    DismissClickListener( BuildDialogTask owner ) {
        this.owner = owner;
    }
    
    @Override
    public void onClick( View view ) {
        owner.owner.dialog.dismiss();
    }
}
