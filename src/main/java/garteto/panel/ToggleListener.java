package garteto.panel;

public interface ToggleListener
{
    void toggle();
}
