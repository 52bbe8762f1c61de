/*
 * Plain mutable holder that pairs an integer kind and a label with the callback to run.
 */
package garteto.ui;

public class ActionEntry
{
    public int kind;
    public String label;
    public ActionCallback action;
    
    public ActionEntry(final int kind, final String label, final ActionCallback action) {
        this.kind = kind;
        this.label = label;
        this.action = action;
    }
}
