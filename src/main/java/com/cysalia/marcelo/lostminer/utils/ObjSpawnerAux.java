package com.cysalia.marcelo.lostminer.utils;

/** A spawner object at block (i, j). */
public class ObjSpawnerAux {
	/**
	 * Plain public fields; the constructor takes values as given and checks none of them.
	 */
	public int i, j, tipo;

	public ObjSpawnerAux(int i, int j, int tipo) {
		this.i = i;
		this.j = j;
		this.tipo = tipo;
	}
}
