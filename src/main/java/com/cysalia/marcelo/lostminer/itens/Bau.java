package com.cysalia.marcelo.lostminer.itens;

import java.io.Serializable;

/**
 * A chest's (or rack's, frame's, campfire's, pig's) storage: paginas pages of SLOTS slots.
 * paginab, is_block and books run over all pages (page p, slot k at p*SLOTS+k); quantities and
 * durabilities are kept per page (BauManager.getBauQuantidade/getBauDur). books stays null until
 * a book is stored. passworld locks a safe (null = open).
 */
public class Bau implements Serializable {
	/**
	 * Changing this stops saved chests from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	public static final int SLOTS = Inventory.SLOTS;

	public int i, j;
	public int tipo;
	public int paginas;
	public int[] paginab;
	public boolean[] is_block;
	public Book[] books;
	int[][] quant;
	int[][] durab;
	public String passworld;

	Bau(int tipo, int i, int j, int paginas) {
		this.tipo = tipo;
		this.i = i;
		this.j = j;
		this.paginas = paginas;
		paginab = new int[paginas * SLOTS];
		is_block = new boolean[paginas * SLOTS];
		quant = new int[paginas][SLOTS];
		durab = new int[paginas][SLOTS];
		// -1 marks a slot with no durability.
		for (int[] d : durab) java.util.Arrays.fill(d, -1);
	}

	void addPagina() {
		Bau b = new Bau(tipo, i, j, paginas + 1);
		System.arraycopy(paginab, 0, b.paginab, 0, paginab.length);
		System.arraycopy(is_block, 0, b.is_block, 0, is_block.length);
		// Only the existing rows are copied, by reference. The new last page keeps its fresh empty
		// rows.
		System.arraycopy(quant, 0, b.quant, 0, paginas);
		System.arraycopy(durab, 0, b.durab, 0, paginas);
		// books stays null when no book was ever stored. It is grown only if it exists.
		if (books != null) {
			b.books = new Book[b.paginab.length];
			System.arraycopy(books, 0, b.books, 0, books.length);
		}
		// This object keeps its identity and only its arrays are swapped, so references to this
		// Bau stay valid. i, j, tipo and passworld are untouched.
		paginas = b.paginas;
		paginab = b.paginab;
		is_block = b.is_block;
		quant = b.quant;
		durab = b.durab;
		books = b.books;
	}
}
