package garteto.dialogs;

import android.content.Context;
import android.view.View;

public class HelpDialog extends MessageDialog implements View.OnClickListener {
    public HelpDialog(Context context) {
        super(context);
        setDetailResource(R.string.help_text).setPositiveButtonResource(R.string.ok_text, this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
