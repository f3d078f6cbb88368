package com.cysalia.marcelo.lostminer.mobs.actions;

import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;

import java.util.Random;

/**
 * What a trader offers. Offer k: the trader gives packq[k] of id[k] for preco[k] of S1 (compra[k]
 * false), or takes packq[k] of id[k] and pays preco[k] of S1 (compra[k] true); qInterna[k] is how
 * many times it still does so. Made from (tipo, semente), then the saved values replace the
 * generated ones.
 */
public class TraderInvent {
	public static final int MAX_ITENS = 6;
	static final int[] MERCADORIAS = {OtherTipos.FLECHA_1, OtherTipos.SELA, OtherTipos.CENOURA, OtherTipos.BONE,
			OtherTipos.CARNE, OtherTipos.BUCKET, OtherTipos.GARRAFA, OtherTipos.PAO, OtherTipos.COURO, OtherTipos.PENA};

	public final int tipo, semente;
	/** trades left before the trader runs out */
	public int Xtotal;
	/** the item asked and paid (coins are item 125) */
	public int S1;
	/** how much of S1 the trader holds from past trades */
	public int Stotal;
	public int itens_n;
	public boolean[] compra = new boolean[MAX_ITENS];
	public int[] packq = new int[MAX_ITENS];
	public int[] qInterna = new int[MAX_ITENS];
	public int[] id = new int[MAX_ITENS];
	public boolean[] ehBox = new boolean[MAX_ITENS];
	public int[] preco = new int[MAX_ITENS];

	public TraderInvent(int tipo, int semente) {
		this.tipo = tipo;
		this.semente = semente;
		// The draws must stay in this order, or the same semente gives other offers.
		Random r = new Random(semente);
		S1 = OtherTipos.COIN;
		// 3 to 6 offers, never more than MAX_ITENS.
		itens_n = 3 + r.nextInt(MAX_ITENS - 2);
		// 10 to 19 trades in all.
		Xtotal = 10 + r.nextInt(10);
		for (int k = 0; k < itens_n; k++) {
			id[k] = MERCADORIAS[r.nextInt(MERCADORIAS.length)];
			// One offer in three is a purchase.
			compra[k] = r.nextInt(3) == 0;
			// Packs of 1 to 4, 2 to 5 times each, for 2 to 13 of S1.
			packq[k] = 1 + r.nextInt(4);
			qInterna[k] = 2 + r.nextInt(4);
			preco[k] = 2 + r.nextInt(12);
		}
	}

	/**
	 * Makes offer k once; false when the offer is out of stock, the trader has nothing left to
	 * trade, or it cannot pay what it would buy.
	 */
	public boolean troca(int k) {
		if (k < 0 || k >= itens_n || qInterna[k] <= 0 || Xtotal <= 0) return false;
		if (compra[k]) {
			// Buying needs enough S1 in hand; selling adds the price to it.
			if (Stotal < preco[k]) return false;
			Stotal -= preco[k];
		} else {
			Stotal += preco[k];
		}
		// Both counts drop only when the trade happens.
		qInterna[k]--;
		Xtotal--;
		return true;
	}
}
