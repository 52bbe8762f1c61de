/*
 * On click, saves user state through AppPreferences and then kills the app's own process, so the
 * save has to come first.
 */
package garteto.util;

import android.os.Process;
import android.view.View;

import garteto.game.AppPreferences;

class ExitClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AppPreferences.getInstance().saveUserState();
        Process.killProcess(Process.myPid());
    }

}
