// Stand-in for the 3D engine: a named per-vertex data array for shaders; nothing is uploaded.
package com.threed.jpct;

public class VertexAttributes {
	final String name;
	final float[] data;

	public VertexAttributes(String name, float[] data, int type) {
		this.name = name;
		this.data = data;
	}

	public void setDynamic(boolean dynamic) {
	}
}
