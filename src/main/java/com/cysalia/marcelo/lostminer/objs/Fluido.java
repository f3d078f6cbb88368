package com.cysalia.marcelo.lostminer.objs;

/**
 * A change of water or lava waiting to be applied: at block (i, j), the fluid tipo, and which
 * call asked for it.
 */
public class Fluido {
	public int i, j, tipo, chamada;

	/**
	 * A plain holder; the values are kept as given and not checked here.
	 */
	public Fluido(int i, int j, int tipo, int chamada) {
		this.i = i;
		this.j = j;
		this.tipo = tipo;
		this.chamada = chamada;
	}
}
