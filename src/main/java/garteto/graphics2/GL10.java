/*
 * Fixed-function calls on top of GLCommon: matrix mode and loading, client-state arrays, and
 * vertex, colour, normal and texture-coordinate pointers read from client-side Buffers.
 */
package garteto.graphics2;

import java.nio.Buffer;

public interface GL10 extends GLCommon
{

    public abstract void glClientActiveTexture(int texture);

    public abstract void glNormalPointer(int type, int stride, Buffer pointer);

    /**
     * Reads the 16 matrix values starting at index offset of the array.
     */
    public abstract void glLoadMatrixf(float matrix[], int offset);

    public abstract void glDisableClientState(int array);

    public abstract void glColorPointer(int size, int type, int stride, Buffer pointer);

    public abstract void glEnableClientState(int array);

    public abstract void glTexCoordPointer(int size, int type, int stride, Buffer pointer);

    public abstract void glMatrixMode(int mode);

    public abstract void glVertexPointer(int size, int type, int stride, Buffer pointer);
}
