/*
 * Posts ShowDialog9Task to run 12 seconds later on a Handler bound to the calling thread, which
 * must have a Looper.
 */
package garteto.game;

import android.os.Handler;

class ShowDialogDelayTask implements Runnable
{
    final ParrotResponseHandler handler;
    
    ShowDialogDelayTask(final ParrotResponseHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        new Handler().postDelayed(new ShowDialog9Task(this), 12000L);
    }
}
