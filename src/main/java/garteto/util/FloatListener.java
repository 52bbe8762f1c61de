/*
 * Callback taking one float per update; Timer and TimerRunnable implement it.
 */
package garteto.util;

public interface FloatListener
{
    public void onValueChanged (float newValue);
}
