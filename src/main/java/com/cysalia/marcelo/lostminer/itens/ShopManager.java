package com.cysalia.marcelo.lostminer.itens;

/**
 * The ore seller's panel. The player lays what he sells in ENTRADA (calculaPreco coins, usaShop
 * takes it); the seller's goods lie in the first slots, each at twice what he pays for it.
 */
public class ShopManager {
	public static final int SLOTS = 12;
	public static final int ENTRADA = 4;

	// {id, 1 if block, coins the seller pays per unit}
	private static final int[][] PRECOS = {
			{24, 0, 1}, {25, 0, 4}, {7, 0, 8}, {26, 0, 16}, {46, 0, 40},
			{21, 1, 2}, {22, 1, 4}, {23, 1, 8},
	};
	// goods for sale: raw coal, bronze, iron and gold bars
	private static final int[] LOJA = {24, 25, 7, 26};

	/**
	 * One panel for the whole process. The arrays are handed out as they are, so callers edit
	 * slots in place.
	 */
	private static final int[] ids = new int[SLOTS];
	private static final boolean[] ehBox = new boolean[SLOTS];
	private static final int[] quantidade = new int[SLOTS];
	private static final int[] dur = new int[SLOTS];
	private static final Book[] books = new Book[SLOTS];

	static {
		// Lays out the goods when the class loads.
		clear();
	}

	public static int[] getIds() { return ids; }
	public static boolean[] getEhBox() { return ehBox; }
	public static int[] getQuantidade() { return quantidade; }
	public static int[] getDur() { return dur; }
	public static Book[] getBooks() { return books; }

	public static void setItem(int slot, int id, boolean ehbox, int quant, int durab, Book book) {
		// An empty slot always has no box, quantity 0, durability -1 and no book, whatever was
		// passed.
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

	/** Empties the panel and lays out the seller's goods. */
	public static void clear() {
		for (int k = 0; k < SLOTS; k++) setItem(k, 0, false, 0, -1, null);
		// Goods go in slots 0..3 with quantity 1. ENTRADA (4) is the first slot after them.
		for (int k = 0; k < LOJA.length; k++) setItem(k, LOJA[k], false, 1, -1, null);
	}

	/** Coins the seller pays for one unit; 0 for what he does not buy. */
	public static int getPreco(int id, boolean ehbox) {
		for (int[] p : PRECOS) {
			if (p[0] == id && (p[1] == 1) == ehbox) return p[2];
		}
		return 0;
	}

	/**
	 * Buying the good in slot with moedas coins: returns its price (the caller takes the coins and
	 * gives one unit), or -1 when there is no good there or the coins are short.
	 */
	public static int compra(int slot, int moedas) {
		// Only the goods slots can be bought from.
		if (slot < 0 || slot >= LOJA.length || ids[slot] == 0) return -1;
		// The seller sells at double what he pays: iron (7) is bought at 8 and sold at 16.
		int preco = 2 * getPreco(ids[slot], ehBox[slot]);
		return moedas >= preco ? preco : -1;
	}

	/** What the seller pays for everything in ENTRADA. */
	public static int calculaPreco() {
		if (ids[ENTRADA] == 0) return 0;
		// For example, 5 iron bars in ENTRADA pay 8 * 5 = 40.
		return getPreco(ids[ENTRADA], ehBox[ENTRADA]) * quantidade[ENTRADA];
	}

	/** The sale (the caller has paid calculaPreco): the seller keeps ENTRADA; unpaid things stay. */
	public static void usaShop() {
		// Things the seller does not buy are worth 0, so they stay in ENTRADA.
		if (calculaPreco() >= 1) setItem(ENTRADA, 0, false, 0, -1, null);
	}
}
