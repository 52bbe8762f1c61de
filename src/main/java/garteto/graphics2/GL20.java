/*
 * Programmable-pipeline calls. The interface extends GLCommon but not GL10, so it has no matrix or
 * client-state calls, and vertex data goes through attribute pointers. It covers shaders and
 * programs, vertex attributes, uniforms, buffer objects, framebuffers and renderbuffers. Under
 * OpenGL ES 2.0 a shader is created, given source, compiled and checked with glGetShaderiv. It is
 * then attached to a program that is linked, checked with glGetProgramiv and made current with
 * glUseProgram before uniforms are set.
 */
package garteto.graphics2;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public interface GL20 extends GLCommon
{

    public abstract void glAttachShader(int program, int shader);

    public abstract void glBindBuffer(int target, int buffer);

    public abstract void glBindFramebuffer(int target, int framebuffer);

    public abstract void glBindRenderbuffer(int target, int renderbuffer);

    public abstract void glBufferData(int target, int size, Buffer data, int usage);

    public abstract void glBufferSubData(int target, int offset, int size, Buffer data);

    public abstract int glCheckFramebufferStatus(int target);

    public abstract void glCompileShader(int shader);

    public abstract int glCreateProgram();

    public abstract int glCreateShader(int type);

    public abstract void glDeleteBuffers(int n, IntBuffer buffers);

    public abstract void glDeleteFramebuffers(int n, IntBuffer framebuffers);

    public abstract void glDeleteProgram(int program);

    public abstract void glDeleteRenderbuffers(int n, IntBuffer renderbuffers);

    public abstract void glDeleteShader(int shader);

    public abstract void glDisableVertexAttribArray(int index);

    public abstract void glDrawElements(int mode, int count, int type, int indices);

    public abstract void glEnableVertexAttribArray(int index);

    public abstract void glFramebufferRenderbuffer(int target, int attachment, int renderbufferTarget, int renderbuffer);

    public abstract void glFramebufferTexture2D(int target, int attachment, int textureTarget, int texture, int level);

    public abstract void glGenBuffers(int n, IntBuffer buffers);

    public abstract void glGenFramebuffers(int n, IntBuffer framebuffers);

    public abstract void glGenRenderbuffers(int n, IntBuffer renderbuffers);

    /**
     * Under OpenGL ES this returns -1 when the name is not an active attribute of the linked
     * program.
     */
    public abstract int glGetAttribLocation(int program, String name);

    public abstract String glGetProgramInfoLog(int program);

    public abstract void glGetProgramiv(int program, int pname, IntBuffer params);

    public abstract String glGetShaderInfoLog(int shader);

    public abstract void glGetShaderiv(int shader, int pname, IntBuffer params);

    /**
     * Likewise, this returns -1 for a name that is not an active uniform.
     */
    public abstract int glGetUniformLocation(int program, String name);

    public abstract void glLinkProgram(int program);

    public abstract void glRenderbufferStorage(int target, int internalFormat, int width, int height);

    public abstract void glShaderSource(int shader, String source);

    public abstract void glUniform1i(int location, int value);

    /**
     * Reads count 4x4 matrices, 16 floats each, from value.
     */
    public abstract void glUniformMatrix4fv(int location, int count, boolean transpose, FloatBuffer value);

    public abstract void glUseProgram(int program);

    /**
     * offset is a byte offset into the buffer bound as the array buffer, not a client pointer.
     */
    public abstract void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, int offset);
}
