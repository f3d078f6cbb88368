package com.cysalia.marcelo.lostminer.itens;

import java.util.LinkedList;

/**
 * The furnaces of one visible chunk (id = the chunk's id). While a chunk is out of sight its
 * furnaces are not run; when one comes back, the game seconds it missed are run at once.
 */
public class FornoAux {
	public int id;
	public LinkedList<Forno> fornos = new LinkedList<Forno>();

	public FornoAux(int id) {
		this.id = id;
	}

	public FornoAux(int id, Forno forno, long agora) {
		this(id);
		add(forno, agora);
	}

	public void add(Forno forno, long agora) {
		if (fornos.contains(forno)) return;
		if (agora > forno.tempo) {
			FornoManager.processaValores(forno, (agora - forno.tempo) * 1000f);
		}
		forno.tempo = agora;
		fornos.add(forno);
	}

	/** Returns true when no furnace is left. */
	public boolean remove(Forno forno, long agora) {
		if (fornos.remove(forno)) forno.tempo = agora;
		return fornos.isEmpty();
	}

	/** Records the time the furnaces were last brought up to date. */
	public void close(long agora) {
		for (Forno f : fornos) f.tempo = agora;
	}

	public void clear() {
		fornos.clear();
	}
}
