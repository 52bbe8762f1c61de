package garteto.ui;

import garteto.scene.Actor;

/**
 * Text actor that never takes touches and never reports a hit.
 */
public class TextLabel extends Actor
{
    public boolean wrapped = false;
    public float maxWidth;
    private com.badlogic.gdx.graphics.g2d.j font;
    public String text;
    private float alpha;
    
    public TextLabel( String name, com.badlogic.gdx.graphics.g2d.j font, String text, float alpha , boolean wrapped , float maxWidth )
    {
        super( name );
        this.maxWidth = maxWidth;
        this.wrapped = wrapped;
        this.font = font;
        this.text = text;
        // Wrapped labels are measured inside maxWidth; unwrapped labels are measured as a single
        // line.
        if( wrapped ) {
            width = this.font.a( this.text , maxWidth ).a;
            height = this.font.a( this.text , maxWidth ).b;
        }
        else {
            width = this.font.b( this.text ).a;
            height = this.font.b( this.text ).b;
        }
        this.alpha = alpha;
    }
    
    @Override
    protected void draw( com.badlogic.gdx.graphics.g2d.g spriteBatch, float parentAlpha )
    {
        // The font colour is set on every draw, so the parent alpha is applied each frame.
        font.a( color.r , color.g , color.b , parentAlpha * color.a );
        if( wrapped )
            font .b( spriteBatch, text, x, y + font .a( text , maxWidth ).b * 0.5f , maxWidth, com.badlogic.gdx.graphics.g2d.d.CENTER );
        else
            font.a( spriteBatch , text , x, y + font.b( text ).b * 0.5f , alpha, com.badlogic.gdx.graphics.g2d.d.CENTER );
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
