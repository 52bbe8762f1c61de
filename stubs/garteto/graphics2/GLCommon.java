// Stands in for libGDX's GLCommon: a GL that does nothing (glReadPixels leaves the buffer zeroed).
package garteto.graphics2;

import java.nio.Buffer;

public interface GLCommon {
	default void glClear(int mask) {}
	default void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {}
}
