// Stands in for the gdx live-wallpaper library's LibdgxWallpaperListener: an application listener told whether it is a preview.
package com.eightbitmage.gdxlw;

import garteto.app.MyScene;

public interface LibdgxWallpaperListener extends MyScene {
}
