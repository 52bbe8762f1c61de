/*
 * EGL treats the requested sizes as minimums when matching. From those matches, selectConfig picks
 * the config whose six sizes are nearest the requested ones.
 */
package garteto.gl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class ClosestConfigChooser extends BaseConfigChooser {
	protected int alphaSize;
	protected int blueSize;
	protected int depthSize;
	protected int greenSize;
	protected int redSize;
	protected int stencilSize;
	/**
	 * Scratch array shared by every attribute query on this instance, so concurrent calls on one
	 * instance would overwrite each other's results.
	 */
	private int[] tmp = new int[1];

	public ClosestConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize,
			int stencilSize) {
		super(new int[] { EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize, EGL10.EGL_BLUE_SIZE, blueSize,
				EGL10.EGL_ALPHA_SIZE, alphaSize, EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize,
				EGL10.EGL_NONE });

		this.redSize = redSize;
		this.greenSize = greenSize;
		this.blueSize = blueSize;
		this.alphaSize = alphaSize;
		this.depthSize = depthSize;
		this.stencilSize = stencilSize;
	}

	@Override
	public EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
		// Because the search starts at 1000, a config whose total difference is 1000 or more is
		// never chosen. If none scores lower, best stays null and chooseConfig throws.
		int minTotalDiff = 1000;
		EGLConfig best = null;

		for (EGLConfig config : configs) {
			int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
			int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
			int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
			int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
			int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
			int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);

			// Sum of absolute bit differences. For example, asking for 8,8,8,8,16,0 and finding
			// 8,8,8,8,24,8 gives 0+0+0+0+8+8 = 16.
			int totalDiff = Math.abs(r - redSize) + Math.abs(g - greenSize) + Math.abs(b - blueSize)
					+ Math.abs(a - alphaSize) + Math.abs(d - depthSize) + Math.abs(s - stencilSize);

			// Ties keep the earlier config, because only a strictly smaller total replaces best.
			if (totalDiff < minTotalDiff) {
				minTotalDiff = totalDiff;
				best = config;
			}
		}

		return best;
	}

	private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
		// An attribute that cannot be read counts as defaultValue, which every caller here sets to
		// 0.
		return (egl.eglGetConfigAttrib(display, config, attribute, tmp)) ? tmp[0] : defaultValue;
	}
}
