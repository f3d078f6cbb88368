package com.cysalia.marcelo.lostminer.chunk;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ManageChunks;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.itens.Forno;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.itens.FornoManager;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;

/**
 * Static front over every chunk of the world, todoschunks[MCHUNKS][NCHUNKS] (null where the group
 * is not loaded). Cell coordinates are global: i is the row (0 at the top, growing down), j the
 * column. Block edits here also keep the light and the visible window up to date.
 */
public class AllChunks {
	/**
	 * Indexed [I][J] by group; each group covers 4x4 cells, so cell (i, j) lives in group (i / 4,
	 * j / 4).
	 */
	public static MatrixChunk[][] todoschunks;

	private static final int MAXLUZ = 20;
	// alcance da luz: 20 cai pelo menos 2 a cada bloco depois do primeiro
	private static final int RAIO_LUZ = 11;

	public static void set() {
		if (todoschunks == null) {
			todoschunks = new MatrixChunk[ChunkValues.MCHUNKS][ChunkValues.NCHUNKS];
		} else {
			release();
		}
	}

	public static void release() {
		if (todoschunks == null) return;
		for (MatrixChunk[] linha : todoschunks) {
			for (int c = 0; c < linha.length; c++) {
				MatrixChunkFuncs.freeMatrixChunk(linha[c]);
				linha[c] = null;
			}
		}
	}

	public static MatrixChunk getMatrixChunk(int I, int J) {
		if (todoschunks == null || I < 0 || J < 0 || I >= todoschunks.length || J >= todoschunks[0].length) return null;
		return todoschunks[I][J];
	}

	public static MatrixChunk getMatrixChunkG(int i, int j) {
		// Negatives are refused here because integer division rounds toward zero: -1 / 4 is 0 and
		// would wrongly hit group 0.
		if (i < 0 || j < 0) return null;
		return getMatrixChunk(i / 4, j / 4);
	}

	public static MatrixChunk getMatrixChunks(int i, int j) {
		return getMatrixChunkG(i, j);
	}

	/**
	 * The stored value, whatever it is; 0 where nothing is loaded.
	 */
	public static int getBlockTipoSEMPRECONCEITO(int i, int j, int h) {
		MatrixChunk m = getMatrixChunkG(i, j);
		// getMatrixChunkG returned null for negative i or j, so i % 4 and j % 4 are always 0 to 3
		// here.
		return m == null ? 0 : MatrixChunkFuncs.getBlockTipo(m, i % 4, j % 4, h);
	}

	/**
	 * As getBlockTipoSEMPRECONCEITO, but below and beside the world it reads bedrock (6), so nothing
	 * falls or flows out of the map.
	 */
	public static int getBlockTipo(int i, int j, int h) {
		// i < 0 is not caught here: above the top, the cell reads 0 (empty) through the unloaded
		// path.
		if (i >= ChunkValues.MCHUNKS * 4 || j < 0 || j >= ChunkValues.NCHUNKS * 4) return 6;
		return getBlockTipoSEMPRECONCEITO(i, j, h);
	}

	public static int ehEscada(int i, int j, int h) {
		return BlocosTipos.ehEscada(getBlockTipoSEMPRECONCEITO(i, j, h));
	}

	public static int getItem(int i, int j) {
		MatrixChunk m = getMatrixChunkG(i, j);
		return m == null ? 0 : MatrixChunkFuncs.getObj(m, i % 4, j % 4);
	}

	public static int getWater(int i, int j) {
		MatrixChunk m = getMatrixChunkG(i, j);
		return m == null ? 0 : MatrixChunkFuncs.getWater(m, i % 4, j % 4);
	}

	/**
	 * Returns 0 when the block was placed, 1 when the cell refused it or is not loaded.
	 */
	public static int addBlock(int tipo, int i, int j, int h, boolean sobrescrever, Objs objs) {
		MatrixChunk m = getMatrixChunkG(i, j);
		if (m == null) return 1;
		boolean ok;
		// The edit runs under the chunk's lock; relighting runs after the lock is released.
		synchronized (m) {
			ok = MatrixChunkFuncs.addBlock(m, tipo, i % 4, j % 4, h, sobrescrever, objs, m.I, m.J, true);
		}
		if (!ok) return 1;
		reiluminaArea(i, j);
		return 0;
	}

