/*
 * Plays a list of atlas regions as a frame animation and fires per-frame actions. update advances
 * the frame index every frameDuration seconds unless a delay is pending. draw renders the current
 * frame and, when that frame has an event with an action and no delay is running, marks the event
 * pending. The next advancing update then runs the action, and advances the frame only if the
 * action left frame, playback and delay untouched. Render coordinates add the region's trim
 * offsets, scaled, to the actor position.
 */
package garteto.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.taldetor.android.DebugLog;

import garteto.graphics.TextureFilter;
import garteto.scene.Actor;

public class AnimatedSprite extends Actor
{
    protected float elapsed;
    private float delayRemaining;
    protected float frameDuration;
    protected boolean playing;
    private int frameIndex;
    protected HashMap frameEvents;
    protected ArrayList frames;
    protected com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion currentFrame;
    protected boolean flipped;
    private boolean eventPending;
    
    /**
     * The given list is kept as it is, not copied, and must hold at least one AtlasRegion. Frame 0
     * sets width, height and the first displayed frame, and an empty list throws here.
     */
    public AnimatedSprite( String name, List textureData ) {
        super( name );
        frameDuration = 0.04f;
        playing = false;
        frameIndex = 0;
        frameEvents = new HashMap(5);
        frames = new ArrayList();
        flipped = false;
        eventPending = false;
        this.frames = (ArrayList)textureData;
        originX = 0;
        originY = 0;
        width = ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)frames.get( frameIndex )).packedWidth;
        height = ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)frames.get( frameIndex )).packedHeight;
        currentFrame = (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)frames.get( frameIndex );
    }
    
    /**
     * Flips each region horizontally only when the state changes, since a second flip would undo
     * the first. The regions belong to the passed list, so anything else drawing them sees the
     * flip too.
     */
    public void setFlipped( boolean set ) {
        if( set != flipped ) {
            flipped = set;
            for( final com.badlogic.gdx.graphics.g2d.TextureRegion frame : (ArrayList<com.badlogic.gdx.graphics.g2d.TextureRegion>)frames )
                frame.flip(true, false);
        }
    }
    
    public float getRenderX() {
      return  + x + ((currentFrame.offsetX) * scaleX);
    }
    
    public float getRenderY() {
        // The y offset is originalHeight minus offsetY minus packedHeight: for 100, 10 and 60 the
        // frame is drawn 30 units above y, or 15 units at scale 0.5.
        return y + ((currentFrame.originalHeight - currentFrame.offsetY - currentFrame.packedHeight) * scaleY) ;
    }
    
    /**
     * Uses the same vertical offset as getRenderY but always from frame 0, so the value stays
     * fixed while frames with different trims play.
     */
    public float getBaseY(){
      return ((((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)frames.get( 0 )).originalHeight - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)frames.get( 0 )).offsetY - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)frames.get( 0 )).packedHeight) * scaleY);
    }
    
    /**
     * Inverse of getRenderX: sets the actor x so that the trimmed frame's left edge lands on the
     * given value.
     */
    public void setRenderX( float x ) {
      this.x = x - ((((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)frames.get( frameIndex )).offsetX) * scaleX);
    }
    
    public void setRenderY( float y ) {
        this.y = y - ((currentFrame.originalHeight - currentFrame.offsetY - currentFrame.packedHeight) * scaleY);
    }
    
    public float getFrameWidth() {
        return currentFrame.packedWidth;
    }
    
    public float getFrameHeight() {
        return currentFrame.packedHeight;
    }
    
    public boolean isFlipped() {
        return flipped;
    }
    
    /**
     * Keyed by the event's frame index; registering a second event for the same frame replaces the
     * first.
     */
    public void addEvent( ActionEntry event ) {
        frameEvents.put( event.kind, event );
    }
    
    /**
     * Shows a frame without playing, and clears any pending event so that an action marked on the
     * previous frame does not fire here.
     */
    public void setFrame( int frame ) {
        frameIndex = frame;
        currentFrame = (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)frames.get( frameIndex );
        eventPending = false;
        playing = false;
    }
    
    /**
     * Like setFrame but starts playback; this frame's own event can still fire after the next
     * draw.
     */
    public void playFrame( int frame ) {
        frameIndex = frame;
        currentFrame = (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)frames.get( frameIndex );
        eventPending = false;
        playing = true;
    }
    
    public void play() {
        DebugLog.log( "play" );
        playing = true;
    }
    
    public void stop() {
        playing = false;
    }
    
    public void setDelay( float duration ) {
        delayRemaining = duration;
    }
    
    /**
     * Example: with frameDuration 0.04 and steps of about 0.0167 seconds, elapsed passes 0.04 on
     * the third step, so frames change about every third update. elapsed is reset to 0 rather than
     * reduced, so the surplus time is dropped.
     */
    @Override
    protected void update( float deltaTime ) {
        if( playing ) {
            // A pending delay freezes the frame. Once the delay runs out it is clamped to exactly
            // 0, which the event checks below and in draw depend on.
            if( delayRemaining > 0 )
                delayRemaining -= deltaTime;
            if( delayRemaining <= 0 ) {
                delayRemaining = 0;
                elapsed += deltaTime;
                if( elapsed > frameDuration ) {
                    elapsed = 0;
                    // Set only by draw, so a frame's event fires only after that frame has been
                    // drawn at least once.
                    if( eventPending ) {
                        final int currentIndex = frameIndex;
                        if( ((ActionEntry)frameEvents.get( frameIndex )).action != null )
                            ((ActionEntry)frameEvents.get( frameIndex )).action.execute( this, (ActionEntry)frameEvents.get( frameIndex ) );
                        // advance only if the event did not move, stop or delay the animation
                        if( frameIndex == currentIndex && playing && delayRemaining == 0 ) {
                            // Wraps to frame 0 after the last frame.
                            frameIndex = ++frameIndex % frames.size();
                            currentFrame = (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)frames.get( frameIndex );
                        }
                        eventPending = false;
                    }
                    else {
                        frameIndex = ++frameIndex % frames.size();
                        currentFrame = (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion)frames.get( frameIndex );
                    }
                }
            }
        }
        super.update( deltaTime );
    }
    
    @Override
    protected void draw( com.badlogic.gdx.graphics.g2d.SpriteBatch spriteBatch, float parentAlpha )
    {
        if( frames != null )
        {   
            spriteBatch.setColor( color.r , color.g , color.b, parentAlpha * color.a );
            // The fast path is taken only when both scales are exactly 1 and there is no rotation;
            // any other scale goes through the scaled call.
            if( scaleX == 1 && scaleY == 1 && rotation == 0 )
                spriteBatch.draw( currentFrame , x + currentFrame.offsetX , y + (currentFrame.originalHeight - currentFrame.offsetY - currentFrame.packedHeight) , currentFrame.packedWidth , currentFrame.packedHeight );
            else
                spriteBatch.draw( currentFrame , x + (currentFrame.offsetX * scaleX) , y + ((currentFrame.originalHeight - currentFrame.offsetY - currentFrame.packedHeight) * scaleY) , originX , originY   , currentFrame.packedWidth , currentFrame.packedHeight , scaleX , scaleY , rotation );
            // Marking happens after drawing, so the action runs on a later update rather than
            // before the frame is seen.
            if( frameEvents.containsKey( frameIndex ) && delayRemaining == 0 && ((ActionEntry)frameEvents.get( frameIndex )).action != null )
                eventPending = true;
        }
    }
    
    @Override
    protected boolean onTouchDown( float x, float y, int pointer ) {
        return false;
    }
    
    @Override
    protected boolean onTouchUp( float x, float y, int pointer ) {
        return false;
    }
    
    @Override
    protected boolean onTouchDragged( float x, float y, int pointer ) {
        return false;
    }
    
    /**
     * Works in local coordinates against the trimmed frame bounds, ignoring scale and rotation,
     * and the bounds are exclusive. After the 15-unit widening, a frame 20 wide at offsetX 5
     * accepts x strictly between -10 and 40.
     */
    @Override
    public Actor hit( float x, float y ) {
        final int width = currentFrame.packedWidth;
        final int height = currentFrame.packedHeight;
        float leftLimit = currentFrame.offsetX;
        float rightLimit = currentFrame.offsetX + width;
        float bottomLimit = currentFrame.originalHeight - currentFrame.offsetY - height;
        float topLimit = currentFrame.originalHeight - currentFrame.offsetY;
        // enlarge the touch area of small frames
        if( width < 25 ) {
            leftLimit -= 15.0f;
            rightLimit += 15.0f;
        }
        if( height < 25 ) {
            bottomLimit -= 15.0f;
            topLimit += 15.0f;
        }
        return (( x > leftLimit && x < rightLimit && y > bottomLimit && y < topLimit ) ? this : null);
    }
    
    public void setFrameDuration( final float seconds ) {
        frameDuration = seconds;
    }
    
    /**
     * Binds each frame's texture before setting its filter; frames that share one texture set it
     * again once per frame.
     */
    public void tint( final TextureFilter source, final TextureFilter target ) {
        for( int i = 0; i < frames.size(); ++i ) {
            final com.badlogic.gdx.graphics.g2d.TextureRegion textureRegion = (com.badlogic.gdx.graphics.g2d.TextureRegion)frames.get( i );
            textureRegion.getTexture().bind();
            textureRegion.getTexture().setFilter( source, target );
        }
    }
    
    public int getFrameCount() {
        return frames.size();
    }

    public float getScaledWidth() {
        return currentFrame.packedWidth * scaleX;
    }

    public float getScaledHeight() {
        return currentFrame.packedHeight * scaleY;
    }
}
