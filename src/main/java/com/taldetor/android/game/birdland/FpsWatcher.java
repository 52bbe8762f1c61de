/*
 * Timer listener that, each time the scene's frame timer fires, checks the current fps and counts
 * consecutive readings under 10 in the scene's slowFrameCount. A faster reading resets the count.
 */
package com.taldetor.android.game.birdland;

import garteto.util.Timer;
import garteto.util.TimerListener;
import garteto.core.Gdx;

class FpsWatcher implements TimerListener{
	
	 private BirdlandScene owner;
	 
	 FpsWatcher(BirdlandScene owner){
		 this.owner = owner;
	 }
     @Override
     public void onTimerFired(Timer timer) {
         if (Gdx.graphics.getFramesPerSecond() < 10) {
             owner.slowFrameCount++;
         }else{
        	 owner.slowFrameCount = 0; 
         }
         
         // The count is not reset when the dialog is posted, so after doubling, the next dialog
         // needs the run of slow checks to pass the new threshold. PostDialogTask then posts
         // ShowDialogTask, which shows the dialog.
         if (owner.slowFrameCount > owner.failThreshold) {
        	 owner.failThreshold *= 2;
        	 owner.runOnUiThread(new PostDialogTask(this));
             
         }
     }
     
 }
