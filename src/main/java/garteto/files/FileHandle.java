package garteto.files;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.badlogic.gdx.utils.GdxRuntimeException;

import garteto.core.FileType;

public class FileHandle {
	public static AssetManager assetManager;
	public final AssetManager assets;
	protected final String path;
	protected final FileType type;

	public FileHandle(String path, FileType type) {
		this(path, type, assetManager);
	}

	public FileHandle(String path, FileType type, AssetManager assets) {
		this.path = path;
		this.type = type;
		this.assets = assets;
	}

	protected AssetManager assets() {
		return assets != null ? assets : assetManager;
	}

	public String path() {
		return path;
	}

	public FileType type() {
		return type;
	}

	public File file() {
		return type == FileType.External ? new File(Environment.getExternalStorageDirectory(), path) : new File(path);
	}

	public boolean exists() {
		if (type != FileType.Internal) return file().exists();
		try {
			assets().open(path).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public InputStream read() {
		try {
			return type == FileType.Internal ? assets().open(path) : new FileInputStream(file());
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + path + " (" + type + ")", e);
		}
	}

	@Override
	public String toString() {
		return path;
	}
}
