package garteto.loader;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import garteto.core.FileType;
import garteto.ui.AnimalActor;

public class AssetLoader {
	public void load(String path, final AnimalActor actor, FileType type) {
		XmlLoader.parse(path, type, new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				if (attributes.getValue("footX") != null) actor.parseFoot(attributes);
				else if (attributes.getValue("name") != null) actor.parseAnimation(attributes);
			}
		});
	}
}
