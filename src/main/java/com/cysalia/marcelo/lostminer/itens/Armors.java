package com.cysalia.marcelo.lostminer.itens;

/**
 * The three armour places, with the same codes OtherTipos.isRoupa gives for them.
 */
public class Armors {
	/**
	 * These codes must change together with what OtherTipos.isRoupa returns.
	 */
	public static final int TRONCO = 1;
	public static final int CALCA = 2;
	public static final int CAPACETE = 3;
}
