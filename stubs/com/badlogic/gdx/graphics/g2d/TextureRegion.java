// Stands in for libGDX's TextureRegion: plain data, no GL.
package com.badlogic.gdx.graphics.g2d;

import garteto.graphics.Texture;

public class TextureRegion {
	protected Texture texture;
	protected int regionX, regionY, regionWidth, regionHeight;
	protected boolean flipX, flipY;

	public TextureRegion() {
	}

	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
	}

	public TextureRegion(TextureRegion region) {
		this(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
		flipX = region.flipX;
		flipY = region.flipY;
	}

	public void setRegion(TextureRegion region) {
		texture = region.texture;
		regionX = region.regionX;
		regionY = region.regionY;
		regionWidth = region.regionWidth;
		regionHeight = region.regionHeight;
	}

	public Texture getTexture() {
		return texture;
	}

	public int getRegionWidth() {
		return regionWidth;
	}

	public int getRegionHeight() {
		return regionHeight;
	}

	public void flip(boolean x, boolean y) {
		flipX ^= x;
		flipY ^= y;
	}
}
