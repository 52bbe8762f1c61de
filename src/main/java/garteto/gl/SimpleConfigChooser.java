/*
 * Chooses an EGL config in two stages. A fixed static configSpec asks EGL for candidates with at
 * least 4 bits each of red, green and blue and renderable type renderableType. findMatchingConfig
 * then returns the first candidate whose depth and stencil meet the requested minimums and whose
 * color and alpha sizes match exactly. Unlike BaseConfigChooser, this class returns null when
 * nothing matches instead of throwing.
 */
package garteto.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class SimpleConfigChooser implements GLSurfaceView.EGLConfigChooser {
	protected int alphaSize;
	protected int blueSize;
	protected int depthSize;
	protected int greenSize;
	protected int redSize;
	protected int stencilSize;
	private static int renderableType = 4;
	/**
	 * Static and shared by all instances. The constructor's sizes never enter this spec; they are
	 * applied only afterward in findMatchingConfig.
	 */
	private static int[] configSpec = { EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4,
			EGL10.EGL_RENDERABLE_TYPE, renderableType, EGL10.EGL_NONE };

	private int[] value = new int[1];

	public SimpleConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
		this.redSize = redSize;
		this.greenSize = greenSize;
		this.blueSize = blueSize;
		this.alphaSize = alphaSize;
		this.depthSize = depthSize;
		this.stencilSize = stencilSize;
	}

	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] numConfig = new int[1];
		egl.eglChooseConfig(display, configSpec, null, 0, numConfig);
		int numConfigs = numConfig[0];

		if (numConfigs <= 0) {
			throw new IllegalArgumentException("No configs match configSpec");
		} else {
			EGLConfig[] configs = new EGLConfig[numConfigs];
			egl.eglChooseConfig(display, configSpec, configs, numConfigs, numConfig);
			return findMatchingConfig(egl, display, configs);
		}
	}

	/**
	 * Reads depth and stencil first, as minimums, and fetches colors only for configs that pass.
	 * Asking for 5,6,5,0 with depth 16 accepts a 5,6,5,0 config with depth 24 but rejects 8,8,8,0
	 * at any depth. Candidates are checked in EGL's order.
	 */
	public EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
		for (EGLConfig config : configs) {
			int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
			int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);

			if ((d >= depthSize) && (s >= stencilSize)) {
				int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
				int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
				int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
				int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);

				if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
					return config;
				}
			}
		}

		return null;
	}

	private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
		// A failed read gives the caller's default of 0, so an unreadable depth satisfies only a
		// requested depth of 0.
		return (egl.eglGetConfigAttrib(display, config, attribute, value)) ? value[0] : defaultValue;
	}
}
