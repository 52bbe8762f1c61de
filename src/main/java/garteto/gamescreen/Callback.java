/*
 * Declares no methods; QueueListener implements it, and loadCage accepts it as the type of its
 * callback argument.
 */
package garteto.gamescreen;

public abstract interface Callback
{
}
