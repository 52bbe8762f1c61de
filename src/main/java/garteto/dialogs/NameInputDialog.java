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
    MessageListener listener = null;
    Context context;
    private EditText nameInput;

    /**
     * The theme is chosen by the caller; the layout, title and buttons are fixed here.
     */
    public NameInputDialog(Context context, int n2) {
        super(context, n2);
        this.setContentView(2130903044);
        this.context = context;
        ((TextView)this.findViewById(2131492891)).setText(2131165770);
        this.nameInput = (EditText)this.findViewById(2131492890);
        // The field always starts empty, so the dialog does not reuse earlier input.
        this.nameInput.setText((CharSequence)"");
        this.findViewById(2131492893).setOnClickListener((View.OnClickListener)this);
        this.findViewById(2131492892).setOnClickListener((View.OnClickListener)this);
    }

    /**
     * The listener is optional and stays null unless it is set.
     */
    public void setListener(MessageListener messageListener) {
        this.listener = messageListener;
    }

    public void onClick(View view) {
        // Confirm sends the text as typed without checking it; the dialog stays open until the
        // response handler acts.
        if (view.getId() == 2131492893) {
            BirdlandScene.getInstance().mainActivity.showProgress("");
            BirdlandApi.renameUser(this.nameInput.getText().toString(), new NameCheckResponseHandler(this));
            return;
        }
        // Cancel only dismisses the dialog; no request is sent.
        if (view.getId() == 2131492892) {
            this.dismiss();
            return;
        }
    }
}
