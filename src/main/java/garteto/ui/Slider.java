/*
 * A gauge item whose displayed frame tracks a stored value between 0 and maxValue. activate
 * refills it to the maximum if the user can pay, toggle lowers it by 15, and every change is
 * reported to a position callback.
 */
package garteto.ui;

import java.util.List;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.cage.CageScreen;
import garteto.game.RewardNotifier;
import garteto.game.UserData;
import garteto.model.CageItem;
import garteto.model.UserProfile;
import garteto.util.AppConfig;

public class Slider extends ItemActor
{
    public int bonus;
    public int steps;
    public PositionCallback listener;

    public Slider( CageItem spawnInfo , List _textureData ) {
        super( spawnInfo , _textureData );
        bonus = 0;
        steps = 0;
        // By default the origin is the horizontal middle of frame 0 at its top edge; extent is
        // cleared, so only this single point is used.
        if( origin == null )
            origin = new com.badlogic.gdx.math.Vector2( ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) frames.get( 0 )).offsetX + width * 0.5f , getBaseY() + currentFrame.packedHeight );
        extent = null;
        // Runs before listener is assigned, so the initial value is not reported.
        setCurrentValue( config.currentValue );
        listener = CageScreen.instance;
    }
    
    @Override
    public void setFlipped( final boolean set ) {
        if( set != flipped ) {
            origin.x = currentFrame.offsetX + width - (origin.x - (currentFrame.offsetX));
            super.setFlipped( set );
        }
    }

    @Override
    public void activate() {
        final UserProfile profile = UserData.getInstance().data;
        if( config.currentValue < config.maxValue ) {
            if( AppConfig.mode == 1 )
                steps = com.badlogic.gdx.math.MathUtils.round( profile.config.feederMoney * ( config.maxValue - config.currentValue ) );
            else
                steps = com.badlogic.gdx.math.MathUtils.round( profile.config.friendFeederMoney * ( config.maxValue - config.currentValue ) );
            if( steps <= profile.money ) {
                if( AppConfig.mode == 1 )
                    bonus = UserData.getInstance().data.config.feederFillExp;
                else
                    bonus = UserData.getInstance().data.config.friendFeederFillExp;
                // no bonus when the value was already almost full
                if( config.currentValue >= config.maxValue * 0.8 )
                    bonus = 0 ;
                
                setCurrentValue( config.maxValue );
                RewardNotifier.getInstance().showReward( 1 , this , getRenderX() + getFrameWidth() * 0.5f , getRenderY() );
            }
            else
                BirdlandScene.getInstance().mainActivity.runOnUiThread( new ToastRunner(this) );
        }
    }

    @Override
    public void toggle() {
        setCurrentValue( config.currentValue - 15.0f );
    }
    
    public void setCurrentValue( float newValue ) {
        final float oldValue = config.currentValue;
        
        if( newValue > config.maxValue )
            config.currentValue = config.maxValue ;
        else if( newValue < 0 )
            config.currentValue = 0 ;
        else
            config.currentValue = newValue;
            
        // The frame index is proportional to the fill. With 11 frames and 30 of 60, round(10 times
        // 0.5) selects frame 5, and a full value selects the last frame.
        setFrame( com.badlogic.gdx.math.MathUtils.round( ( frames.size() - 1 ) * ( config.currentValue / config.maxValue ) ) );
        // The listener receives the requested value, before clamping, along with the previous
        // stored value.
        if( newValue != oldValue && listener != null )
            listener.onPosition( this, oldValue, newValue );
    }
}
