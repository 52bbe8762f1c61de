/*
 * Receives the coin effect once its flight animation has completed.
 */
package garteto.ui;

public interface EffectCallback
{
    void onEffectEnd(final CoinEffect effect);
}
