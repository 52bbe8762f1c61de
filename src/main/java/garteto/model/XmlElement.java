/*
 * Collects FrameAction entries for one element, built from the SAX attributes "name" and "index",
 * along with the element's index and x/y scale.
 */
package garteto.model;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class XmlElement
{
	final XmlParser owner;
	public int index;
	public ArrayList attributeEntries;
	public float scaleY;
	public float scaleX;

	public XmlElement(XmlParser xmlparser, int i, float f, float f1)
	{
		owner = xmlparser;
		index = i;
		scaleX = f;
		scaleY = f1;
	}

	public void addEntry(Attributes attributes)
	{
		// The list is created lazily, so attributeEntries stays null until the first addEntry.
		if(attributeEntries == null)
		{
			attributeEntries = new ArrayList();
		}
		FrameAction frameaction = new FrameAction(owner, attributes.getValue("name"), attributes.getValue("index"));

		attributeEntries.add(frameaction);
	}

	

}
