// Stand-in for the 3D engine: a scene keeping its objects and camera; rendering does nothing.
package com.threed.jpct;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class World {
	public static final int FOGGING_DISABLED = 0;
	private final List<Object3D> objects = new CopyOnWriteArrayList<>();
	private final Camera camera = new Camera();

	public static void setDefaultThread(Thread t) {
	}

	public void addObject(Object3D o) {
		objects.add(o);
	}

	public void removeObject(Object3D o) {
		objects.remove(o);
	}

	public void removeAllObjects() {
		objects.clear();
	}

	public List<Object3D> getObjects() {
		return objects;
	}

	public Camera getCamera() {
		return camera;
	}

	/** The world's camera takes the place, orientation and FOV of the given one. */
	public void setCameraTo(Camera c) {
		camera.setPosition(c.getPosition());
		camera.setOrientation(c.getDirection(), c.getUpVector());
		camera.setFOV(c.getFOV());
	}

	public void setAmbientLight(int r, int g, int b) {
	}

	public void setFogging(int mode) {
	}

	public void buildAllObjects() {
	}

	public void renderScene(FrameBuffer fb) {
	}

	public void draw(FrameBuffer fb) {
	}
}
