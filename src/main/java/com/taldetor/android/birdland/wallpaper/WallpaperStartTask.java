/*
 * A Runnable that rebuilds the service's screen by calling startScreen when the render loop runs
 * it.
 */
package com.taldetor.android.birdland.wallpaper;

class WallpaperStartTask implements Runnable{
	final BirdWallpaperService service;
	WallpaperStartTask(BirdWallpaperService service){
		this.service = service;
	}
	@Override
	public void run(){
		service.startScreen();
	}
}
