/*
 * Plain dialog in the GameDialog style whose content is the loading_dialog layout.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog
extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.GameDialog);
        this.setContentView(R.layout.loading_dialog);
    }
}
