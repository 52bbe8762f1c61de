/*
 * Names an asset and its path, with a flag for whether it is ready.
 */
package garteto.model;

public class Asset
{
  public String assetName;
  public String assetPath;
  public boolean ready;
}
