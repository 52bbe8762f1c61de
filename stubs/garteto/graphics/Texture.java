// Stands in for libGDX's Texture: no GL; reads only the PNG header for its size.
package garteto.graphics;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import garteto.files.FileHandle;

public class Texture {
	private final int width, height;
	public TextureFilter minFilter = TextureFilter.Nearest, magFilter = TextureFilter.Nearest;
	public TextureWrap uWrap = TextureWrap.ClampToEdge, vWrap = TextureWrap.ClampToEdge;

	public Texture(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public Texture(FileHandle file) {
		try (InputStream in = file.read()) {
			DataInputStream data = new DataInputStream(in);
			data.skipBytes(16);
			width = data.readInt();
			height = data.readInt();
		} catch (IOException e) {
			throw new GdxRuntimeException("Couldn't load file: " + file, e);
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}

	public void setWrap(TextureWrap u, TextureWrap v) {
		uWrap = u;
		vWrap = v;
	}

	public void bind() {
	}

	public void dispose() {
	}
}
