/*
 * Render-thread task queued by setSceneFlagAsync that applies the stored flag through
 * setSceneFlag.
 */
package com.taldetor.android.game.birdland;

class SetFlagTask implements Runnable{
	private final boolean flag;
	private BirdlandScene owner;
	SetFlagTask(BirdlandScene owner, boolean flag) {
		this.owner = owner;
		this.flag = flag;
	}

	@Override
	public void run() {
		owner.setSceneFlag(flag);
	}
}
