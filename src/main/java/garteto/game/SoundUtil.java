/*
 * Holds the global sound switch that AppPreferences keeps updated; a listener's onStop is called
 * only while it is on.
 */
package garteto.game;

import garteto.media.StateListener;

public class SoundUtil
{
    public static boolean soundEnabled;
    
    public static void resumeIfEnabled(final StateListener stateListener) {
        if (SoundUtil.soundEnabled) {
            stateListener.onStop();
        }
    }
}
