// Stands in for libGDX's ResolutionStrategy (FillResolutionStrategy): the stand-in graphics ignore it.
package garteto.graphics;

public class ViewportConfig {
}
