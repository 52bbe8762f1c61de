package garteto.util;

import com.badlogic.gdx.graphics.g2d.q;
import garteto.actor.LabelActor;
import garteto.ui.SceneActor;
import garteto.ui.SkipButton;
import garteto.ui.ToggleSprite;

/**
 * x = c + offsetX and y = m - d - k in every method. For example, m 480, d 100 and k 40 give y
 * 340.
 */
public class SpriteLayout
{
    public static void positionTile(ToggleSprite sprite, q region, float offsetX)
    {
        sprite.x = region.c + offsetX;
        sprite.y = region.m - region.d - region.k;
    }

    public static void positionLabel(SkipButton sprite, q region, float offsetX)
    {
        sprite.x = region.c + offsetX;
        sprite.y = region.m - region.d - region.k;
    }

    public static void positionBar(SceneActor sprite, q region, float offsetX)
    {
        sprite.x = region.c + offsetX;
        sprite.y = region.m - region.d - region.k;
    }

    public static void positionCheckbox(LabelActor sprite, q region, float offsetX)
    {
        sprite.x = region.c + offsetX;
        sprite.y = region.m - region.d - region.k;
    }

    /**
     * Same formula, with offsetY added to y.
     */
    public static void positionTileOffset(ToggleSprite sprite, q region, float offsetX, float offsetY)
    {
        sprite.x = region.c + offsetX;
        sprite.y = region.m - region.d - region.k + offsetY;
    }

    public static void positionBarOffset(SceneActor sprite, q region, float offsetX, float offsetY)
    {
        sprite.x = region.c + offsetX;
        sprite.y = region.m - region.d - region.k + offsetY;
    }

}
