package com.cysalia.marcelo.lostminer.multiplayer.game;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.ChunkEnvelope;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunk;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunkFuncs;
import com.cysalia.marcelo.lostminer.chunk.ThreadToLoadFree;
import com.cysalia.marcelo.lostminer.chunk.ThreadToSaveToMemory;
import com.cysalia.marcelo.lostminer.game.ManageChunks;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.objs.Planta;
import com.cysalia.marcelo.lostminer.itens.PoolPlants;
import com.cysalia.marcelo.lostminer.multiplayer.ChunkOwner;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.Locks;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.SDManage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The chunks' side of multiplayer. On the host: the disk groups each client holds (a group stays in
 * memory while anyone holds it, and its file is what the client gets). On a client: group files
 * from the host. On both: the world changes other players made, applied without telling anyone.
 */
public class ManageChunksMultiplayer {
	private static ManageChunks cv;

	public static void initMultiplayer(ManageChunks c) {
		cv = c;
	}

	private static boolean valido(int g) {
		// Groups outside this range are refused, because Locks.locks is indexed by g.
		return g >= 0 && g < ChunkValues.QUANTOSCHUNKDISK;
	}

	private static boolean naMemoria(int g) {
		// A group counts as loaded when its first chunk is there. For example, group 3 is tested
		// at chunk 3 * CHUNKPERGRUPO.
		return AllChunks.getMatrixChunk(0, g * ChunkValues.CHUNKPERGRUPO) != null;
	}

