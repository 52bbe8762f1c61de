// Stands in for libGDX's AndroidApplicationConfiguration: plain settings the stand-in backend ignores.
package com.badlogic.gdx.backends.android;

import garteto.graphics.ViewportConfig;

public class AndroidApplicationConfiguration {
	public boolean useGL20 = false;
	public boolean useAccelerometer = true;
	public boolean useCompass = true;
	public boolean useWakelock = false;
	public ViewportConfig resolutionStrategy = new ViewportConfig();
}
