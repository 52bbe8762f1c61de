/*
 * Positions sprites from texture atlas region data. x is the region's offsetX plus a caller
 * offset. y is the whitespace left on the far side of the packed region from region.offsetY, plus
 * an optional extra offset. Each method repeats these two formulas for a different sprite type.
 */
package garteto.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import garteto.scene.LabelActor;
import garteto.scene.SceneActor;
import garteto.widget.SkipButton;
import garteto.ui.ToggleSprite;

public class SpriteLayout
{
    public static void positionTile(ToggleSprite sprite, AtlasRegion region, float offsetX)
    {
        sprite.x = region.offsetX + offsetX;
        // originalHeight minus offsetY minus packedHeight; e.g. a 100-high original with offsetY
        // 10 and a 60-high packed region gives y = 30.
        sprite.y = region.originalHeight - region.offsetY - region.packedHeight;
    }

    public static void positionLabel(SkipButton sprite, AtlasRegion region, float offsetX)
    {
        sprite.x = region.offsetX + offsetX;
        sprite.y = region.originalHeight - region.offsetY - region.packedHeight;
    }

    public static void positionBar(SceneActor sprite, AtlasRegion region, float offsetX)
    {
        sprite.x = region.offsetX + offsetX;
        sprite.y = region.originalHeight - region.offsetY - region.packedHeight;
    }

    public static void positionCheckbox(LabelActor sprite, AtlasRegion region, float offsetX)
    {
        sprite.x = region.offsetX + offsetX;
        sprite.y = region.originalHeight - region.offsetY - region.packedHeight;
    }

    public static void positionTileOffset(ToggleSprite sprite, AtlasRegion region, float offsetX, float offsetY)
    {
        sprite.x = region.offsetX + offsetX;
        // The offsetY argument is added afterwards; with the numbers above and an argument of 5, y
        // = 35.
        sprite.y = region.originalHeight - region.offsetY - region.packedHeight + offsetY;
    }

    public static void positionBarOffset(SceneActor sprite, AtlasRegion region, float offsetX, float offsetY)
    {
        sprite.x = region.offsetX + offsetX;
        sprite.y = region.originalHeight - region.offsetY - region.packedHeight + offsetY;
    }

    public static void positionCheckboxOffset(LabelActor sprite, AtlasRegion region, float offsetX, float offsetY)
    {
        sprite.x = region.offsetX + offsetX;
        sprite.y = region.originalHeight - region.offsetY - region.packedHeight + offsetY;
    }

}
