/*
 * Builds a panel with a header row that holds a ToggleButton and a content area below it, which
 * opens and closes as its state toggles. A click on the panel is forwarded to the button. The
 * button flips its own state and calls back toggle(), and toggle() passes the opposite of
 * openState to setState. setState shows or hides the content and sets the button's state again, so
 * the two always agree. setExpanded decides whether the panel takes clicks and shows the button,
 * and the icon setters choose the button's two drawables and its size.
 */
package garteto.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandablePanel extends BasePanel implements View.OnClickListener, ToggleListener
{
    protected ToggleButton toggleButton;
    
    protected LinearLayout contentPanel;
    
    protected LinearLayout header;
    
    public ExpandablePanel(Context context)
    {
        super(context);
        
        setOnClickListener(this);
        setOnFocusChangeListener(this);
        
        header = new LinearLayout(context);
        header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.RIGHT);
        header.setPadding(5, 5, 5, 5);
        
        contentPanel = new LinearLayout(context);
        
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentPanel.setLayoutParams(contentLayoutParams);
        contentPanel.setPadding(5, 0, 5, 5);
        
        addView(header);
        addView(contentPanel);
        
        // Content starts hidden, which matches the closed state 0.
        contentPanel.setVisibility(GONE);
        
        toggleButton = new ToggleButton(context);
        toggleButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        toggleButton.setListener(this);
        toggleButton.setGravity(Gravity.CENTER_VERTICAL);
        // The button starts hidden and neither takes clicks nor focus, so a tap on it goes to the
        // panel's onClick instead.
        toggleButton.setVisibility(GONE);
        toggleButton.setClickable(false);
        toggleButton.setFocusable(false);
        header.addView(toggleButton);
    }
    
    @Override
    public final void toggle()
    {
        // Any openState other than 1 counts as closed, so this opens the panel; from 1 it closes.
        setState(openState == 1 ? 0 : 1);
    }

    @Override
    public void onClick(View v)
    {
        // Passing the button itself satisfies the v == this check in ToggleButton.onClick, which
        // flips the button and then calls toggle() here.
        toggleButton.onClick(toggleButton);
    }

    @Override
    public void setState(int state)
    {
        super.setState(state);
        
        // Only 1 opens; any other value hides the content and sets the button to 0.
        if (state == 1)
        {
            contentPanel.setVisibility(VISIBLE);
            toggleButton.setToggleState(1);
        }
        else
        {
            contentPanel.setVisibility(GONE);
            toggleButton.setToggleState(0);
        }
    }

    public final void setExpanded(boolean expanded)
    {
        if (expanded)
        {
            setClickable(true);
            setFocusable(true);
            toggleButton.setVisibility(VISIBLE);
        }
        else
        {
            setClickable(false);
            setFocusable(false);
            toggleButton.setVisibility(GONE);
            // Closing this way hides the content directly without going through setState, so
            // openState keeps its old value and the next toggle flips from that.
            contentPanel.setVisibility(GONE);
        }
    }

    public final void setClosedIcon(Drawable closedIcon)
    {
        if (toggleButton != null)
        {
            // Scale is the square of the value from j.a().C(); e.g. a 32 px minimum width with a
            // value of 1.5 gives scale 2.25 and width (int) 72.0 = 72.
            float scale = (float) Math.pow(com.paypal.android.MEP.j.a().C(), 2);
            int width = (int) (closedIcon.getMinimumWidth() * scale);
            int height = (int) (closedIcon.getMinimumHeight() * scale);

            // State 0 holds the drawable shown while the content is hidden.
            toggleButton.setStateDrawable(0, closedIcon);
            // New layout params replace the old ones, so whichever icon setter runs last decides
            // the button's size.
            toggleButton.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
    }

    public final void setOpenIcon(Drawable openIcon)
    {
        if (toggleButton != null)
        {
            float scale = (float) Math.pow(com.paypal.android.MEP.j.a().C(), 2);
            int width = (int) (openIcon.getMinimumWidth() * scale);
            int height = (int) (openIcon.getMinimumHeight() * scale);

            // State 1 holds the drawable shown while the content is open.
            toggleButton.setStateDrawable(1, openIcon);
            toggleButton.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
    }
}
