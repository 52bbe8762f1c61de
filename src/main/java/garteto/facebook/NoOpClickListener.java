package garteto.facebook;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final ChoiceDialogFragment owner;

    NoOpClickListener(ChoiceDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
