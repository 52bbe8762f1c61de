// Stands in for libGDX's AndroidFiles: internal files from the AssetManager, external ones from the SD card.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import garteto.backend.MusicFileHandle;
import garteto.core.FileType;
import garteto.core.Files;
import garteto.files.FileHandle;

public class AndroidFiles implements Files {
	private final AssetManager assets;

	public AndroidFiles(AssetManager assets) {
		this.assets = assets;
		FileHandle.assetManager = assets;
	}

	@Override
	public FileHandle getFileHandle(String path, FileType type) {
		return new MusicFileHandle(path, type, assets);
	}

	@Override
	public FileHandle internal(String path) {
		return getFileHandle(path, FileType.Internal);
	}

	@Override
	public FileHandle external(String path) {
		return getFileHandle(path, FileType.External);
	}

	@Override
	public FileHandle absolute(String path) {
		return getFileHandle(path, FileType.Absolute);
	}
}
