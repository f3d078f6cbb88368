package com.cysalia.marcelo.lostminer.itens;

/**
 * The player's bag (the hotbar is UsualGui's). Slot k holds id pagina[k] (0 = empty), block or
 * item pagina_aux[k], quantity, durability (-1 = none) and book.
 */
public class Inventory {
	public static final int SLOTS = 16;
	public static final int MAX_PILHA = 64;

	public int[] pagina = new int[SLOTS];
	public boolean[] pagina_aux = new boolean[SLOTS];
	public int[] quantidade = new int[SLOTS];
	public int[] durabilidade = new int[SLOTS];
	public Book[] book = new Book[SLOTS];

	public Inventory() {
		clear();
	}

	public void clear() {
		for (int k = 0; k < SLOTS; k++) limpa(k);
	}

	private void limpa(int k) {
		pagina[k] = 0;
		pagina_aux[k] = false;
		quantidade[k] = 0;
		durabilidade[k] = -1;
		book[k] = null;
	}

	/** Takes q from slot; a slot left with nothing is emptied. */
	public void subtractItem(int slot, int q) {
		quantidade[slot] -= q;
		if (quantidade[slot] <= 0) limpa(slot);
	}

	/**
	 * Puts qt of the item in: collectable items without durability or book first top up stacks of
	 * the same item (up to MAX_PILHA), then take empty slots; anything else takes one slot per
	 * unit. Returns {1 if everything went in else 0, quantity left over}.
	 */
	public int[] joga_inventario(int qt, int qual, boolean eh_block, boolean eh_colecionavel, int durab, Book book) {
		return coloca(qt, qual, eh_block, eh_colecionavel, durab, book, true);
	}

	/** Same answer as joga_inventario, without storing anything. */
	public int[] temespaco_inventario(int qt, int qual, boolean eh_block, boolean eh_colecionavel, Book book) {
		return coloca(qt, qual, eh_block, eh_colecionavel, -1, book, false);
	}

	private int[] coloca(int qt, int qual, boolean eh_block, boolean eh_colecionavel, int durab, Book livro, boolean grava) {
		int resto = qt;
		boolean empilha = eh_colecionavel && durab == -1 && livro == null;
		if (empilha) {
			for (int k = 0; k < SLOTS && resto > 0; k++) {
				if (pagina[k] == qual && pagina_aux[k] == eh_block && book[k] == null && durabilidade[k] == -1
						&& quantidade[k] < MAX_PILHA) {
					int n = Math.min(resto, MAX_PILHA - quantidade[k]);
					if (grava) quantidade[k] += n;
					resto -= n;
				}
			}
		}
		for (int k = 0; k < SLOTS && resto > 0; k++) {
			if (pagina[k] == 0) {
				int n = empilha ? Math.min(resto, MAX_PILHA) : 1;
				if (grava) {
					pagina[k] = qual;
					pagina_aux[k] = eh_block;
					quantidade[k] = n;
					durabilidade[k] = durab;
					book[k] = livro;
				}
				resto -= n;
			}
		}
		return new int[] { resto == 0 ? 1 : 0, resto };
	}
}
