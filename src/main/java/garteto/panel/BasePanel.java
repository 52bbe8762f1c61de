package garteto.panel;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class BasePanel extends LinearLayout implements View.OnFocusChangeListener
{
    protected int openState;

    public BasePanel(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setState(int state)
    {
        openState = state;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
    }
}
