package garteto.loader;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.taldetor.android.birdland.wallpaper.WallpaperGameScene;
import com.taldetor.android.birdland.wallpaper.WallpaperScreen;

import garteto.core.FileType;

public class CageDataLoader {
	public void load(String path, FileType type, final WallpaperScreen screen, final WallpaperGameScene scene) {
		XmlLoader.parse(path, type, new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				if (qName.equals("path")) {
					scene.packFolder = attributes.getValue("image");
					scene.specieFolder = attributes.getValue("xml");
				} else if (qName.equals("theme")) screen.loadThemeFromXml(attributes);
				else if (qName.equals("item")) screen.addItemFromXml(attributes);
				else if (qName.equals("bird")) screen.addBirdFromXml(attributes);
			}
		});
	}
}
