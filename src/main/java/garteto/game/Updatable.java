/*
 * Contract for objects that refresh their own state through a single no-argument update call.
 */
package garteto.game;

public interface Updatable
{
    void update();
}
