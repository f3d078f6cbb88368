package com.cysalia.marcelo.lostminer.mobs;

import com.cysalia.marcelo.lostminer.mobs.actions.TraderInvent;

/**
 * The mobs kept in a chunk: a singly linked list with one cursor, as MobVisList. remove_atual
 * unlinks the node under the cursor and returns the one after it; the next getNext (or
 * remove_atual) works on that node, so both "remove, then getNext" and "atual = remove_atual()"
 * walks visit every node once.
 */
public class MyMobsList {
	public int size = 0;
	private MyMobsNode root = null;
	private MyMobsNode atual = null;
	private MyMobsNode atual_ant = null;
	/**
	 * percorrendo: a walk has started. pendente: remove_atual already moved the cursor, so the
	 * next getNext returns atual without moving.
	 */
	private boolean percorrendo = false;
	private boolean pendente = false;

	public MyMobsNode insert_beginning(int tipo, int i, int j, int coracoes, long ptique, long utique,
			int idAcao, int seedAcao, int randomAux, TraderInvent trader) {
		MyMobsNode n = new MyMobsNode();
		n.tipo = tipo;
		n.i_global = i;
		n.j_global = j;
		n.coracoes = coracoes;
		n.primeirotiquevisto = ptique;
		n.ultimotiquevisto = utique;
		n.idAcao = idAcao;
		n.seedAcao = seedAcao;
		n.randomAux = randomAux;
		n.trader = trader;
		n.next = root;
		// New nodes go in front of root.
		root = n;
		size++;
		return n;
	}

	public void reset() {
		atual_ant = null;
		atual = root;
		percorrendo = false;
		pendente = false;
	}

	public MyMobsNode getNext() {
		if (pendente) {
			pendente = false;
			return atual;
		}
		if (percorrendo) {
			// At the end it stays at null.
			if (atual == null) return null;
			atual_ant = atual;
			atual = atual.next;
		} else {
			percorrendo = true;
			atual_ant = null;
			atual = root;
		}
		return atual;
	}

	public MyMobsNode remove_atual() {
		if (atual == null) return null;
		// atual_ant stays, since the node after it is now the one after the removed node.
		if (atual_ant != null) atual_ant.next = atual.next;
		else root = atual.next;
		atual = atual.next;
		size--;
		percorrendo = true;
		pendente = true;
		return atual;
	}

	/** Unlinks one given node, wherever it is; the cursor is reset. */
	public boolean remove(MyMobsNode n) {
		MyMobsNode ant = null;
		for (MyMobsNode k = root; k != null; ant = k, k = k.next) {
			if (k == n) {
				if (ant != null) ant.next = k.next;
				else root = k.next;
				size--;
				// The cursor may have pointed at the removed node, so it starts over.
				reset();
				return true;
			}
		}
		return false;
	}

	public void clear() {
		root = null;
		atual = null;
		atual_ant = null;
		percorrendo = false;
		pendente = false;
		size = 0;
	}
}
