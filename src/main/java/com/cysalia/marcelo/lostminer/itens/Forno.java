package com.cysalia.marcelo.lostminer.itens;

import java.io.Serializable;

/**
 * A placed furnace. Slot ENTRADA holds what cooks, COMBUSTIVEL the fuel, SAIDA the result.
 * dt is the progress (s) of the item cooking, dt_comb the burn time (s) left of the fuel in use.
 * tempo is the game second its progress was last brought up to date while out of sight.
 */
public class Forno implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int ENTRADA = 0, COMBUSTIVEL = 1, SAIDA = 2;

	public int i, j;
	public int upgrade;
	public boolean aceso, wasaceso;
	public float dt, dt_comb;
	public long tempo;
	public int[] pagina = new int[3];
	public boolean[] pagina_aux = new boolean[3];
	public int[] quantidade = new int[3];

	/** Puts the item in slot k (id 0 or quantity 0 empties it). */
	public void setItem(int k, int id, boolean ehbloco, int quant) {
		if (id == 0 || quant <= 0) {
			id = 0;
			ehbloco = false;
			quant = 0;
		}
		pagina[k] = id;
		pagina_aux[k] = ehbloco;
		quantidade[k] = quant;
	}
}
