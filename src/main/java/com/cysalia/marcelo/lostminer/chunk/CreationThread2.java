package com.cysalia.marcelo.lostminer.chunk;

import com.cysalia.marcelo.lostminer.game.ManageChunks;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * The mesh builder. It sleeps in ManageChunks.doAction(true) until an envelope is queued, then
 * builds every waiting envelope of the queue (status 0 to 1 to 2); ManageChunks.addProntos puts
 * the built meshes in the world.
 */
public class CreationThread2 implements Runnable {
	private static final float TILE = 10f;
	private final int tamFila;
	private volatile boolean vivo = true;

	public CreationThread2(int maxVisX4) {
		tamFila = maxVisX4;
	}

	public void alive(boolean vivo) {
		this.vivo = vivo;
	}

	@Override
	public void run() {
		while (vivo) {
			ManageChunks.doAction(true);
			if (!vivo) break;
			// Every slot is walked on each wake-up; alteraFila(0, k, null) reads slot k.
			for (int k = 0; k < tamFila; k++) {
				ChunkEnvelope e = ManageChunks.alteraFila(0, k, null);
				// Empty slots and any not waiting are skipped, so each queuing builds a slot once.
				if (e == null || e.status(true, -1, null) != 0) continue;
				// Marked busy before the build starts.
				e.status(false, 1, null);
				try {
					// Status 2 also comes with a null mesh when the chunk is empty or not loaded.
					e.status(false, 2, constroi(AllChunks.getMatrixChunk(e.i, e.j)));
				} catch (Exception ex) {
					MLogger.println("erro montando chunk " + e.i + "," + e.j);
					// A failed build still ends at 2 with no mesh, so the slot does not stay at 1.
					e.status(false, 2, null);
				}
			}
		}
	}

	/**
	 * One quad per filled cell and layer: the back layer at z 0, the front one at z -TILE/2, with
	 * the block's cell of the "terrain" texture (16 columns).
	 */
	public static Object3D constroi(MatrixChunk m) {
		if (m == null) return null;
		TextureManager tm = TextureManager.getInstance();
		Texture t = tm.getTexture("terrain");
		float du = 1f / 16f;
		// The v step follows the texture's aspect so a cell stays square: 256 by 512 gives dv =
		// 1/32.
		float dv = t == null ? 1f : du * t.getWidth() / t.getHeight();
		int texId = tm.getTextureID("terrain");
		// 64 triangles: 4 * 4 cells, 2 layers, 2 triangles per quad.
		Object3D obj = new Object3D(64);
		int quads = 0;
		synchronized (m) {
			for (int l = 0; l < 4; l++) {
				for (int c = 0; c < 4; c++) {
					for (int h = 0; h < 2; h++) {
						int tipo = m.chunk[l][c][h];
						if (tipo == 0) continue;
						// Cell centres: x from the column, y from the row, so rows grow downward
						// as in the world.
						float x = (m.J * 4 + c) * TILE, y = (m.I * 4 + l) * TILE, z = -h * TILE / 2f;
						float u0 = BlocosTipos.getColuna(tipo, h) * du, v0 = BlocosTipos.getLinha(tipo, h) * dv;
						float u1 = u0 + du, v1 = v0 + dv;
						// A value of -1 mirrors the texture horizontally by swapping u0 and u1.
						if (BlocosTipos.ehEscada(tipo) == -1) {
							float aux = u0;
							u0 = u1;
							u1 = aux;
						}
						SimpleVector tl = new SimpleVector(x - TILE / 2f, y - TILE / 2f, z), tr = new SimpleVector(x + TILE / 2f, y - TILE / 2f, z);
						SimpleVector bl = new SimpleVector(x - TILE / 2f, y + TILE / 2f, z), br = new SimpleVector(x + TILE / 2f, y + TILE / 2f, z);
						obj.addTriangle(tl, u0, v0, bl, u0, v1, tr, u1, v0, texId);
						obj.addTriangle(tr, u1, v0, bl, u0, v1, br, u1, v1, texId);
						quads++;
					}
				}
			}
		}
		// A chunk with no filled cells gives no mesh.
		if (quads == 0) return null;
		SpriteAux.initObject(obj, false);
		return obj;
	}
}
