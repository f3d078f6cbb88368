package com.cysalia.marcelo.lostminer.globalvalues;

import raft.glfont.android.AGLFont;

public class TextosAux {

	// Breaks texto into at most max lines no wider than largura pixels; unused lines are null.
	public static String[] getLinhas(String texto, int largura, AGLFont fonte, int max) {
		// This only forwards to Textos.getLinhas, where the line breaking is done.
		return Textos.getLinhas(texto, largura, fonte, max);
	}
}
