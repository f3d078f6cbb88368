package com.cysalia.marcelo.lostminer.globalvalues;

import com.cysalia.marcelo.lostminer.utils.ClassContainer;

import java.util.Random;

/**
 * What treasure chests, slimes and the wizard boss give. Entries are {item, least, most}.
 */
public class TreasureAux {

	private static final int[][] TESOURO = {
			{OtherTipos.COIN, 8, 32}, {OtherTipos.BARRA_BRONZE, 2, 6}, {OtherTipos.BARRA_IRON, 2, 5},
			{OtherTipos.BARRA_GOLD, 1, 4}, {OtherTipos.PEDRA_DIAMANTE, 1, 2}, {OtherTipos.POCAO1, 1, 2},
			{OtherTipos.POCAO2, 1, 2}, {OtherTipos.POCAO3, 1, 1}, {OtherTipos.POCAO4, 1, 1},
			{OtherTipos.TNT, 1, 3}, {OtherTipos.FLECHA_3, 4, 12}, {OtherTipos.CARVAO_CRU, 4, 16}};

	private static final int[][] SLIME = {
			{OtherTipos.SLIMEBALL, 1, 1}, {OtherTipos.SLIMEBALL, 1, 1}, {OtherTipos.COIN, 1, 1},
			{OtherTipos.CARVAO_CRU, 1, 1}, {OtherTipos.BARRA_BRONZE, 1, 1}};

	private static final int[][] MAGO = {
			{OtherTipos.POCAO1, 1, 3}, {OtherTipos.POCAO2, 1, 3}, {OtherTipos.POCAO3, 1, 2},
			{OtherTipos.POCAO4, 1, 2}, {OtherTipos.PEDRA_DIAMANTE, 1, 3}, {OtherTipos.COIN, 16, 64}};

	// Items a treasure gives: a plain chest and a locked one (which gives more).
	private static final int ITENS_TESOURO = 3, ITENS_TRANCADO = 5, ITENS_MAGO = 4;

	private Random random;
	/**
	 * This is reused. Each setToMageLoot overwrites the previous draw.
	 */
	private final int[][] lootMago = new int[ITENS_MAGO][2];

	/**
	 * Must run before any draw; random is null until then.
	 */
	public void init() {
		random = new Random();
	}

	private int[] sorteia(int[][] tabela) {
		int[] e = tabela[random.nextInt(tabela.length)];
		// The quantity is uniform over least to most, both included. COIN draws 8 + nextInt(25),
		// which gives 8 to 32. most must not be below least.
		return new int[]{e[0], e[1] + random.nextInt(e[2] - e[1] + 1)};
	}

	// One random treasure item: {item, quantity}.
	public int[] getRandom() {
		return sorteia(TESOURO);
	}

	// The item found inside a slime.
	public int getRandomSlime() {
		// SLIMEBALL is listed twice, so it comes 2 times in 5. The quantity is dropped.
		return sorteia(SLIME)[0];
	}

	// Opens the treasure at (i, j): its items drop there.
	public void setTreasure(int i, int j, boolean comum) {
		int n = comum ? ITENS_TESOURO : ITENS_TRANCADO;
		// Each item is drawn on its own, so the same item can come more than once.
		for (int k = 0; k < n; k++) {
			int[] p = getRandom();
			ClassContainer.renderer.joga_item_no_chao(p[0], false, p[1], OtherTipos.maxGastavel(p[0], false),
					null, i, j, true, true);
		}
	}

	// Draws the wizard boss loot; returns how many entries getMageLoot then gives.
	public int setToMageLoot() {
		for (int k = 0; k < ITENS_MAGO; k++) {
			int[] p = sorteia(MAGO);
			lootMago[k][0] = p[0];
			lootMago[k][1] = p[1];
		}
		return ITENS_MAGO;
	}

	public int[] getMageLoot(int k) {
		return lootMago[k];
	}
}
