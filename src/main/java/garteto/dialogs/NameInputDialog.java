/*
 * Asks the player for a new name, with an empty text field and OK and Cancel buttons. OK shows a
 * progress indicator and sends the text to renameUser with a NameCheckResponseHandler for this
 * dialog. The dialog is not dismissed on OK. Cancel only dismisses.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.api.BirdlandApi;

public class NameInputDialog
extends Dialog
implements View.OnClickListener {
    /**
     * Set through setListener; null until then.
     */
    MessageListener listener = null;
    Context context;
    private EditText nameInput;

    public NameInputDialog(Context context, int n2) {
        super(context, n2);
        this.setContentView(R.layout.name_input_dialog);
        this.context = context;
        ((TextView)this.findViewById(R.id.name_input_title)).setText(R.string.name_input_title);
        this.nameInput = (EditText)this.findViewById(R.id.name_input_edit);
        this.nameInput.setText((CharSequence)"");
        this.findViewById(R.id.name_input_ok).setOnClickListener((View.OnClickListener)this);
        this.findViewById(R.id.name_input_cancel).setOnClickListener((View.OnClickListener)this);
    }

    public void setListener(MessageListener messageListener) {
        this.listener = messageListener;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.name_input_ok) {
            BirdlandScene.getInstance().mainActivity.showProgress("");
            // The text is sent as typed, with no trimming or empty check, so an empty name also
            // reaches the server.
            BirdlandApi.renameUser(this.nameInput.getText().toString(), new NameCheckResponseHandler(this));
            return;
        }
        if (view.getId() == R.id.name_input_cancel) {
            this.dismiss();
            return;
        }
    }
}
