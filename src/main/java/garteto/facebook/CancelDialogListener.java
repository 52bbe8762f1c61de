/*
 * Dialog button handler that cancels its dialog, which fires any cancel listener on the dialog and
 * then dismisses it.
 */
package garteto.facebook;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener 
{
    final LoginController owner;
    
    CancelDialogListener(LoginController fb)
    {
        this.owner = fb;
    }
    
    @Override
    public void onClick(DialogInterface dlg, int id)
    {
        dlg.cancel();
    }
}
