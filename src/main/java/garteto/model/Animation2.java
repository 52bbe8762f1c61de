/*
 * Builds an animation clip from XML attributes. The constructor reads the clip id, the name and
 * two optional points. Each frame element then goes through addFrame, and later attributes for
 * that frame go through updateLastFrame. The frame list is created lazily, so updateLastFrame
 * works only after at least one addFrame call.
 */
package garteto.model;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Animation2
{
  public String          clipId;
  public String          clipName;
  public ArrayList       frames;
  final XmlParser        parser;
  /**
   * Each coordinate stays Float.MIN_VALUE when its attribute is absent; a malformed value makes
   * Float.parseFloat throw.
   */
  public float           x1;
  public float           y1;
  public float           x2;
  public float           y2;

  public Animation2(XmlParser parser, Attributes attr)
  {
    this.parser = parser;
    this.x1 = Float.MIN_VALUE;
    this.y1 = Float.MIN_VALUE;
    this.x2 = Float.MIN_VALUE;
    this.y2 = Float.MIN_VALUE;

    this.clipId = attr.getValue("id");
    this.clipName = attr.getValue("name");
    String attrPoint1X = attr.getValue("point1X");
    String attrPoint2X = attr.getValue("point2X");
    String attrPoint1Y = attr.getValue("point1Y");
    String attrPoint2Y = attr.getValue("point2Y");
    if (attrPoint1X != null)
      this.x1 = Float.parseFloat(attr.getValue("point1X"));
    if (attrPoint1Y != null)
      this.y1 = Float.parseFloat(attr.getValue("point1Y"));
    if (attrPoint2X != null)
      this.x2 = Float.parseFloat(attr.getValue("point2X"));
    if (attrPoint2Y != null)
      this.y2 = Float.parseFloat(attr.getValue("point2Y"));
  }

  /**
   * The index, delay and framerate attributes must all be present and numeric, or parsing throws.
   */
  public void addFrame(Attributes attr)
  {
    if (this.frames == null)
      this.frames = new ArrayList();
    XmlElement f = new XmlElement(this.parser, Integer.parseInt(attr.getValue("index")), Float.parseFloat(attr.getValue("delay")), Float.parseFloat(attr.getValue("framerate")));

    this.frames.add(f);
  }

  public void updateLastFrame(Attributes attr)
  {
    XmlElement f = (XmlElement)this.frames.get(this.frames.size() - 1);
    f.addEntry(attr);
  }
}
