package com.cysalia.marcelo.lostminer.itens;

import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;

/**
 * The anvil's panel: the player lays a worn tool or armour in ENTRADA; for calculaPreco coins
 * usaEnvil gives it back whole in SAIDA.
 */
public class EnvilManager {
	public static final int SLOTS = 12;
	public static final int ENTRADA = 4, SAIDA = 11;

	private static final int[] ids = new int[SLOTS];
	private static final boolean[] ehBox = new boolean[SLOTS];
	private static final int[] quantidade = new int[SLOTS];
	private static final int[] dur = new int[SLOTS];
	private static final Book[] books = new Book[SLOTS];

	static {
		clear();
	}

	public static int[] getIds() { return ids; }
	public static boolean[] getEhBox() { return ehBox; }
	public static int[] getQuantidade() { return quantidade; }
	public static int[] getDur() { return dur; }
	public static Book[] getBooks() { return books; }

	public static void setItem(int slot, int id, boolean ehbox, int quant, int durab, Book book) {
		if (id == 0) {
			ehbox = false;
			quant = 0;
			durab = -1;
			book = null;
		}
		ids[slot] = id;
		ehBox[slot] = ehbox;
		quantidade[slot] = quant;
		dur[slot] = durab;
		books[slot] = book;
	}

	public static void clear() {
		for (int k = 0; k < SLOTS; k++) setItem(k, 0, false, 0, -1, null);
	}

	/** The repair price of what lies in ENTRADA; -1 when there is nothing to repair. */
	public static int calculaPreco() {
		int id = ids[ENTRADA];
		if (id == 0 || ids[SAIDA] != 0) return -1;
		int max = OtherTipos.maxGastavel(id, ehBox[ENTRADA]);
		if (max <= 0 || dur[ENTRADA] >= max) return -1;
		return OtherTipos.precoToFix(id, ehBox[ENTRADA], dur[ENTRADA]);
	}

	/** Repairs (the caller has charged calculaPreco): ENTRADA goes whole to SAIDA. */
	public static void usaEnvil() {
		if (calculaPreco() < 0) return;
		int id = ids[ENTRADA];
		setItem(SAIDA, id, ehBox[ENTRADA], quantidade[ENTRADA], OtherTipos.maxGastavel(id, ehBox[ENTRADA]), books[ENTRADA]);
		setItem(ENTRADA, 0, false, 0, -1, null);
	}
}
