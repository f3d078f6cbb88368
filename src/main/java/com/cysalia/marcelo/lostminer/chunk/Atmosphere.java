package com.cysalia.marcelo.lostminer.chunk;

import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;

/**
 * The open sky over the near and the far (zoomed out) windows: for each column, the first row
 * that holds a block. Cells above it are under the sky and Luminosity never darkens them.
 */
public class Atmosphere {
	private int[] superficie, superficieFar;
	private int jIni, jIniFar;

	public void set(int blocosX, int blocosY, int farX, int farY) {
		superficie = new int[blocosX];
		superficieFar = new int[farX];
	}

	public void calc(int i, int j) {
		// Window centred on j: 40 columns with j = 100 covers 80 to 119.
		jIni = j - superficie.length / 2;
		preenche(superficie, jIni);
	}

	public void calcFar(int i, int j) {
		jIniFar = j - superficieFar.length / 2;
		preenche(superficieFar, jIniFar);
	}

	private static void preenche(int[] sup, int j0) {
		int imax = ChunkValues.MCHUNKS * 4;
		for (int c = 0; c < sup.length; c++) {
			int jg = j0 + c, i = 0;
			while (i < imax && AllChunks.getBlockTipoSEMPRECONCEITO(i, jg, 0) == 0 && AllChunks.getBlockTipoSEMPRECONCEITO(i, jg, 1) == 0) i++;
			sup[c] = i;
		}
	}

	/**
	 * Whether cell (i, j) is above the first block of its column (near window first, then far).
	 */
	boolean aoCeuAberto(int i, int j) {
		int c = j - jIni;
		// Both arrays are null until set() runs, and then nothing counts as open sky.
		if (superficie != null && c >= 0 && c < superficie.length) return i < superficie[c];
		c = j - jIniFar;
		return superficieFar != null && c >= 0 && c < superficieFar.length && i < superficieFar[c];
	}
}
