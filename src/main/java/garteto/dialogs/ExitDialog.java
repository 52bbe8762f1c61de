package garteto.dialogs;

import android.content.Context;
import android.os.Process;
import android.view.View;

import garteto.game.AppPreferences;

public class ExitDialog extends MessageDialog implements View.OnClickListener {
    public ExitDialog(Context context) {
        super(context);
        setCancelable(false);
        setDetailResource(R.string.error_server).setPositiveButtonResource(R.string.btn_quit, this);
    }

    @Override
    public void onClick(View v) {
        AppPreferences.getInstance().saveUserState();
        Process.killProcess(Process.myPid());
    }
}
