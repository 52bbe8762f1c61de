/*
 * Creates and destroys the context GLSurfaceView renders with. It logs this as an OpenGL ES 2.0
 * context and passes contextClientVersion with value 2 in the attribute list. EGL errors are
 * checked before and after creation through PhotosResponseCallback.checkEglError.
 */
package garteto.gl;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class ContextFactory implements GLSurfaceView.EGLContextFactory {
	private static int contextClientVersion = 12440;

	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
		Log.w(PhotosResponseCallback.TAG, "creating OpenGL ES 2.0 context");
		PhotosResponseCallback.checkEglError("Before eglCreateContext", egl);
		int[] attributes = { contextClientVersion, 2, EGL10.EGL_NONE };

		// EGL_NO_CONTEXT means the new context shares textures and buffers with no other context.
		EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attributes);
		PhotosResponseCallback.checkEglError("After eglCreateContext", egl);
		return context;
	}

	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		egl.eglDestroyContext(display, context);
	}
}
