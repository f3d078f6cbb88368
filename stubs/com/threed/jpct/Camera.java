// Stand-in for the 3D engine: a camera keeping position, view direction, up vector and field of view.
package com.threed.jpct;

public class Camera {
	final SimpleVector position = new SimpleVector(), direction = new SimpleVector(0, 0, 1),
			up = new SimpleVector(0, -1, 0);
	/** Tangent-like: the screen width spans fov units at depth 1. */
	float fov = 1.25f;

	public void setPosition(SimpleVector v) {
		position.set(v);
	}

	public void setPosition(float x, float y, float z) {
		position.set(x, y, z);
	}

	public SimpleVector getPosition() {
		return new SimpleVector(position);
	}

	public void getPosition(SimpleVector out) {
		out.set(position);
	}

	public void setOrientation(SimpleVector dir, SimpleVector upVector) {
		direction.set(dir.normalize());
		up.set(upVector.normalize());
	}

	public SimpleVector getDirection() {
		return new SimpleVector(direction);
	}

	public SimpleVector getUpVector() {
		return new SimpleVector(up);
	}

	public void setFOV(float fov) {
		this.fov = fov;
	}

	public float getFOV() {
		return fov;
	}
}
