/*
 * Draws a text string centered horizontally, either wrapped to maxWidth or as explicit lines, and
 * never takes part in touch handling. Its size is measured once at construction from the font
 * bounds, so width and height do not follow later changes to text or to font scale.
 */
package garteto.ui;

import garteto.scene.Actor;

public class TextLabel extends Actor
{
    public boolean wrapped = false;
    public float maxWidth;
    private com.badlogic.gdx.graphics.g2d.BitmapFont font;
    public String text;
    private float alpha;
    
    public TextLabel( String name, com.badlogic.gdx.graphics.g2d.BitmapFont font, String text, float alpha , boolean wrapped , float maxWidth )
    {
        super( name );
        this.maxWidth = maxWidth;
        this.wrapped = wrapped;
        this.font = font;
        this.text = text;
        if( wrapped ) {
            width = this.font.getWrappedBounds( this.text , maxWidth ).width;
            height = this.font.getWrappedBounds( this.text , maxWidth ).height;
        }
        else {
            width = this.font.getMultiLineBounds( this.text ).width;
            height = this.font.getMultiLineBounds( this.text ).height;
        }
        this.alpha = alpha;
    }
    
    @Override
    protected void draw( com.badlogic.gdx.graphics.g2d.SpriteBatch spriteBatch, float parentAlpha )
    {
        font.setColor( color.r , color.g , color.b , parentAlpha * color.a );
        // BitmapFont draws downward from y, so adding half the text height centers the block
        // vertically on y. Wrapped text is centered within maxWidth, starting at x.
        if( wrapped )
            font .drawWrapped( spriteBatch, text, x, y + font .getWrappedBounds( text , maxWidth ).height * 0.5f , maxWidth, com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment.CENTER );
        else
            font.drawMultiLine( spriteBatch , text , x, y + font.getMultiLineBounds( text ).height * 0.5f , alpha, com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment.CENTER );
    }
    
    @Override
    protected boolean onTouchDown( float x, float y, int pointer ){
        return (false);
    }
   
    @Override
    protected boolean onTouchUp( float x, float y, int pointer ){
        return false;
    }
    
    @Override
    protected boolean onTouchDragged( float x, float y, int pointer ){
        return false;
    }
    
    @Override
    public Actor hit( float x, float y ){
        return (null);
    }
}
