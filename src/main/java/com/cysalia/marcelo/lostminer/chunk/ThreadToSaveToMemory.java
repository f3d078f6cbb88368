package com.cysalia.marcelo.lostminer.chunk;

import com.cysalia.marcelo.lostminer.game.ManageChunks;
import com.cysalia.marcelo.lostminer.utils.Locks;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.SDManage;

/**
 * Saves a group the player walked away from and frees its chunks, then takes it off the list of
 * groups being freed.
 */
public class ThreadToSaveToMemory implements Runnable {
	private final ManageChunks cv;
	private final int grupo;

	public ThreadToSaveToMemory(ManageChunks cv, int grupo) {
		this.cv = cv;
		this.grupo = grupo;
	}

	@Override
	public void run() {
		try {
			// The group's lock is held while saving, so this does not interleave with others that
			// lock the same group, such as ThreadToZoom's load.
			synchronized (Locks.locks[grupo]) {
				SDManage.saveGrupoChunk(grupo, true);
			}
		} catch (Exception e) {
			MLogger.println("ERROR SAVING CHUNK " + grupo);
		} finally {
			// Runs even when the save throws, so the group always leaves the list of groups being
			// freed.
			cv.jahLiberou(grupo);
		}
	}
}
