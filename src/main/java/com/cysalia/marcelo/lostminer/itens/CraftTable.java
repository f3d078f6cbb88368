package com.cysalia.marcelo.lostminer.itens;

import com.cysalia.marcelo.lostminer.game.ManageInventario;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;

/**
 * The inventory's upper panel: a 3x3 grid whose first column (slots 0, 3 and 6) is the armour worn
 * (helmet, torso, pants) and whose other six slots are the crafting grid; slot SAIDA shows what the
 * grid makes. Two armour pages exist; armorPag is the one worn, the other is kept aside.
 */
public class CraftTable {
	public static final int SLOTS = 10;
	public static final int SAIDA = 9;
	private static final int[] GRADE = {1, 2, 4, 5, 7, 8};
	private static final int[] ARMADURA = {0, 3, 6};

	public int[] pagina = new int[SLOTS];
	public boolean[] pagina_aux = new boolean[SLOTS];
	public int[] quantidade = new int[SLOTS];
	public int[] durabilidade = new int[SLOTS];
	public Book[] book = new Book[SLOTS];
	public int armorPag = 0;

	// armour of each page while it is not worn: [page][helmet, torso, pants]
	private final int[][] arm_id = new int[2][3];
	private final int[][] arm_dur = new int[2][3];
	private final Book[][] arm_book = new Book[2][3];

	private final ManageInventario mi = new ManageInventario();
	private final int[] res = new int[3];
	private final int[] ids_grade = new int[GRADE.length];
	private final boolean[] blocos_grade = new boolean[GRADE.length];

	public CraftTable() {
		for (int k = 0; k < SLOTS; k++) limpa(k);
		limpaPagina(0);
		limpaPagina(1);
	}

	private void limpa(int k) {
		pagina[k] = 0;
		pagina_aux[k] = false;
		quantidade[k] = 0;
		durabilidade[k] = -1;
		book[k] = null;
	}

	private void limpaPagina(int p) {
		for (int n = 0; n < 3; n++) {
			arm_id[p][n] = 0;
			arm_dur[p][n] = -1;
			arm_book[p][n] = null;
		}
	}

	private static int peca(int slot) {
		for (int n = 0; n < 3; n++) if (ARMADURA[n] == slot) return n;
		return -1;
	}

	/** Puts the item in slot (id 0 empties it); armour slots dress the player at once. */
	public void setItem(int slot, int id, boolean ehbloco, int quant, boolean ehescada, int durab, Book livro) {
		if (id == 0) {
			limpa(slot);
		} else {
			pagina[slot] = id;
			pagina_aux[slot] = ehbloco;
			quantidade[slot] = quant;
			durabilidade[slot] = durab;
			book[slot] = livro;
		}
		int n = peca(slot);
		if (n != -1) veste(n);
		else if (slot != SAIDA) verificaReceita();
	}

	private void veste(int n) {
		if (ClassContainer.renderer == null) return;
		int id = pagina[ARMADURA[n]];
		if (n == 0) mi.addCapacete(id);
		if (n == 1) mi.addBlusa(id);
		if (n == 2) mi.addCalca(id);
	}

	/** Shows in SAIDA what the crafting grid makes, or empties it. */
	public void verificaReceita() {
		for (int k = 0; k < GRADE.length; k++) {
			ids_grade[k] = pagina[GRADE[k]];
			blocos_grade[k] = pagina_aux[GRADE[k]];
		}
		if (Recipes.getIntancia().getResult(ids_grade, blocos_grade, res)) {
			pagina[SAIDA] = res[0];
			pagina_aux[SAIDA] = res[1] == 1;
			quantidade[SAIDA] = res[2];
			durabilidade[SAIDA] = OtherTipos.maxGastavel(res[0], res[1] == 1);
			book[SAIDA] = null;
		} else {
			limpa(SAIDA);
		}
	}

	/**
	 * Crafts once: takes one unit from every filled grid slot. The caller takes what SAIDA showed
	 * before calling. Returns false when the grid makes nothing.
	 */
	public boolean usaReceita() {
		if (pagina[SAIDA] == 0) return false;
		for (int k : GRADE) {
			if (pagina[k] != 0) {
				quantidade[k]--;
				if (quantidade[k] <= 0) limpa(k);
			}
		}
		verificaReceita();
		return true;
	}

	public void clearOnlyCraftingTable() {
		for (int k : GRADE) limpa(k);
		limpa(SAIDA);
	}

	/** Empties grid and both armour pages; the player is undressed. */
	public void clearAll() {
		for (int k = 0; k < SLOTS; k++) limpa(k);
		limpaPagina(0);
		limpaPagina(1);
		armorPag = 0;
		for (int n = 0; n < 3; n++) veste(n);
	}

	/** Wears armour page p (0 or 1), keeping the other one aside. */
	public void changeArmorPage(int p) {
		if (p == armorPag) return;
		for (int n = 0; n < 3; n++) {
			int s = ARMADURA[n];
			arm_id[armorPag][n] = pagina[s];
			arm_dur[armorPag][n] = durabilidade[s];
			arm_book[armorPag][n] = book[s];
			limpa(s);
			if (arm_id[p][n] != 0) {
				pagina[s] = arm_id[p][n];
				quantidade[s] = 1;
				durabilidade[s] = arm_dur[p][n];
				book[s] = arm_book[p][n];
			}
		}
		armorPag = p;
		for (int n = 0; n < 3; n++) veste(n);
	}

	/** Fills the jetpack worn in the torso slot by quant, up to its capacity. */
	public void putComb(int quant) {
		int torso = pagina[3];
		if (torso == 0) return;
		int dur = Math.max(0, durabilidade[3]) + quant;
		int max = OtherTipos.maxGastavel(torso, false);
		if (max > 0 && dur > max) dur = max;
		durabilidade[3] = dur;
	}

	public int getCapacete() { return pagina[0]; }
	public int getTorso() { return pagina[3]; }
	public int getCalca() { return pagina[6]; }
	public int getDurabCapacete() { return durabilidade[0]; }
	public int getDurabTorso() { return durabilidade[3]; }
	public int getDurabCalca() { return durabilidade[6]; }
	public Book getTorsoBook() { return book[3]; }

	private int pag2(int n) { return armorPag == 1 ? pagina[ARMADURA[n]] : arm_id[1][n]; }
	private int durPag2(int n) { return armorPag == 1 ? durabilidade[ARMADURA[n]] : arm_dur[1][n]; }

	public int getCapacete_pag2() { return pag2(0); }
	public int getTorso_pag2() { return pag2(1); }
	public int getCalca_pag2() { return pag2(2); }
	public int getDurabCapacete_pag2() { return durPag2(0); }
	public int getDurabTorso_pag2() { return durPag2(1); }
	public int getDurabCalca_pag2() { return durPag2(2); }

	/** Empties armour page 1, worn or not. */
	public void reset_pag2() {
		limpaPagina(1);
		if (armorPag == 1) {
			for (int n = 0; n < 3; n++) {
				limpa(ARMADURA[n]);
				veste(n);
			}
		}
	}
}
