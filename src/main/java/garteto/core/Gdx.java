package garteto.core;

import garteto.graphics2.GLCommon;

public class Gdx {
	public static Logger app;
	public static Graphics graphics;
	public static AudioFactory audio;
	public static Input input;
	public static Files files;
	public static GLCommon gl;
}
