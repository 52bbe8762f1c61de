/*
 * Single-method callback held by an ActionEntry, given a sprite and an entry.
 */
package garteto.ui;

public interface ActionCallback
{
    void execute(final AnimatedSprite sprite, final ActionEntry entry);
}
