package com.cysalia.marcelo.lostminer.globalvalues;

// Ids of the shared animations built by ManejaAnimacoes.
public class AnimNomes {

	/**
	 * Must differ from the other animation ids added to the same ObjetoAnimado, since set_animacao
	 * takes the first match.
	 */
	public static final int blood = 30;
}