	/**
	 * Writes the block whatever was there. atualiza also rebuilds the meshes it touches.
	 */
	public static void setBlock(int tipo, int i, int j, int h, boolean atualiza) {
		MatrixChunk m = getMatrixChunkG(i, j);
		if (m == null) return;
		synchronized (m) {
			MatrixChunkFuncs.removeBlock(m, i % 4, j % 4, h);
			if (tipo != 0) {
				// removeBlock has just emptied the cell, so tipo 0 leaves it empty.
				m.chunk[i % 4][j % 4][h] = tipo;
				if (h == 1 && BlocosTipos.temObjGrama(tipo)) m.o += 1;
			}
		}
		reiluminaArea(i, j);
		if (atualiza) refaz(i, j, h);
	}

	/**
	 * Swaps the block of layer h for tipo (and the back one too with tambemAtras, when there is
	 * one). atualiza rebuilds the meshes and tells the other players.
	 */
	public static void mudaBloco(int tipo, int i, int j, int h, boolean tambemAtras, boolean atualiza) {
		// Layer 0 is never taken as a back layer of itself, so it is never written twice.
		boolean atras = tambemAtras && h != 0 && getBlockTipoSEMPRECONCEITO(i, j, 0) != 0;
		// false defers the mesh rebuild until both layers are written, so it runs once.
		setBlock(tipo, i, j, h, false);
		if (atras) setBlock(tipo, i, j, 0, false);
		if (atualiza) {
			refaz(i, j, h);
			if (MultiPlayer.ehMultiPlayer()) {
				MultiPlayer.setBloco(tipo, i, j, (byte) h);
				if (atras) MultiPlayer.setBloco(tipo, i, j, (byte) 0);
			}
		}
	}

	/**
	 * Returns 0 when a block was removed.
	 */
	public static int removeBlock(int i, int j, int h) {
		MatrixChunk m = getMatrixChunkG(i, j);
		if (m == null) return 1;
		boolean ok;
		synchronized (m) {
			ok = MatrixChunkFuncs.removeBlock(m, i % 4, j % 4, h);
		}
		if (!ok) return 1;
		reiluminaArea(i, j);
		return 0;
	}

	public static int removeBlock(int i, int j, int h, int I, int J) {
		MatrixChunk m = getMatrixChunk(I, J);
		// Refuses the removal when the cell's group is not the expected group (I, J).
		if (m == null || m != getMatrixChunkG(i, j)) return 1;
		return removeBlock(i, j, h);
	}

	/**
	 * Puts object tipo at (i, j) under the rules of MatrixChunkFuncs.addObj and redraws the chunk's
	 * objects.
	 */
	public static boolean addObj(Objs objs, int i, int j, int tipo, boolean afeta_shape, boolean sobrescrever) {
		MatrixChunk m = getMatrixChunkG(i, j);
		if (m == null) return false;
		boolean ok;
		synchronized (m) {
			ok = MatrixChunkFuncs.addObj(m, i % 4, j % 4, tipo, sobrescrever);
		}
		if (!ok) return false;
		MatrixChunkFuncs.LoadObjs(m, objs, m.I, m.J, true, true);
		if (OtherTipos.emiteLuz(tipo) || afeta_shape) reiluminaArea(i, j);
		return true;
	}

	/**
	 * Sets the fluid of a cell (0 removes it). Fails on a filled cell without sobrescrever.
	 */
	public static boolean addWater(Objs objs, int i, int j, int tipo, boolean sobrescrever, boolean avisa) {
		MatrixChunk m = getMatrixChunkG(i, j);
		if (m == null) return false;
		boolean ok;
		synchronized (m) {
			ok = MatrixChunkFuncs.addWater(m, i % 4, j % 4, tipo, sobrescrever, avisa);
		}
		if (ok) MatrixChunkFuncs.LoadObjs(m, objs, m.I, m.J, true, true);
		return ok;
	}

