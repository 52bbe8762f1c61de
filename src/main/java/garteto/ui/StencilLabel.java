/*
 * Actor drawn with SpriteBatch blending turned off, so its region's pixels overwrite whatever lies
 * behind them. Blending is turned back on straight after, so later draws blend normally.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.scene.SceneActor;

public class StencilLabel extends SceneActor
{
    public StencilLabel(final String s, final TextureRegion region) {
        super(s, region);
    }
    
    @Override
    protected void draw(final SpriteBatch batch, final float parentAlpha) {
        batch.disableBlending();
        super.draw(batch, parentAlpha);
        batch.enableBlending();
    }
}
