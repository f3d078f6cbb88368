package com.cysalia.marcelo.lostminer.globalvalues;

import com.cysalia.marcelo.lostminer.R;

// The game's own books. A book is saved by its place in this list, which stays the same between
// builds (string resource ids do not).
public class LivrosAux {

	private static final int[] LIVROS = {R.string.boss1};

	// Id of the book with the given text, 0 for a text that is not one of the game's books.
	public static int getIdForBook(int texto) {
		for (int i = 0; i < LIVROS.length; i++) {
			if (LIVROS[i] == texto) return i + 1;
		}
		return 0;
	}
}
