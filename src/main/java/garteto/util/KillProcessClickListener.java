/*
 * Same steps as ExitClickListener: saves user state, then kills the current process; it serves as
 * the quit button.
 */
package garteto.util;

import android.os.Process;
import android.view.View;

import garteto.game.AppPreferences;

class KillProcessClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AppPreferences.getInstance().saveUserState();
        Process.killProcess(Process.myPid());
    }
}
