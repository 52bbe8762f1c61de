/*
 * Callback interface with a single argument-free onUpdate method.
 */
package garteto.game;

public interface UpdateListener {

	public void onUpdate();
}
