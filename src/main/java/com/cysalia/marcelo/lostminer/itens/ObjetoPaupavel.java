package com.cysalia.marcelo.lostminer.itens;

import java.io.Serializable;

/**
 * A placed object that keeps a small state at its cell: teleports, signs, rubber taps, TNT and
 * campfires (the renderer keeps one list per kind). text is a sign's or teleport's name;
 * values_aux a counter or flag of the kind (0 unless set).
 */
public class ObjetoPaupavel implements Serializable {
	private static final long serialVersionUID = 1L;

	public int i, j;
	public int tipo;
	public String text;
	public int values_aux = 0;
}
