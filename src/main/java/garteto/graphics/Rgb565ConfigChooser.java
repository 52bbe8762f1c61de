package garteto.graphics;

/**
 * An EGL config chooser that selects a particular
 * 16 bit per pixel (<code>RGB_565</code>) framebuffer configuration.
 */
class Rgb565ConfigChooser extends ComponentConfigChooser {

    /**
     * Constructs an instance, optionally with a depth buffer.
     *
     * @param zBufferEnabled <code>true</code> to request a 16 bit depth buffer.
     */
    public Rgb565ConfigChooser(final boolean zBufferEnabled) {
        // The 4-bit values are replaced just below; only the depth size of 16 or 0 carries over
        // from here.
        super(4, 4, 4, 0, zBufferEnabled ? 16 : 0, 0);

        // These exact sizes are what findMatchingConfig compares against.
        redSize = 5;
        greenSize = 6;
        blueSize = 5;
    }
}
