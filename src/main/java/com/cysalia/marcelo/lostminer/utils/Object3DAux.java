package com.cysalia.marcelo.lostminer.utils;

import com.threed.jpct.Object3D;

import java.util.ArrayList;

/**
 * Engine objects built once and shared between worlds (models that others clone); free() lets
 * them go when the renderer is destroyed.
 */
public class Object3DAux {
	private static final ArrayList<Object3D> guardados = new ArrayList<Object3D>();

	/**
	 * Package-private, so only this package can register objects.
	 */
	static synchronized void guarda(Object3D o) {
		guardados.add(o);
	}

	public static synchronized void free() {
		// The list is emptied after clearing, so a second free() does nothing.
		for (int k = 0; k < guardados.size(); k++) guardados.get(k).clearObject();
		guardados.clear();
	}
}
