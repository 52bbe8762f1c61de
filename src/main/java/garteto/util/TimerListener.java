/*
 * Callback run when a Timer fires, passing that timer as sender.
 */
package garteto.util;

public interface TimerListener
{
    public void onTimerFired(Timer sender);
}
