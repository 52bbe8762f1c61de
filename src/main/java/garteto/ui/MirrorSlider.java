/*
 * An item whose origin and extent points span the top of its first frame and are mirrored
 * horizontally along with the frames.
 */
package garteto.ui;

import java.util.List;

import garteto.cage.CageScreen;
import garteto.model.CageItem;

public class MirrorSlider extends ItemActor
{
    public MirrorSlider( CageItem spawnInfo , List _textureData )
    {
        super( spawnInfo , _textureData );
        if( origin == null )
            origin = new com.badlogic.gdx.math.Vector2( currentFrame.offsetX, currentFrame.packedHeight );
        if( extent == null )
            extent = new com.badlogic.gdx.math.Vector2( origin.x + currentFrame.packedWidth, origin.y );
    }
    
    @Override
    public void setFlipped( boolean set )
    {
        if( set != flipped ) {
            // Reflects x across the span from offsetX to offsetX plus width: with offsetX 10 and
            // width 100, origin 10 becomes 110 and extent 110 becomes 10.
            origin.x = currentFrame.offsetX + width - (origin.x - currentFrame.offsetX);
            extent.x = (currentFrame.offsetX) + width - (extent.x - currentFrame.offsetX);
            super.setFlipped( set );
        }
    }
    
    @Override
    public void activate()
    {
    }
    
    @Override
    protected boolean onTouchDown( float x, float y, int pointer )
    {
        // Touches are ignored while the cage screen is in state 1.
        if( CageScreen.state == 1 )
            return(false);
        return(super.onTouchDown( x, y, pointer ));
    }
}
