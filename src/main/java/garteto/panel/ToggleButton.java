/*
 * A ToggleView that listens to its own clicks, flips its toggle state between 0 and 1, then
 * notifies one ToggleListener.
 */
package garteto.panel;

import android.content.Context;
import android.view.View;

public final class ToggleButton extends ToggleView implements View.OnClickListener
{
    private ToggleListener listener;
    
    @Override
    protected final void drawableStateChanged()
    {

    }
    
    public ToggleButton(Context context)
    {
        super(context);
        setOnClickListener(this);
    }
    
    public final void setListener(ToggleListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v)
    {
        if (v == this)
        {
            // State 0 becomes 1 and any other value becomes 0; the new state is set before the
            // listener runs.
            setToggleState(getToggleState() == 0 ? 1 : 0);
            
            if (listener != null)
            {
                listener.toggle();
            }
        }
    }
}
