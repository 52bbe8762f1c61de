// Stands in for libGDX's BitmapFont: reads line height and advances from the .fnt text, reports text sizes, draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import garteto.files.FileHandle;
import garteto.graphics.Texture;

public class BitmapFont {
	public enum HAlignment {
		LEFT, CENTER, RIGHT
	}

	public static class TextBounds {
		public float width, height;
	}

	private final TextureRegion region;
	private final Map<Character, Integer> advances = new HashMap<Character, Integer>();
	private float lineHeight = 16;
	private final TextBounds bounds = new TextBounds();

	public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read(), "UTF-8"))) {
			for (String line; (line = reader.readLine()) != null;) {
				if (line.startsWith("common ")) lineHeight = value(line, "lineHeight");
				else if (line.startsWith("char ")) advances.put((char) value(line, "id"), value(line, "xadvance"));
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Error loading font file: " + fontFile, e);
		}
		region = new TextureRegion(new Texture(imageFile));
	}

	private static int value(String line, String key) {
		int start = line.indexOf(' ' + key + '=') + key.length() + 2, end = line.indexOf(' ', start);
		return Integer.parseInt(line.substring(start, end < 0 ? line.length() : end).trim());
	}

	private float lineWidth(CharSequence text, int start, int end) {
		float width = 0;
		for (int i = start; i < end; i++) {
			Integer advance = advances.get(text.charAt(i));
			width += advance != null ? advance : lineHeight / 2;
		}
		return width;
	}

	public TextBounds getMultiLineBounds(CharSequence text) {
		return getWrappedBounds(text, Float.MAX_VALUE);
	}

	public TextBounds getWrappedBounds(CharSequence text, float wrapWidth) {
		float width = 0;
		int lines = 0;
		for (int start = 0, end; start <= text.length(); start = end + 1) {
			end = text.toString().indexOf('\n', start);
			if (end < 0) end = text.length();
			float line = lineWidth(text, start, end);
			lines += Math.max(1, (int) Math.ceil(line / wrapWidth));
			width = Math.max(width, Math.min(line, wrapWidth));
		}
		bounds.width = width;
		bounds.height = lines * lineHeight;
		return bounds;
	}

	public TextBounds drawMultiLine(SpriteBatch batch, CharSequence text, float x, float y, float alignmentWidth, HAlignment alignment) {
		return getMultiLineBounds(text);
	}

	public TextBounds drawWrapped(SpriteBatch batch, CharSequence text, float x, float y, float wrapWidth, HAlignment alignment) {
		return getWrappedBounds(text, wrapWidth);
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public TextureRegion getRegion() {
		return region;
	}

	public void dispose() {
	}
}
