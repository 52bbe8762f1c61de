/*
 * Reached through LoadCallback and LoadCageTask, it populates that task's cage on the screen with
 * the cage's chestMoneyUsed value. It then notifies the queue listener if one is set and dismisses
 * progress.
 */
package garteto.gamescreen;

import com.taldetor.android.game.birdland.BirdlandScene;

class LoadCageRunnable implements Runnable
{
    final LoadCallback owner;
    
    LoadCageRunnable(final LoadCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        try {
            this.owner.owner.owner.populateCage(this.owner.owner.cage, this.owner.owner.cage.chestMoneyUsed);
            if (this.owner.owner.owner.queueListener != null) {
                this.owner.owner.owner.queueListener.onLoadFinished();
            }
            BirdlandScene.getInstance().mainActivity.dismissProgress();
        }
        catch (Exception ex) {
            // Any failure is printed and then reported on the UI thread through an
            // ErrorReportTask.
            ex.printStackTrace();
            BirdlandScene.getInstance().runOnUiThread(new ErrorReportTask(this, ex));
        }
    }
}
