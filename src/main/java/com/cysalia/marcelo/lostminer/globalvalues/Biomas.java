package com.cysalia.marcelo.lostminer.globalvalues;

/**
 * The biomes a world is laid out with, 1 to 10 (11, the floating land, is never drawn). The
 * generator draws an index below QUANTOS and turns it into a biome with getBioma.
 */
public class Biomas {

	public static final int QUANTOS = 10;

	public static int getBioma(int valor) {
		// Indexes 0 to 9 give biomes 1 to 10, so 11 never comes out.
		return valor + 1;
	}

	public static int getValor(int bioma) {
		// The inverse of getBioma: biome 1 gives index 0.
		return bioma - 1;
	}
}
