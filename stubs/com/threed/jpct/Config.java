// Stand-in for the 3D engine: its settings, held as plain values.
package com.threed.jpct;

public class Config {
	public static int glDebugLevel, maxLights = 8, maxTextureLayers = 4, maxPolysVisible = 4096, farPlane = 1000;
	public static boolean skipDefaultShaders, useVBO, glUseIgnorantBlits;
	public static float glTransparencyMul = 0.06f, glTransparencyOffset = 0.1f;
}
