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

	/** Copies new values in, from start on. */
	public void update(float[] values, int start) {
		System.arraycopy(values, 0, data, start, Math.min(values.length, data.length - start));
	}
}
