package garteto.panel;

import android.content.Context;
import android.view.View;

public class AnimatedView extends View
{
    public AnimatedView(Context context)
    {
        super(context);
    }
}
