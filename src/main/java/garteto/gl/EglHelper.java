/*
 * Manages one EGL display, config, context and window surface by hand. initialize must run first
 * to set the display, the config (chosen by settings.configChooser) and the context. createSurface
 * binds a window surface and makes it current, swapBuffers presents a frame, and destroy releases
 * the resources in reverse order.
 */
package garteto.gl;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

class EglHelper {
	EGLConfig config;
	EGLContext context;
	EGLDisplay display;
	EGL10 egl;
	final LoginDialog settings;
	EGLSurface surface;
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

	public EglHelper(LoginDialog settings) {
		this.settings = settings;
	}

	public void initialize() {
		egl = (EGL10) EGLContext.getEGL();
		display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

		int[] version = new int[2];
		egl.eglInitialize(display, version);

		config = settings.configChooser.chooseConfig(egl, display);
		// The attribute list requests client version 2, as ContextFactory does.
		int[] attribList = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
		context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribList);

		// surface starts null, so the first createSurface has no old surface to tear down.
		surface = null;
	}

	public GL createSurface(SurfaceHolder surfaceHolder) {
		// On repeated calls the old surface is unbound and destroyed before the new one is
		// created, so it is replaced rather than left behind.
		if (surface != null) {
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(display, surface);
		}

		surface = egl.eglCreateWindowSurface(display, config, surfaceHolder, null);
		egl.eglMakeCurrent(display, surface, surface, context);

		GL gl = context.getGL();
		// When settings.glWrapper is set, callers get its wrapped GL instead of the raw one.
		return settings.glWrapper != null ? settings.glWrapper.wrap(gl) : gl;
	}

	public boolean swapBuffers() {
		egl.eglSwapBuffers(display, surface);
		// Returns false only when the swap reports EGL_CONTEXT_LOST; every other error still
		// returns true.
		return egl.eglGetError() != EGL11.EGL_CONTEXT_LOST;
	}

	/**
	 * Unbinds before destroying the surface, then destroys the context, then terminates the
	 * display. Each field is set to null, so a second call does nothing.
	 */
	public void destroy() {
		if (surface != null) {
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(display, surface);

			surface = null;
		}

		if (context != null) {
			egl.eglDestroyContext(display, context);

			context = null;
		}

		if (display != null) {
			egl.eglTerminate(display);
			display = null;
		}
	}
}
