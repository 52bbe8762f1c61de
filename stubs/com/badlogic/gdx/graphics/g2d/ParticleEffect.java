// Stands in for libGDX's ParticleEffect: checks its .p file opens, then draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

import garteto.files.FileHandle;

public class ParticleEffect {
	public void load(FileHandle effectFile, TextureAtlas atlas) {
		try (InputStream in = effectFile.read()) {
			in.read();
		} catch (IOException e) {
			throw new GdxRuntimeException("Error loading effect: " + effectFile, e);
		}
	}

	public void setPosition(float x, float y) {
	}

	public void setDuration(int duration) {
	}

	public void start() {
	}

	public void draw(SpriteBatch batch, float delta) {
	}
}
