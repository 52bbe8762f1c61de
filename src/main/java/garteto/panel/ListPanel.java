/*
 * Extends the expandable panel with a vertical list. The constructor stacks an items container
 * inside the content area and shows the toggle button, and addItem and clearItems then fill or
 * empty that container.
 */
package garteto.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ListPanel extends ExpandablePanel
{
    private LinearLayout items;
    
    public ListPanel(Context context)
    {
        super(context);
        
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentPanel.setLayoutParams(contentLayoutParams);
        // The content area is re-laid out as a vertical column so the items container sits
        // centered inside it.
        contentPanel.setOrientation(LinearLayout.VERTICAL);
        contentPanel.setGravity(Gravity.CENTER);
        contentPanel.setPadding(10, 0, 10, 0);
        
        items = new LinearLayout(context);
        items.setLayoutParams(contentLayoutParams);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        items.setPadding(5, 0, 5, 5);
        
        contentPanel.addView(items);
        
        // Unlike the base panel, the button is visible from the start.
        toggleButton.setVisibility(View.VISIBLE);
    }
    
    public final void addItem(View v)
    {
        items.addView(v);
    }
    
    public final void clearItems()
    {
        items.removeAllViews();
    }
        
    @Override
    public void setBackgroundDrawable(Drawable d)
    {
        // Only the header gets this drawable; the panel's own background is left as it was, and
        // the items take theirs through setItemsBackground.
        header.setBackgroundDrawable(d);
    }
    
    public final void setItemsBackground(Drawable d)
    {
        items.setBackgroundDrawable(d);
    }
    
    /**
     * Does nothing here.
     */
    public void reset() { }
}
