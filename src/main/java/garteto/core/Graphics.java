package garteto.core;

import garteto.graphics2.GLCommon;

public interface Graphics {
	int getWidth();
	int getHeight();
	float getDeltaTime();
	int getFramesPerSecond();
	GLCommon getGL10();
	GLCommon getGL20();
}
