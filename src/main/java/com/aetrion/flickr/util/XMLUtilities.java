/*
 * Static helpers for reading values out of a DOM tree: direct child elements, the text of an
 * element, the first descendant with a tag name, and int and boolean attributes.
 */
package com.aetrion.flickr.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XMLUtilities {
    private XMLUtilities() {}

    /**
     * Keeps only direct children that are Element nodes, in document order. Text, comment and
     * other nodes are dropped.
     */
    public static Collection getChildElements(Node node) {
        List elements = new ArrayList();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                elements.add(child);
            }
        }
        return elements;
    }

    /**
     * Returns null for a null element or one with no children. Otherwise it returns only the first
     * child's data, which must be a Text node or the cast fails.
     */
    public static String getValue(Element element) {
        String value = null;
        if (element != null) {
            Node child = element.getFirstChild();
            if (child != null) {
                value = ((Text) child).getData();
            }
        }
        return value;
    }

    public static Element getChild(Element element, String tagName) {
        // getElementsByTagName searches all descendants, not only direct children, so this returns
        // the first match in document order, or null when there is none.
        return (Element) element.getElementsByTagName(tagName).item(0);
    }

    public static String getChildValue(Element element, String tagName) {
        // Returns null when the tag is absent, because getValue accepts a null element.
        return getValue(getChild(element, tagName));
    }

    public static int getIntAttribute(Element element, String name) {
        String value = element.getAttribute(name);
        // A missing attribute comes back from DOM as an empty string and becomes 0. A non-numeric
        // value throws NumberFormatException.
        return ((value == null) || (value.length() <= 0) ? 0 : Integer.parseInt(value));
    }
    public static boolean getBooleanAttribute(Element element, String name) {
        String value = element.getAttribute(name);
        // null or "0" gives false and "1" gives true. Any other value goes through Boolean, so
        // "TRUE" gives true while "yes" or a missing attribute ("") gives false.
        return !((value == null) || "0".equals(value)) ? (!"1".equals(value) ? new Boolean(value).booleanValue() : true) : false;
    }
}
