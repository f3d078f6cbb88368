package com.cysalia.marcelo.lostminer.itens;

/**
 * What the furnace (and the campfire) makes of an item: ores into bars, raw food into cooked,
 * clay into bricks, hide into leather, sand into glass, wood into charcoal.
 */
public class FornoRecipes {
	private static FornoRecipes instancia;

	// {input id, input block, output id, output block, quantity}
	private static final int[][] TABELA = {
			{23, 0, 15, 0, 1}, {91, 0, 90, 0, 1}, {93, 0, 92, 0, 1}, {297, 0, 296, 0, 1},
			{446, 0, 447, 0, 1}, {450, 0, 451, 0, 1}, {321, 0, 322, 0, 1}, {83, 0, 84, 0, 1},
			{448, 0, 449, 0, 1}, {81, 0, 82, 0, 1}, {454, 0, 455, 0, 1}, {470, 0, 471, 0, 1},
			{472, 0, 473, 0, 1}, {372, 0, 373, 0, 1}, {62, 0, 61, 0, 1}, {354, 0, 355, 0, 1},
			{21, 1, 25, 0, 1}, {22, 1, 7, 0, 1}, {23, 1, 26, 0, 1}, {38, 1, 24, 0, 1}, {54, 1, 24, 0, 1}, {3, 1, 2, 0, 1},
	};

	public static FornoRecipes getIntancia() {
		if (instancia == null) instancia = new FornoRecipes();
		return instancia;
	}

	public static void free() {
		instancia = null;
	}

	/** Fills res with {id, 1 if block, quantity}; res[0] is 0 when the item does not cook. */
	public void getResult(int id, boolean ehbloco, int[] res) {
		res[0] = 0;
		res[1] = 0;
		res[2] = 0;
		for (int[] t : TABELA) {
			if (t[0] == id && (t[1] == 1) == ehbloco) {
				res[0] = t[2];
				res[1] = t[3];
				res[2] = t[4];
				return;
			}
		}
	}
}
