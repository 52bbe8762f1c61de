/*
 * Adds buffer objects to GL10: generating, binding, filling, updating and deleting them. It also
 * adds overloads of the pointer calls and glDrawElements that take an int offset into the bound
 * buffer instead of a client Buffer.
 */
package garteto.graphics2;

import java.nio.Buffer;
import java.nio.IntBuffer;

public interface GL11 extends GL10
{

    public abstract void glBindBuffer(int target, int buffer);

    public abstract void glNormalPointer(int type, int stride, int offset);

    public abstract void glColorPointer(int size, int type, int stride, int offset);

    public abstract void glBufferSubData(int target, int offset, int size, Buffer data);

    /**
     * size is in bytes, as in OpenGL ES.
     */
    public abstract void glBufferData(int target, int size, Buffer data, int usage);

    public abstract void glDeleteBuffers(int n, IntBuffer buffers);

    public abstract void glDrawElements(int mode, int count, int type, int indices);

    public abstract void glGenBuffers(int n, IntBuffer buffers);

    public abstract void glTexCoordPointer(int size, int type, int stride, int offset);

    public abstract void glVertexPointer(int size, int type, int stride, int offset);
}
