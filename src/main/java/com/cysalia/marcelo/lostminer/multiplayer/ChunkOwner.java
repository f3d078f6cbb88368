package com.cysalia.marcelo.lostminer.multiplayer;

import java.util.ArrayList;

/**
 * The players (by id) that keep one disk group of chunks loaded on the host; the group may be
 * saved and freed once nobody holds it.
 */
public class ChunkOwner {
	/**
	 * Every access is synchronized on this object.
	 */
	private final ArrayList<String> donos = new ArrayList<String>();

	public synchronized void add(String id) {
		// Each id is kept once; null is ignored.
		if (id != null && !donos.contains(id)) donos.add(id);
	}

	public synchronized void remove(String id) {
		donos.remove(id);
	}

	public synchronized boolean tem(String id) {
		return donos.contains(id);
	}

	public synchronized int getOwners() {
		return donos.size();
	}
}
