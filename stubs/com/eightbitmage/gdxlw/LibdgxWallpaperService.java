// Stands in for the gdx live-wallpaper library's LibdgxWallpaperService: the WallpaperService its engines belong to.
package com.eightbitmage.gdxlw;

import android.service.wallpaper.WallpaperService;

public abstract class LibdgxWallpaperService extends WallpaperService {
}
