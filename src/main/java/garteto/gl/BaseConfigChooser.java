/*
 * Base for EGL config selection. chooseConfig fetches every config that matches configSpec and
 * hands the array to selectConfig. It throws IllegalArgumentException when no config matches or
 * when selectConfig returns null.
 */
package garteto.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract class BaseConfigChooser implements GLSurfaceView.EGLConfigChooser {
	protected int[] configSpec;

	public BaseConfigChooser(int[] configSpec) {
		this.configSpec = configSpec;
	}

	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] numConfig = new int[1];
		// This first call passes a null array only to learn how many configs match, which sizes
		// the array for the second call.
		egl.eglChooseConfig(display, configSpec, null, 0, numConfig);
		int numConfigs = numConfig[0];

		if (numConfigs <= 0) {
			throw new IllegalArgumentException("No configs match configSpec");
		} else {
			EGLConfig[] configs = new EGLConfig[numConfigs];
			egl.eglChooseConfig(display, configSpec, configs, numConfigs, numConfig);
			EGLConfig config = selectConfig(egl, display, configs);
			if (config == null) {
				throw new IllegalArgumentException("No config chosen");
			} else {
				return config;
			}
		}
	}

	abstract EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs);
}
