/*
 * Picks an EGL framebuffer configuration in two stages: it asks EGL for every config that matches
 * the fixed static attribute list, then scans those configs for the first one that meets the sizes
 * held in the instance fields. Depth and stencil only need to reach the requested minimums, while
 * red, green, blue and alpha must match exactly. The size fields are protected so that a subclass
 * constructor can replace them after calling super. Every attribute lookup reuses one scratch
 * array, attribValue.
 */
package garteto.graphics;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class RgbaConfigChooser implements GLSurfaceView.EGLConfigChooser {
    protected int redSize;
    protected int greenSize;
    protected int blueSize;
    protected int alphaSize;
    protected int depthSize;
    protected int stencilSize;

    /**
     * Used inside configSpec, so it must be declared above it for the static initialiser to read a
     * set value.
     */
    private static int renderableType = 4;//EGL14.EGL_OPENGL_ES2_BIT
    private int[] attribValue = new int[1];

    public RgbaConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
        this.depthSize = depthSize;
        this.stencilSize = stencilSize;
    }

    /**
     * Static attribute list terminated by EGL_NONE; it does not depend on the instance size
     * fields, which are checked only afterwards in findMatchingConfig.
     */
    private static int[] configSpec = new int[]{12324, 4, 12323, 4, 12322, 4,
            12352, renderableType,
            EGL10.EGL_NONE};

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

        int[] num_config = new int[1];
        // The first call passes a null array, so it only counts the matching configs; the second
        // call fills an array of exactly that size.
        egl.eglChooseConfig(display, configSpec, (EGLConfig[]) null, 0, num_config);

        int numConfigs = num_config[0];

        if (numConfigs <= 0) {
            throw new IllegalArgumentException(
                    "No configs match configSpec");
        }

        EGLConfig[] configs = new EGLConfig[numConfigs];
        egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config);


        // May return null when no listed config matches the colour sizes exactly.
        return findMatchingConfig(egl, display, configs);


    }

    public EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
            // Example: with depthSize 16, a 5/6/5/0 config that has a 24 bit depth and an 8 bit
            // stencil passes both checks, but an 8/8/8/8 config fails the exact colour test.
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

        // If the query fails, the default of 0 is used, so that config can pass the depth or
        // stencil test only when the requested size is 0.
        if (egl.eglGetConfigAttrib(display, config, attribute, attribValue)) {
            return attribValue[0];
        }
        return defaultValue;
    }
}