	/**
	 * Takes the object out of (i, j) and returns what it was (0 for none). soUmSoco only looks
	 * unless the object breaks in one hit. atualiza redraws and tells the other players; jogaNoChao
	 * drops the object as an item.
	 */
	public static int liberaItem(Objs objs, int i, int j, boolean atualiza, boolean soUmSoco, ManageChunks cv, boolean jogaNoChao) {
		MatrixChunk m = getMatrixChunkG(i, j);
		// The type is read before anything is freed, because it is both the return value and what
		// gets dropped.
		int tipo = getItem(i, j);
		if (m == null || tipo == 0) return 0;
		// Returns the type without removing anything.
		if (soUmSoco && OtherTipos.getNSocos(tipo) != 1) return tipo;
		// The furnace counter is only lowered while above 0; FornoManager drops its furnace either
		// way.
		if (OtherTipos.ehForno(tipo) && m.fornos > 0) {
			Forno forno = FornoManager.getForno(i, j);
			if (forno != null && cv != null) cv.removou1FornoNoCampoVisivel(m, forno);
			m.fornos--;
		}
		if (OtherTipos.ehForno(tipo)) FornoManager.removeForno(i, j, jogaNoChao);
		if (OtherTipos.ehBau(tipo)) BauManager.removeBau(i, j, jogaNoChao);
		synchronized (m) {
			MatrixChunkFuncs.freeObj(m, i % 4, j % 4);
		}
		if (OtherTipos.emiteLuz(tipo) || OtherTipos.afetaShape(tipo)) reiluminaArea(i, j);
		if (atualiza) {
			MatrixChunkFuncs.LoadObjs(m, objs, m.I, m.J, true, true);
			if (MultiPlayer.ehMultiPlayer()) MultiPlayer.addObj(i, j, 0, true);
		}
		MRenderer r = ClassContainer.renderer;
		if (r != null) r.removeObjetoCritico(tipo, i, j);
		if (jogaNoChao && r != null) r.joga_item_no_chao(tipo, false, 1, -1, null, i, j, true, false);
		return tipo;
	}

	/**
	 * Whether cell (i, j) sits on side lado of its chunk (1 left, 2 right, 3 top, 4 bottom), so the
	 * neighbour there must be rebuilt as well.
	 */
	public static boolean afetouChunk(int i, int j, int lado) {
		switch (lado) {
		// Example: j = 8 gives 8 % 4 = 0, so the cell is on the left edge; j = 11 gives 3, the
		// right edge.
		case 1: return j % 4 == 0;
		case 2: return j % 4 == 3;
		case 3: return i % 4 == 0;
		case 4: return i % 4 == 3;
		}
		return false;
	}

	/**
	 * Works out the light of cell (i, j) of chunk (I, J) from its sources and neighbours; when it
	 * changes and propaga is set, the neighbours follow (nivel counts the steps).
	 */
	public static void calLumiBloco(MatrixChunk m, int I, int J, int i, int j, int nivel, boolean propaga) {
		// nivel caps the chain at MAXLUZ steps.
		if (m == null || nivel > MAXLUZ) return;
		int ig = I * 4 + i, jg = J * 4 + j;
		int nova = luzCalculada(m, i, j, ig, jg);
		// An unchanged value ends the spread, so recursion stops once the light settles.
		if (nova == m.chunk_luminosity[i][j]) return;
		m.chunk_luminosity[i][j] = (byte) nova;
		if (!propaga) return;
		int[][] viz = {{ig - 1, jg}, {ig + 1, jg}, {ig, jg - 1}, {ig, jg + 1}};
		for (int[] v : viz) {
			MatrixChunk n = getMatrixChunkG(v[0], v[1]);
			if (n != null) calLumiBloco(n, n.I, n.J, v[0] % 4, v[1] % 4, nivel + 1, true);
		}
	}

