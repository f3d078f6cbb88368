package com.cysalia.marcelo.lostminer.itens;

import java.util.ArrayList;

/**
 * The crafting recipes. A recipe is matched by what lies in the grid, whatever the cells: each
 * filled cell counts one unit of its item, and the grid must hold exactly the recipe's items.
 */
public class Recipes {
	private static Recipes instancia;

	/**
	 * Values for the block flag in the recipe arrays.
	 */
	private static final int B = 1, I = 0;
	// tiers of tools: planks, cobblestone, bronze, iron, gold, diamond ({id, block})
	private static final int[][] MAT_FERRAMENTA = {{30, B}, {36, B}, {25, I}, {7, I}, {26, I}, {46, I}};
	// tiers of armour: tanned leather, bronze, iron, gold, diamond
	private static final int[][] MAT_ARMADURA = {{373, I}, {25, I}, {7, I}, {26, I}, {46, I}};
	private static final int[] CAPACETES = {369, 18, 37, 40, 43};
	private static final int[] JAQUETAS = {370, 19, 38, 41, 44};
	private static final int[] CALCAS = {371, 20, 39, 42, 45};

	// {output id, output block, quantity, then triples id, block, cells}
	private final ArrayList<int[]> receitas = new ArrayList<int[]>();

	public static Recipes getIntancia() {
		if (instancia == null) instancia = new Recipes();
		return instancia;
	}

	public ArrayList<int[]> getReceitas() {
		return receitas;
	}

	public static void free() {
		instancia = null;
	}

	private Recipes() {
		r(30, B, 4, 38, B, 1);
		r(30, B, 4, 54, B, 1);
		r(6, I, 4, 30, B, 2);
		r(79, I, 4, 6, I, 1, 24, I, 1);
		r(12, I, 1, 30, B, 6);
		r(13, I, 1, 36, B, 6);
		r(364, I, 1, 7, I, 4, 36, B, 2);
		r(11, I, 1, 7, I, 2);
		r(356, I, 1, 6, I, 3, 320, I, 3);
		r(318, I, 1, 6, I, 3, 320, I, 2);
		r(359, I, 4, 515, I, 1, 6, I, 1, 358, I, 1);
		r(516, I, 1, 515, I, 1, 7, I, 1);
		r(67, I, 3, 66, I, 1);
		for (int t = 0; t < MAT_FERRAMENTA.length; t++) {
			int m = MAT_FERRAMENTA[t][0], b = MAT_FERRAMENTA[t][1];
			// Tool ids go up by tier within each family of six: tier 2 gives 102, 108, 114 and
			// 120. MAT_FERRAMENTA needs six rows.
			r(100 + t, I, 1, m, b, 3, 6, I, 2);
			r(106 + t, I, 1, m, b, 1, 6, I, 2);
			r(112 + t, I, 1, m, b, 2, 6, I, 2);
			r(118 + t, I, 1, m, b, 2, 6, I, 1);
		}
		for (int t = 0; t < MAT_ARMADURA.length; t++) {
			int m = MAT_ARMADURA[t][0], b = MAT_ARMADURA[t][1];
			// Armour arrays are indexed by the tier of MAT_ARMADURA, so all four must keep the
			// same order and length.
			r(CAPACETES[t], I, 1, m, b, 3);
			r(JAQUETAS[t], I, 1, m, b, 6);
			r(CALCAS[t], I, 1, m, b, 5);
		}
	}

	private void r(int... receita) {
		receitas.add(receita);
	}

	/**
	 * ids/blocos are the grid cells (id 0 = empty). Fills res with {id, 1 if block, quantity} and
	 * returns true when the grid makes something.
	 */
	public boolean getResult(int[] ids, boolean[] blocos, int[] res) {
		int cheias = 0;
		// An empty grid never makes anything.
		for (int id : ids) if (id != 0) cheias++;
		if (cheias > 0) {
			for (int[] rc : receitas) {
				// The first matching recipe wins, so the order in receitas decides between recipes
				// that take the same items.
				if (confere(rc, ids, blocos, cheias)) {
					res[0] = rc[0];
					res[1] = rc[1];
					res[2] = rc[2];
					return true;
				}
			}
		}
		res[0] = 0;
		res[1] = 0;
		res[2] = 0;
		return false;
	}

	private static boolean confere(int[] rc, int[] ids, boolean[] blocos, int cheias) {
		int total = 0;
		// e walks the triples from index 3: rc[e] is the id, rc[e+1] the block flag, rc[e+2] the
		// cell count.
		for (int e = 3; e < rc.length; e += 3) {
			int n = 0;
			for (int k = 0; k < ids.length; k++) {
				// An id counts only with the same block flag, so block 30 and item 30 are
				// different things.
				if (ids[k] == rc[e] && blocos[k] == (rc[e + 1] == B)) n++;
			}
			if (n != rc[e + 2]) return false;
			total += n;
		}
		// This rejects grids holding anything beyond the recipe. For example, 2 plank blocks give
		// item 6 only if no other cell is filled.
		return total == cheias;
	}
}
