/*
 * Turns a frame action's name and target frame string into numeric codes.
 */
package garteto.model;

public class FrameAction
{
  // 1 = stop, 2 = play, 3 = gotoAndPlay, 4 = gotoAndStop
  public int                    action;
  public int                    frame;
  final XmlParser               parser;

  public FrameAction(XmlParser parser, String name, String indexStr)
  {
    this.parser = parser;
    // An unknown or null name leaves action at 0, and a null index string leaves frame at 0.
    if (name != null)
      if (name.equals("stop"))
        this.action = 1;
      else if (name.equals("play"))
        this.action = 2;
      else if (name.equals("gotoAndPlay"))
        this.action = 3;
      else if (name.equals("gotoAndStop")) {
        this.action = 4;
      }
    if (indexStr != null)
      this.frame = Integer.parseInt(indexStr);
  }
}
