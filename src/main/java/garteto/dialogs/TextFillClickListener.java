/*
 * Copies InputDialog's selected value into newNameEditText, replacing any text already there.
 */
package garteto.dialogs;

import android.view.View;
import android.widget.EditText;

import com.taldetor.android.game.birdland.R;

class TextFillClickListener implements View.OnClickListener {
    TextFillClickListener(InputDialog host) {
        super();
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String val = this.host.getSelectedValue();
        ((EditText)this.host.findViewById(R.id.newNameEditText)).setText(val);
    }

    final InputDialog host;
}
