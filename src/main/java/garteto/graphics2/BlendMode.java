/*
 * Blend choices for Pixmap.setBlendMode, which passes None as 0 and SourceOver as 1.
 */
package garteto.graphics2;

public enum BlendMode
{

    None, SourceOver
}
