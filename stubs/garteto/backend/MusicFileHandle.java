// Stands in for libGDX's AndroidFileHandle: a FileHandle that carries the AssetManager.
package garteto.backend;

import android.content.res.AssetManager;

import garteto.core.FileType;
import garteto.files.FileHandle;

public class MusicFileHandle extends FileHandle {
	public MusicFileHandle(String path, FileType type, AssetManager assets) {
		super(path, type, assets);
	}
}
