package garteto.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class ToggleView extends TextView
{
    private final Drawable[] stateDrawables = new Drawable[2];
    private int toggleState;

    public ToggleView(Context context)
    {
        super(context);
    }

    public void setStateDrawable(int state, Drawable d)
    {
        stateDrawables[state] = d;
        if (state == toggleState)
            setBackgroundDrawable(d);
    }

    public int getToggleState()
    {
        return toggleState;
    }

    public void setToggleState(int state)
    {
        toggleState = state;
        if (stateDrawables[state] != null)
            setBackgroundDrawable(stateDrawables[state]);
    }
}
