package com.cysalia.marcelo.lostminer.chunk;

import com.threed.jpct.Object3D;

/**
 * A slot of the visible window: chunk (i, j), the mesh CreationThread2 builds for it, the mesh it
 * replaces (prev_obj) and the pool ids of its plants. Status: 0 waiting, 1 building, 2 built, -1
 * released.
 */
public class ChunkEnvelope {
	public int i, j;
	public Object3D obj, prev_obj;
	public int[][] plants_id;
	private int estado = 0;
	private boolean noMundo = false;

	public ChunkEnvelope(int[] pos) {
		i = pos[0];
		j = pos[1];
	}

	/**
	 * With consulta only reads; otherwise sets novo (and the built mesh, when given). A released
	 * envelope stays released.
	 */
	public synchronized int status(boolean consulta, int novo, Object3D mesh) {
		// -1 is final: after release, a builder's late write is ignored and no mesh is kept.
		if (!consulta && estado != -1) {
			estado = novo;
			if (mesh != null) obj = mesh;
		}
		return estado;
	}

	public synchronized boolean inWorld(boolean consulta, boolean valor) {
		if (!consulta) noMundo = valor;
		return noMundo;
	}

	public synchronized Object3D getObj() {
		return obj;
	}

	public boolean equal(ChunkEnvelope e) {
		// Only the coordinates are compared, not the mesh or status.
		return e != null && equal(e.i, e.j);
	}

	public boolean equal(int la, int ca) {
		return i == la && j == ca;
	}

	/**
	 * Synchronized like status, so a release never interleaves with a builder's write.
	 */
	public synchronized void release() {
		estado = -1;
		noMundo = false;
		obj = null;
		prev_obj = null;
		plants_id = null;
	}
}
