package com.cysalia.marcelo.lostminer.utils;

import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * Bubble columns rising through water: one stretched sprite per column, its texture scrolled by
 * the offset given with each addColumn. Columns are kept by position; when all MAX are in use the
 * oldest is reused.
 */
public class BubbleColumn {
	private static final int MAX = 16;
	private static final float TILE = 10f, LARGURA = 6f, Z = -10.1f;
	private static final int CELULA = 32, LINHA = 0, COLUNA = 0;
	private final Object3D[] colunas = new Object3D[MAX];
	private final long[] chave = new long[MAX];
	private final int[] altura = new int[MAX];
	private int prox = 0;
	private World world;

	public void init(World world) {
		this.world = world;
		for (int k = 0; k < MAX; k++) {
			colunas[k] = null;
			// Long.MIN_VALUE marks a slot with no column.
			chave[k] = Long.MIN_VALUE;
		}
		prox = 0;
	}

	// column from block (i, j) up through extra blocks; fator is the texture offset in world units
	public void addColumn(int i, int j, int extra, float fator) {
		// Does nothing before init or for a height below 1.
		if (world == null || extra <= 0) return;
		// i goes in the high 32 bits and j in the low 32 bits, unsigned, so a negative j cannot
		// spill into i. For example, (1, -1) becomes 0x00000001FFFFFFFF.
		long c = (((long) i) << 32) ^ (j & 0xffffffffL);
		int k = 0;
		while (k < MAX && chave[k] != c) k++;
		// A known column is rebuilt only when its height changed; otherwise only its texture
		// offset moves.
		if (k == MAX || altura[k] != extra) {
			if (k == MAX) {
				// Slots are taken in turn, so with all 16 in use the earliest-made column is
				// replaced, even if it was updated just now.
				k = prox;
				prox = (prox + 1) % MAX;
			}
			if (colunas[k] != null) world.removeObject(colunas[k]);
			Object3D o = SpriteAux.criaSprite(LARGURA, TILE * extra);
			SpriteAux.setTexture(o, "anim", CELULA, CELULA, LINHA, COLUNA, false);
			o.setTransparency(8);
			o.setTextureMatrix(new Matrix());
			// Centred between block i and block i - (extra - 1). For example, i = 5 and extra = 3
			// give y = 50 - 10 = 40.
			o.translate(j * TILE, i * TILE - (extra - 1) * TILE / 2f, Z);
			world.addObject(o);
			colunas[k] = o;
			chave[k] = c;
			altura[k] = extra;
		}
		Matrix m = colunas[k].getTextureMatrix();
		m.setIdentity();
		// The offset is in world units and is divided by TILE; a fator of 5 shifts the texture by
		// 0.5.
		m.translate(0f, fator / TILE, 0f);
		colunas[k].setVisibility(true);
	}
}
