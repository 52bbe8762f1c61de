package garteto.ui;

import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.n;

import garteto.scene.SceneActor;

/**
 * Draws its region between batch.c() and batch.d(); the call order must stay around the base draw.
 */
public class StencilLabel extends SceneActor
{
    public StencilLabel(final String s, final n region) {
        super(s, region);
    }
    
    @Override
    protected void draw(final g batch, final float parentAlpha) {
        batch.c();
        super.draw(batch, parentAlpha);
        batch.d();
    }
}
