/*
 * Broadcast receiver that logs every broadcast it receives and starts BirdlandService with an
 * explicit intent. It ignores the intent's action and extras, so any broadcast delivered to it
 * starts the service.
 */
package com.taldetor.android.game.birdland;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldetor.android.DebugLog;

public class StartBirdlandServiceReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.log("receiver onrecieve");
		context.startService(new Intent(context, BirdlandService.class));
	}
}