	/** Host: player dono holds group g; it is loaded if it must be, saved, and its file returned. */
	public static byte[] pegaGrupo(String dono, int g) {
		if (!valido(g)) return null;
		File f = new File(SDManage.getFileDir(g + ".dat"));
		if (cv != null) {
			// dono is recorded as a holder before loading, so a release by another player cannot
			// free the group in between.
			cv.mapChunk(0, g, false, dono);
			synchronized (Locks.locks[g]) {
				if (!naMemoria(g)) SDManage.loadGrupoChunk(g, cv.gn);
				// The group is saved after loading so the file matches memory before it is read.
				SDManage.saveGrupoChunk(g, false);
			}
		}
		try {
			// The file is read under the same lock as the save, so a half-written file is never
			// read. Without a chunk manager, the disk file is returned as it is; a missing file
			// gives null.
			synchronized (Locks.locks[g]) {
				return f.exists() ? Files.readAllBytes(f.toPath()) : null;
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** Host: dono let go of group g; nobody holding it, it is saved and freed. */
	public static void largaGrupo(String dono, int g) {
		if (cv == null || !valido(g)) return;
		// Nothing happens while another player still holds g or when g is not loaded. The
		// mexeList(1, g, false, true) check can also keep the group.
		if (cv.mapChunk(1, g, false, dono) > 0 || !naMemoria(g) || cv.mexeList(1, g, false, true)) return;
		cv.mexeList(1, g, true, false);
		if (ClassContainer.mm != null) ClassContainer.mm.vaiLimparGrupoChunk(g);
		// The group's mobs are cleared first, then the group is saved and freed on the executor.
		cv.executor.submit(new ThreadToSaveToMemory(cv, g));
	}

	/** Host: a client left; what it held is let go. */
	public static void clienteSaiu(String dono) {
		if (cv == null) return;
		// Every group whose holder list includes dono is let go.
		for (int g = 0; g < cv.addedchunks.length; g++) {
			ChunkOwner o = cv.addedchunks[g];
			if (o != null && o.tem(dono)) largaGrupo(dono, g);
		}
	}

	/** Client: the host's file of group g; it is loaded now when the game waits for it. */
	public static void recebeuGrupo(int g, byte[] dados) {
		if (!valido(g)) return;
		// The file is written under the group's lock so a load cannot read it half-written. If
		// writing fails, nothing is loaded.
		synchronized (Locks.locks[g]) {
			try (FileOutputStream out = new FileOutputStream(SDManage.getFileDir(g + ".dat"))) {
				out.write(dados);
			} catch (IOException e) {
				MLogger.println("MULTIPLAYER: grupo " + g + " " + e);
				return;
			}
		}
		// The group is loaded at once only if it is not already in memory and esta_carregado(g)
		// holds. Otherwise the file waits on disk.
		if (cv == null || cv.executor == null || naMemoria(g) || !cv.esta_carregado(g)) return;
		ThreadToLoadFree t = new ThreadToLoadFree(cv, cv.gn, g);
		t.setToReceveidMultiPlayer();
		cv.executor.submit(t);
	}

	// ------------------------------------------------------------------ o que os outros mudaram

	public static void bloco(int tipo, int i, int j, int h) {
		AllChunks.setBlock(tipo, i, j, h, cv != null);
	}

	public static void removeBloco(int i, int j, int h) {
		if (cv != null) cv.destroiSimples(i, j, h, false, true, false);
		else AllChunks.removeBlock(i, j, h);
	}

	public static void obj(int i, int j, int tipo, boolean sobrescreve) {
		if (cv == null) return;
		if (tipo == 0) AllChunks.liberaItem(cv.objs, i, j, true, false, cv, false);
		else AllChunks.addObj(cv.objs, i, j, tipo, OtherTipos.afetaShape(tipo), sobrescreve);
	}

	public static void agua(int i, int j, int tipo) {
		AllChunks.addWater(cv != null ? cv.objs : null, i, j, tipo, true, false);
	}

	/** A TNT explosion somebody else set off: the same blocks go here (the corners as it drew them). */
	public static void explodiu(int i, int j, int forca, boolean d1, boolean d2, boolean d3, boolean d4) {
		if (cv == null) return;
		// Each entry is {di, dj, h}, and h is passed to destroiSimples. Strength 2 or more clears
		// 18 cells; lower strength clears the centre and its four neighbours on h 1, plus the
		// centre on h 0.
		int[][] sempre = forca >= 2
				? new int[][] {{0, 0, 1}, {0, 0, 0}, {-1, 0, 1}, {1, 0, 1}, {0, -1, 1}, {0, 1, 1}, {-1, 0, 0}, {1, 0, 0}, {0, -1, 0},
						{0, 1, 0}, {-1, -1, 1}, {1, -1, 1}, {-1, 1, 1}, {1, 1, 1}, {-2, 0, 1}, {2, 0, 1}, {0, -2, 1}, {0, 2, 1}}
				: new int[][] {{0, 0, 1}, {0, 0, 0}, {-1, 0, 1}, {1, 0, 1}, {0, -1, 1}, {0, 1, 1}};
		for (int[] c : sempre) cv.destroiSimples(i + c[0], j + c[1], c[2], false, true, false);
		// d1..d4 follow this order and only ever touch h 0. For example, with strength 1 and d2
		// true, (i+1, j) is destroyed. Strength 0 or less has no corners.
		int[][] cantos = forca >= 2 ? new int[][] {{-1, -1}, {1, -1}, {-1, 1}, {1, 1}}
				: forca == 1 ? new int[][] {{-1, 0}, {1, 0}, {0, -1}, {0, 1}} : new int[0][];
		// The flags come from the side that set off the explosion, so both sides remove the same
		// corners.
		boolean[] d = {d1, d2, d3, d4};
		for (int k = 0; k < cantos.length; k++) {
			if (d[k]) cv.destroiSimples(i + cantos[k][0], j + cantos[k][1], 0, false, true, false);
		}
	}

	public static void plantou(int tipo, int i, int j) {
		MatrixChunk m = AllChunks.getMatrixChunks(i, j);
		// Nothing is shown unless addPlant accepted the plant.
		if (m == null || !MatrixChunkFuncs.addPlant(i, j, tipo) || cv == null || cv.plants == null) return;
		ChunkEnvelope e = cv.achaEnv(new int[2], i, j);
		if (e == null || e.plants_id == null) return;
		// (i % 4, j % 4) is the cell inside the chunk. For example, i=10, j=7 gives cell [2][3].
		// An id of -1 means no free plant, and no id is stored.
		int id = cv.plants.showFreePlant(tipo, i, j, DayCycle.tiques, m, i % 4, j % 4);
		if (id != -1) e.plants_id[i % 4][j % 4] = id;
	}

	public static void cresceu(int i, int j, int tipo) {
		MatrixChunk m = AllChunks.getMatrixChunks(i, j);
		if (m == null || m.plants == null) return;
		// The shown plant is looked up before the type is written; its texture changes only if one
		// exists.
		Planta p = cv != null ? cv.getPlant(null, i, j, false, false) : null;
		m.plants[i % 4][j % 4] = (byte) tipo;
		m.time_aux[i % 4][j % 4] = DayCycle.tiques;
		if (p != null) {
			PoolPlants.changePlantTexture(p, tipo);
			p.tipo = tipo;
		}
	}

	public static void quebrouPlanta(int i, int j) {
		if (cv != null) cv.destroi_planta(null, i, j);
		else MatrixChunkFuncs.removePlant(i, j);
	}
}
