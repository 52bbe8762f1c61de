/*
 * Callback receiving one float per update; Timer calls it.
 */
package garteto.util;

public interface ProgressListener
{
    public void onProgress(float percent);
}
