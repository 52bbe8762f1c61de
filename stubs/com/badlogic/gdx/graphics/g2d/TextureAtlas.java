// Stands in for libGDX's TextureAtlas: reads the .pack text for region names and sizes; a missing name gets a fabricated region.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import garteto.files.FileHandle;
import garteto.graphics.Texture;

public class TextureAtlas {
	private final ArrayList<AtlasRegion> regions = new ArrayList<AtlasRegion>();

	public TextureAtlas(FileHandle packFile) {
		String dir = packFile.path().substring(0, packFile.path().lastIndexOf('/') + 1);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(packFile.read(), "UTF-8"))) {
			Texture page = null;
			AtlasRegion region = null;
			for (String line; (line = reader.readLine()) != null;) {
				int colon = line.indexOf(':');
				if (line.trim().length() == 0) page = null;
				else if (page == null) page = new Texture(new FileHandle(dir + line.trim(), packFile.type(), packFile.assets));
				else if (colon < 0) regions.add(region = new AtlasRegion(page, line.trim()));
				else if (region != null) {
					String[] v = line.substring(colon + 1).split(",");
					switch (line.substring(0, colon).trim()) {
					case "xy": region.regionX = num(v, 0); region.regionY = num(v, 1); break;
					case "size": region.regionWidth = region.packedWidth = region.originalWidth = num(v, 0); region.regionHeight = region.packedHeight = region.originalHeight = num(v, 1); break;
					case "orig": region.originalWidth = num(v, 0); region.originalHeight = num(v, 1); break;
					case "offset": region.offsetX = num(v, 0); region.offsetY = num(v, 1); break;
					case "index": region.index = num(v, 0); break;
					}
				}
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading pack file: " + packFile, e);
		}
	}

	private static int num(String[] values, int i) {
		return Integer.parseInt(values[i].trim());
	}

	public AtlasRegion findRegion(String name) {
		for (AtlasRegion region : regions) if (region.name.equals(name)) return region;
		return new AtlasRegion(new Texture(64, 64), name);
	}

	public ArrayList findRegions(String name) {
		ArrayList<AtlasRegion> found = new ArrayList<AtlasRegion>();
		for (AtlasRegion region : regions) if (region.name.equals(name)) found.add(region);
		if (found.isEmpty()) found.add(findRegion(name));
		found.sort((a, b) -> a.index - b.index);
		return found;
	}

	public List getRegions() {
		return new ArrayList<AtlasRegion>(regions);
	}

	public void dispose() {
	}

	public static class AtlasRegion extends TextureRegion {
		public int index = -1;
		public String name;
		public float offsetX, offsetY;
		public int packedWidth, packedHeight, originalWidth, originalHeight;

		public AtlasRegion(Texture texture, String name) {
			super(texture);
			this.name = name;
			packedWidth = originalWidth = regionWidth;
			packedHeight = originalHeight = regionHeight;
		}
	}
}
