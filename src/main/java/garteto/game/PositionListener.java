/*
 * When a coin effect finishes, sets the cage screen's two currency labels from the values captured
 * when the listener was built.
 */
package garteto.game;

import garteto.cage.CageScreen;
import garteto.ui.CoinEffect;
import garteto.ui.EffectCallback;

class PositionListener implements EffectCallback {
	final RewardNotifier owner;
	private final int feathers;
	private final int coins;

	PositionListener(RewardNotifier owner, int feathers, int coins) {
		this.owner = owner;
		this.feathers = feathers;
		this.coins = coins;
	}

	@Override
	public void onEffectEnd(CoinEffect coinEffect) {
		CageScreen.instance.setCoinLabel(feathers);
		CageScreen.instance.setFeatherLabel(coins);
	}
}
