/*
 * Runtime exception that carries a GL error code. The one-argument constructor takes its message
 * from GLU, or builds "Unknown error 0x" plus the hex code when GLU has none.
 */
package garteto.gl;

import android.opengl.GLU;

public class GLException extends RuntimeException {
	private final int errorCode;

	public GLException(int errorCode) {
		super(errorString(errorCode));
		this.errorCode = errorCode;
	}

	public GLException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	private static String errorString(int errorCode) {
		String msg = GLU.gluErrorString(errorCode);
		if (msg == null) {
			msg = "Unknown error 0x" + Integer.toHexString(errorCode);
		}
		return msg;
	}
}
