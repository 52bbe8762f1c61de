/*
 * Adds a selection flag, a sort order and a second slot to a cage item.
 */
package garteto.model;

public class ExtendedItem
  extends CageItem
{
  public boolean selected;
  public int sortOrder;
  public int slot2;
}
