// Stands in for libGDX's Texture.TextureWrap.
package garteto.graphics;

public enum TextureWrap {
	MirroredRepeat, ClampToEdge, Repeat
}
