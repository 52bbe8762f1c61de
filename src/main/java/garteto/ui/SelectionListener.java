/*
 * Callback that receives the ToggleSprite that was selected.
 */
package garteto.ui;

public interface SelectionListener
{
    void onSelect( ToggleSprite toggleSprite );
}
