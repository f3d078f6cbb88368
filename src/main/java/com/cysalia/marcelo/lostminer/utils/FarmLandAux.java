package com.cysalia.marcelo.lostminer.utils;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunk;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;

/**
 * Farmland: dry (154) turns wet (155) when water lies within ALCANCE columns on its row or the row
 * above, and dries back when none does. Crops grow only on wet farmland.
 */
public class FarmLandAux {
	public static final int SECA = 154, MOLHADA = 155;
	private static final int ALCANCE = 4;
	/**
	 * Static, but set by an instance's init; until then every update is skipped, and nothing here
	 * clears it.
	 */
	private static boolean ativo = false;

	public void init() {
		ativo = true;
	}

	private static boolean temAgua(int i, int j) {
		// Rows i - 1 and i, columns j - 4 to j + 4: a 2 × 9 window. For example, (10, 20) checks
		// rows 9–10 and columns 16–24.
		for (int a = i - 1; a <= i; a++)
			for (int b = j - ALCANCE; b <= j + ALCANCE; b++) {
				int w = AllChunks.getWater(a, b);
				if (w != 0 && OtherTipos.isAgua(w)) return true;
			}
		return false;
	}

	private static void atualiza(int i, int j, int h) {
		int tipo = AllChunks.getBlockTipo(i, j, h);
		if (tipo != SECA && tipo != MOLHADA) return;
		int novo = temAgua(i, j) ? MOLHADA : SECA;
		// The block is rewritten only when its state flips, so repeated checks change nothing.
		if (novo != tipo) AllChunks.mudaBloco(novo, i, j, h, false, true);
	}

	public static void addBlocoFarmLand(int tipo, int i, int j, int h) {
		if (ativo && (tipo == SECA || tipo == MOLHADA)) atualiza(i, j, h);
	}

	// water appeared or went at (i, j): the farmland it reaches is checked again
	public static void addOrRemAgua(int i, int j) {
		if (!ativo) return;
		// Mirrors temAgua: water at row i reaches farmland on rows i and i + 1 within 4 columns,
		// on both layers.
		for (int a = i; a <= i + 1; a++)
			for (int b = j - ALCANCE; b <= j + ALCANCE; b++)
				for (int h = 0; h < 2; h++) atualiza(a, b, h);
	}

	public void addMatrixChunk(MatrixChunk m) {
		if (m == null || m.chunk == null) return;
		for (int a = 0; a < 4; a++)
			for (int b = 0; b < 4; b++)
				for (int h = 0; h < 2; h++) {
					int t = m.chunk[a][b][h];
					// A chunk is 4 × 4 with 2 layers. The world row is I * 4 + a, so I = 3 and a =
					// 2 give row 14.
					if (t == SECA || t == MOLHADA) atualiza(m.I * 4 + a, m.J * 4 + b, h);
				}
	}
}
