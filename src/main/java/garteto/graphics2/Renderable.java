/*
 * Single-method contract for objects that draw themselves through render().
 */
package garteto.graphics2;

public abstract interface Renderable
{

    public abstract void render();
}
