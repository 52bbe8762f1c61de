/*
 * Callback interface with one no-argument notice that data is ready.
 */
package garteto.game;

public interface OnDataReadyListener
{
    void onDataReady();
}
