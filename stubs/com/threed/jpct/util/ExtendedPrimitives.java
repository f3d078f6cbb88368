// Stand-in for the 3D engine's utilities: builds a box of 12 triangles, each face mapped 0..1.
package com.threed.jpct.util;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class ExtendedPrimitives {
	/** A box centred on the origin whose edges are size.x, size.y and size.z long; normals face outwards. */
	public static Object3D createBox(SimpleVector size) {
		Object3D box = new Object3D(12);
		float[] h = {size.x / 2, size.y / 2, size.z / 2};
		for (int a = 0; a < 3; a++)
			for (int s = -1; s <= 1; s += 2) {
				int u = (a + 1) % 3, v = (a + 2) % 3;
				SimpleVector[] c = new SimpleVector[4]; // corners (-1,-1), (1,-1), (1,1), (-1,1) in (u,v)
				for (int k = 0; k < 4; k++) {
					float[] p = new float[3];
					p[a] = s * h[a];
					p[u] = (k == 1 || k == 2 ? 1 : -1) * h[u];
					p[v] = (k >= 2 ? 1 : -1) * h[v];
					c[k] = new SimpleVector(p[0], p[1], p[2]);
				}
				int[][] tris = s > 0 ? new int[][] {{0, 1, 2}, {0, 2, 3}} : new int[][] {{0, 2, 1}, {0, 3, 2}};
				for (int[] t : tris)
					box.addTriangle(c[t[0]], uvU(t[0]), uvV(t[0]), c[t[1]], uvU(t[1]), uvV(t[1]), c[t[2]], uvU(t[2]), uvV(t[2]), 0);
			}
		return box;
	}

	private static float uvU(int k) {
		return k == 1 || k == 2 ? 1 : 0;
	}

	private static float uvV(int k) {
		return k >= 2 ? 1 : 0;
	}
}