	/**
	 * Light a cell gets from its neighbours, as the generator spreads it: -6 through a solid block,
	 * -1 through a ladder, -1 out of full light and -2 through open air otherwise.
	 */
	private static int luzCalculada(MatrixChunk m, int i, int j, int ig, int jg) {
		// A full-light cell ignores its neighbours.
		if (MatrixChunkFuncs.hasMaxLight(m, i, j)) return MAXLUZ;
		int tipo = m.chunk[i][j][1];
		int melhor = 0;
		int[][] viz = {{ig - 1, jg}, {ig + 1, jg}, {ig, jg - 1}, {ig, jg + 1}};
		for (int[] v : viz) {
			int luz;
			MatrixChunk n = getMatrixChunkG(v[0], v[1]);
			if (n != null) luz = n.chunk_luminosity[v[0] % 4][v[1] % 4];
			else luz = v[0] < 0 ? MAXLUZ : 0;
			if (luz <= 0) continue;
			// Example: a 20 neighbour gives 19 into open air, a 19 neighbour gives 17, and a 20
			// neighbour behind a solid block gives 14.
			if (tipo != 0) luz -= BlocosTipos.ehEscada(tipo) != 0 ? 1 : 6;
			else luz -= luz < MAXLUZ ? 2 : 1;
			if (luz > melhor) melhor = luz;
		}
		// Never negative: a neighbour left at 0 or below adds nothing.
		return melhor;
	}

	/**
	 * After an edit at (i, j): the loaded cells within RAIO_LUZ are darkened and lit again from their
	 * sources and from the cells around the area, so light that came from a removed source goes.
	 */
	public static void reiluminaArea(int i, int j) {
		// A 23x23 window centred on the edit.
		int lado = 2 * RAIO_LUZ + 1;
		MatrixChunk[][] ms = new MatrixChunk[lado][lado];
		for (int a = 0; a < lado; a++) {
			for (int b = 0; b < lado; b++) {
				int ig = i - RAIO_LUZ + a, jg = j - RAIO_LUZ + b;
				MatrixChunk m = getMatrixChunkG(ig, jg);
				ms[a][b] = m;
				// Every cell first drops to its own source level (20 or 0), so light from a
				// removed source does not linger.
				if (m != null) m.chunk_luminosity[ig % 4][jg % 4] = (byte) (MatrixChunkFuncs.hasMaxLight(m, ig % 4, jg % 4) ? MAXLUZ : 0);
			}
		}
		boolean mudou = true;
		// Repeats until a pass changes nothing; 4 * 23 = 92 passes is the hard cap.
		for (int passo = 0; mudou && passo < 4 * lado; passo++) {
			mudou = false;
			for (int a = 0; a < lado; a++) {
				for (int b = 0; b < lado; b++) {
					MatrixChunk m = ms[a][b];
					if (m == null) continue;
					int ig = i - RAIO_LUZ + a, jg = j - RAIO_LUZ + b;
					int nova = luzCalculada(m, ig % 4, jg % 4, ig, jg);
					// Values only rise inside the loop, which is why it ends. Cells just outside
					// the window keep their old light and feed the border.
					if (nova > m.chunk_luminosity[ig % 4][jg % 4]) {
						m.chunk_luminosity[ig % 4][jg % 4] = (byte) nova;
						mudou = true;
					}
				}
			}
		}
		MRenderer r = ClassContainer.renderer;
		// Only once the renderer has its light state set up.
		if (r != null && r.luminosity != null && r.atmosphere != null && r.last_pos != null) r.resetLumi();
	}

	// reconstroi as malhas visiveis afetadas pela celula
	private static void refaz(int i, int j, int h) {
		ManageChunks cv = ClassContainer.cv;
		// With no view, or a cell outside it, there is no mesh to rebuild.
		if (cv == null) return;
		int[] pos = new int[2];
		ChunkEnvelope e = cv.achaEnv(pos, i, j);
		if (e == null) return;
		int[] posAux = {e.i, e.j};
		cv.refactSimples(e.i, e.j, pos[0], pos[1], false, false);
		cv.processa_chunks_afetados(posAux, h, i, j, pos[0], pos[1]);
	}
}
