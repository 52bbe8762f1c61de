/*
 * Builds Animation2 objects from SAX callbacks. startElement creates a new current animation, and
 * the two child methods forward attributes to it. The child methods must come after startElement
 * and before clearCurrent, since they dereference current. findElement searches the collected
 * animations by clipId.
 */
package garteto.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;

public class XmlParser
{

	private ArrayList elements;
	private Animation2 current;

	public XmlParser()
	{
		elements = new ArrayList();
	}
	public void startElement(Attributes attributes)
	{
		current = new Animation2(this,attributes);
		elements.add(current);
	}

	public void addChildAttributes(Attributes attributes)
	{
		current.addFrame(attributes);
	}

	public void addChildValue(Attributes attributes)
	{
		current.updateLastFrame(attributes);
	}

	public void clearCurrent()
	{
		current = null;
	}

	public Animation2 findElement(String s)
	{
		Iterator iterator = elements.iterator();

		Animation2 tmp = null;

		while(iterator.hasNext())
		{
			tmp = (Animation2)iterator.next();
			// Returns the first match in insertion order, or null when no clipId matches.
			if(tmp.clipId.equals(s)) return tmp;
		}

		return null;

	}

}
