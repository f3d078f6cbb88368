// Stand-in for the 3D engine: pinhole projection between screen pixels and camera/world space.
package com.threed.jpct;

public class Interact2D {
	/** Pixels per unit of x/z: the screen width covers fov units at depth 1. */
	private static float scale(Camera cam, FrameBuffer fb) {
		return fb.getWidth() / cam.getFOV();
	}

	/** The camera-space point at depth z that shows at pixel (x, y). */
	public static SimpleVector reproject2D3D(Camera cam, FrameBuffer fb, float x, float y, float z) {
		float s = scale(cam, fb);
		return new SimpleVector((x - fb.getWidth() / 2f) * z / s, (y - fb.getHeight() / 2f) * z / s, z);
	}

	/** The pixel a world point shows at (z holds its depth), or null when it is behind the camera. */
	public static SimpleVector project3D2D(Camera cam, FrameBuffer fb, SimpleVector v) {
		SimpleVector d = v.calcSub(cam.position), down = new SimpleVector(-cam.up.x, -cam.up.y, -cam.up.z);
		float z = d.calcDot(cam.direction);
		if (z <= 0) return null;
		float s = scale(cam, fb);
		return new SimpleVector(fb.getWidth() / 2f + d.calcDot(down.calcCross(cam.direction)) / z * s,
				fb.getHeight() / 2f + d.calcDot(down) / z * s, z);
	}
}
