// Stand-in for the 3D engine: a plain vector holding its three values; nothing is drawn.
package com.threed.jpct;

public class SimpleVector implements java.io.Serializable {
	public float x, y, z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * This copy constructor and calcSub, calcCross, calcDot and normalize are package-private
	 * here, unlike jPCT, where they are public.
	 */
	SimpleVector(SimpleVector v) {
		this(v.x, v.y, v.z);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(SimpleVector v) {
		set(v.x, v.y, v.z);
	}

	SimpleVector calcSub(SimpleVector v) {
		return new SimpleVector(x - v.x, y - v.y, z - v.z);
	}

	SimpleVector calcCross(SimpleVector v) {
		return new SimpleVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	float calcDot(SimpleVector v) {
		return x * v.x + y * v.y + z * v.z;
	}

	SimpleVector normalize() {
		float l = (float) Math.sqrt(calcDot(this));
		return l == 0 ? new SimpleVector(this) : new SimpleVector(x / l, y / l, z / l);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
