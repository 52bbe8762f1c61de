package garteto.loader;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.badlogic.gdx.utils.GdxRuntimeException;

import garteto.core.FileType;
import garteto.core.Gdx;
import garteto.model.XmlParser;

public class XmlLoader {
	static void parse(String path, FileType type, DefaultHandler handler) {
		try (InputStream in = Gdx.files.getFileHandle(path, type).read()) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
		} catch (Exception e) {
			throw new GdxRuntimeException("Error parsing " + path, e);
		}
	}

	public void load(String path, final XmlParser target, FileType type) {
		parse(path, type, new DefaultHandler() {
			int depth;

			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				depth++;
				if (depth == 2) target.startElement(attributes);
				else if (depth == 3) target.addChildAttributes(attributes);
				else if (depth == 4) target.addChildValue(attributes);
			}

			@Override
			public void endElement(String uri, String localName, String qName) {
				if (depth == 2) target.clearCurrent();
				depth--;
			}
		});
	}
}
