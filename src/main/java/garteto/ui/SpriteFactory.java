/*
 * Builds the actor for a cage item from its flags, checked in order: food first, then standable,
 * otherwise a plain actor. An item that is both food and standable therefore becomes a food
 * slider. The wallpaper variant applies the same order to its own actor classes. The two bird
 * helpers wrap the frame ids in a new CageItem with user item id "-1" and position 1. One places
 * the bird at 100,100 and the other at coordinates given by the caller.
 */
package garteto.ui;

import com.taldetor.android.birdland.wallpaper.FlipAwareItem;
import com.taldetor.android.birdland.wallpaper.ProgressSlider;
import com.taldetor.android.birdland.wallpaper.TouchableActor;
import com.taldetor.android.birdland.wallpaper.WallpaperGameScene;

import java.util.List;

import garteto.model.CageItem;
import garteto.model.ExtendedItem;

public class SpriteFactory {

    public static ItemActor createSprite(CageItem cageItem, List<Integer> localFrameIds) {

        if (cageItem.isFood) {
            return new Slider(cageItem, localFrameIds);
        } else if (cageItem.standable) {
            return new MirrorSlider(cageItem, localFrameIds);
        }
        return new ItemActor(cageItem, localFrameIds);
    }

    public static TouchableActor createWallpaperSprite(ExtendedItem cageItem, List<Integer> localFrameIds, boolean b,
            WallpaperGameScene wallpaperGameScene) {

        if (cageItem.isFood) {
            return new ProgressSlider(cageItem, localFrameIds, wallpaperGameScene);
        } else if (cageItem.standable)
        {
            return new FlipAwareItem(cageItem, localFrameIds, wallpaperGameScene);
        } else {
            return new TouchableActor(cageItem, localFrameIds, wallpaperGameScene);

        }

    }

    public final static PassiveActor createDefaultBird(List<Integer> frameIds) {

        CageItem userItem = new CageItem();
        userItem.userItemId = "-1";
        userItem.position = 1;
        userItem.positionX = 100;
        userItem.positionY = 100;

        return new PassiveActor(userItem, frameIds);
    }

    /**
     * Unlike createDefaultBird, this also sets userCageId, places the bird at x and y, and passes
     * shouldShift through to ToggleButton2.
     */
    public final static ToggleButton2 createBirdAt(List<Integer> frameIds, float x, float y, boolean shouldShift) {
        CageItem userItem = new CageItem();
        userItem.userItemId = "-1";
        userItem.userCageId = "";
        userItem.position = 1;
        userItem.positionX = x;
        userItem.positionY = y;

        return new ToggleButton2(userItem, frameIds, shouldShift);
    }
}
