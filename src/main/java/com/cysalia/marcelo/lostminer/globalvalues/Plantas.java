package com.cysalia.marcelo.lostminer.globalvalues;

/**
 * Plant kinds by id (the byte kept in MatrixChunk.plants). A plant grows through consecutive ids:
 * trees 1-5 (oak), 11-12 (wetland), 20-23 (tundra), 24-26 (brazilwood, the rubber tree) and
 * 31-35 (forest); bush 6-8; daffodil 9-10; wheat 16-19; blueberry 27-28; cactus 29-30; carrot
 * 40-42; potato 50-52; lettuce 60-61; onion 70-72; sugar cane 80-82; mushrooms 90-91, 92-93,
 * 94-95; tomato stake 100 and tomato 101-104.
 */
public class Plantas {

	// Last id of each growth chain; a plant grows while it is before the end of its chain.
	private static final int[][] CADEIAS = {
			{1, 5}, {6, 8}, {9, 10}, {11, 12}, {16, 19}, {20, 23}, {24, 26}, {27, 28}, {29, 30},
			{31, 35}, {40, 42}, {50, 52}, {60, 61}, {70, 72}, {80, 82}, {90, 91}, {92, 93},
			{94, 95}, {101, 104}};

	private static int fimDaCadeia(int id) {
		for (int[] c : CADEIAS) {
			// An id in no chain is its own end, so it never grows (the tomato stake, 100).
			if (id >= c[0] && id <= c[1]) return c[1];
		}
		return id;
	}

	public static boolean podeCrescer(int id) {
		return fimDaCadeia(id) > id;
	}

	public static int crescida(int id) {
		// 16 becomes 17; 19 is the end of wheat and stays 19.
		return podeCrescer(id) ? id + 1 : id;
	}

	// Grown trees fall as wood; everything else (saplings, crops, flowers) is weak.
	public static boolean plantaFraca(int id) {
		// The first id of each tree chain is a sapling and is not counted as a tree.
		return !ehArvore(id);
	}

	private static boolean ehArvore(int id) {
		return (id >= 2 && id <= 5) || id == 12 || (id >= 21 && id <= 23) || id == 25 || id == 26
				|| (id >= 32 && id <= 35);
	}

	// Crops that grow only on watered farmland.
	public static boolean tipoAgricola(int id) {
		return (id >= 40 && id <= 42) || (id >= 50 && id <= 52) || id == 60 || id == 61
				|| (id >= 70 && id <= 72) || (id >= 101 && id <= 104);
	}

	public static boolean arvorederubber(int id) {
		return id == 25 || id == 26;
	}

	// How many of its drop a plant gives: trees by size, ripe crops more than young ones.
	public static int getPlantQUANT(int id) {
		if (ehArvore(id)) {
			int inicio = id;
			while (inicio > 0 && ehArvore(inicio - 1)) inicio--;
			return 2 + id - inicio;
		}
		if (id == 19 || id == 28 || id == 104) return 2;
		if (id == 42 || id == 52 || id == 72 || id == 82) return 3;
		return 1;
	}

	// Hits to bring a plant down: weak plants break at once, trees take fewer hits with a better axe.
	public static int getNSocos(int id, int ferramenta, boolean ehbloco) {
		if (plantaFraca(id)) return 1;
		// A grown oak (5) takes 14 hits. Each axe tier takes off 2, never below 2.
		int socos = 4 + 2 * getPlantQUANT(id);
		// Hitting with a block gets no axe bonus.
		if (!ehbloco && OtherTipos.ehMachado(ferramenta)) {
			socos -= 2 * OtherTipos.getToolN(ferramenta);
		}
		return Math.max(socos, 2);
	}
}
