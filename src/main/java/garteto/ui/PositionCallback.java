/*
 * Receives a slider together with an x and a y position.
 */
package garteto.ui;

public interface PositionCallback
{
    void onPosition(final Slider slider, final float x, final float y);
}
