package garteto.picasa;

import com.google.api.client.xml.XmlNamespaceDictionary;

public class NamespaceDictionary {
	public static final XmlNamespaceDictionary defaultDictionary = new XmlNamespaceDictionary();

	static {
		defaultDictionary.addNamespace("", "http://www.w3.org/2005/Atom");
		defaultDictionary.addNamespace("atom", "http://www.w3.org/2005/Atom");
		defaultDictionary.addNamespace("gphoto", "http://schemas.google.com/photos/2007");
		defaultDictionary.addNamespace("media", "http://search.yahoo.com/mrss/");
		defaultDictionary.addNamespace("openSearch", "http://a9.com/-/spec/opensearch/1.1/");
		defaultDictionary.addNamespace("xml", "http://www.w3.org/XML/1998/namespace");
	}
}
