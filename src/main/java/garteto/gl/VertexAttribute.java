/*
 * Describes one attribute of a Mesh: component count, GL type, stride and a source Buffer.
 * allocate has the owner convert the source into a ByteBuffer, and release drops that buffer.
 */
package garteto.gl;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class VertexAttribute {
	public ByteBuffer buffer;
	final Mesh owner;
	public int size;
	public int stride;
	public Buffer source;
	public int type;

	public VertexAttribute(Mesh owner, int size, int type, int stride, Buffer source) {
		this.owner = owner;
		this.size = size;
		this.type = type;
		this.stride = stride;
		this.source = source;
	}

	/**
	 * Bytes per component for the listed GLES types; any other type returns 0.
	 */
	public int sizeOfType(int type) {
		byte size = 0;
		switch (type) {
		case GLES20.GL_BYTE:
			size = 1;
			break;
		case GLES20.GL_UNSIGNED_BYTE:
			size = 1;
			break;
		case GLES20.GL_SHORT:
			size = 2;
			break;
		case GLES20.GL_FLOAT:
			size = 4;
			break;
		case GLES20.GL_FIXED:
			size = 4;
		}
		return size;
	}

	public int getStride() {
		// A stride of 0 or less means tightly packed data: for example, 3 GL_FLOAT components give
		// 4*3 = 12 bytes.
		return stride > 0 ? stride : sizeOfType(type) * size;
	}

	public void allocate() {
		buffer = owner.toByteBuffer(-1, source);
	}

	public void release() {
		buffer = null;
	}
}
