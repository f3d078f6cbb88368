package com.cysalia.marcelo.lostminer.utils;

import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;

/**
 * Shared monitors: one per chunk group on disk, and the ones for saving, chunks, zoom, dropped
 * items, mobs and sound loading.
 */
public class Locks {
	/**
	 * One monitor per chunk group on disk, sized by ChunkValues.QUANTOSCHUNKDISK.
	 */
	public static final Object[] locks = new Object[ChunkValues.QUANTOSCHUNKDISK];
	static {
		// Filled when the class loads, so every entry is a distinct object before first use.
		for (int i = 0; i < locks.length; i++) locks[i] = new Object();
	}
	public static final Object savelock = new Object();
	public static final Object lock_chunks = new Object();
	public static final Object lock_zoom = new Object();
	public static final Object lock_dps = new Object();
	public static final Object mobslock = new Object();
	public static final Object load_sound_lock = new Object();
}
