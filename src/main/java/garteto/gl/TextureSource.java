/*
 * Supplies the Tile at grid position x, y when asked.
 */
package garteto.gl;

public interface TextureSource {
	public Tile getTile(int x, int y);
}
