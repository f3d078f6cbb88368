// Stand-in for the 3D engine: a 3x4 affine matrix (rotation and translation); nothing is drawn.
package com.threed.jpct;

public class Matrix {
	final float[][] m = new float[3][4];

	public Matrix() {
		setIdentity();
	}

	public void setIdentity() {
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 4; j++) m[i][j] = i == j ? 1 : 0;
	}

	public void translate(float x, float y, float z) {
		m[0][3] += x;
		m[1][3] += y;
		m[2][3] += z;
	}

	/** Rotates by angle about axis 0 (x), 1 (y) or 2 (z), after what is already in the matrix. */
	void rotate(int axis, float angle) {
		int p = (axis + 1) % 3, q = (axis + 2) % 3;
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		for (int j = 0; j < 4; j++) {
			float a = m[p][j], b = m[q][j];
			m[p][j] = c * a - s * b;
			m[q][j] = s * a + c * b;
		}
	}

	SimpleVector apply(SimpleVector v) {
		float[] r = new float[3];
		for (int i = 0; i < 3; i++) r[i] = m[i][0] * v.x + m[i][1] * v.y + m[i][2] * v.z + m[i][3];
		return new SimpleVector(r[0], r[1], r[2]);
	}

	Matrix cloneMatrix() {
		Matrix c = new Matrix();
		for (int i = 0; i < 3; i++) c.m[i] = m[i].clone();
		return c;
	}
}
