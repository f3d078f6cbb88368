package com.cysalia.marcelo.lostminer.chunk;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.Locks;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.threed.jpct.Object3D;

/**
 * Builds the zoomed-out scene: the groups of the far window that are not in memory are loaded
 * (and listed in renderer.loaded, so leaving the zoom frees them), and a mesh per far chunk goes
 * to farWorldAux.
 */
public class ThreadToZoom implements Runnable {

	@Override
	public void run() {
		MRenderer r = ClassContainer.renderer;
		if (r == null || r.cv == null) return;
		synchronized (Locks.lock_zoom) {
			int raio = Math.max(1, (int) r.maxVisFar);
			// This is the chunk of the player's last cell; j is clamped to 0.
			int ci = r.last_pos[0] / 4, cj = Math.max(0, r.last_pos[1]) / 4;
			// These are the groups covering chunk columns cj-raio..cj+raio, kept within
			// 0..QUANTOSCHUNKDISK-1.
			int g0 = Math.max(0, (cj - raio) / ChunkValues.CHUNKPERGRUPO);
			int g1 = Math.min(ChunkValues.QUANTOSCHUNKDISK - 1, (cj + raio) / ChunkValues.CHUNKPERGRUPO);
			for (int g = g0; g <= g1; g++) {
				// Groups already in memory or already loaded for the zoom are skipped, so each is
				// loaded and listed only once.
				if (r.cv.isChunkLoaded_Simples(g) || r.loaded.contains(g)) continue;
				synchronized (Locks.locks[g]) {
					SDManage.loadGrupoChunk(g, r.cv.gn);
				}
				r.loaded.add(g);
			}
			for (int I = ci - raio; I <= ci + raio; I++) {
				for (int J = cj - raio; J <= cj + raio; J++) {
					Object3D o = CreationThread2.constroi(AllChunks.getMatrixChunk(I, J));
					// Chunks for which constroi gives no mesh are left out.
					if (o == null) continue;
					r.farobjs.add(o);
					r.farWorldAux.addObject(o);
				}
			}
		}
	}
}
