package com.cysalia.marcelo.lostminer.chunk;

import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

/**
 * The sprites of the objects and fluids of the visible chunks. The window is (2*maxVis+1) chunks
 * square, so chunk (I, J) always has slot (I mod n, J mod n) to itself while it is visible; a chunk
 * coming into view takes over the slot of the one that left.
 */
public class Objs {
	private static final float TILE = 10f;
	private final int n;
	private final Object3D[][][] objetos;
	private final Object3D[][][] fluidos;
	private final Object3D[][][] superficies;
	private final int[][] slotI, slotJ;

	public Objs(int maxVis, World world, World worldFrente, World waterFront, World waterSide) {
		// With an odd n, any n consecutive chunks take n different slots. With maxVis 2, chunks
		// 3..7 take slots 3, 4, 0, 1, 2.
		n = 2 * maxVis + 1;
		// One sprite per cell of the 4x4 chunk; k is row*4 + column.
		objetos = new Object3D[n][n][16];
		fluidos = new Object3D[n][n][16];
		superficies = new Object3D[n][n][16];
		slotI = new int[n][n];
		slotJ = new int[n][n];
		for (int a = 0; a < n; a++) {
			for (int b = 0; b < n; b++) {
				// -1 is never a chunk coordinate that is drawn, so the first redraw of any slot
				// counts as outro.
				slotI[a][b] = -1;
				for (int k = 0; k < 16; k++) {
					// objetos que ficam atras do jogador no primeiro mundo, os outros no segundo
					objetos[a][b][k] = novo(k % 2 == 0 ? world : worldFrente, TILE);
					fluidos[a][b][k] = novo(waterFront, TILE);
					superficies[a][b][k] = novo(waterSide, TILE / 5f);
				}
			}
		}
	}

	private static Object3D novo(World w, float altura) {
		Object3D o = SpriteAux.criaSprite(TILE, altura);
		SpriteAux.initObject(o, true);
		o.setVisibility(false);
		w.addObject(o);
		return o;
	}

	/**
	 * Redraws chunk (ig, jg) (chunk coordinates): its objects when vo, its fluids when vom.
	 */
	public void atualiza_Objs(int ig, int jg, boolean vo, boolean vom) {
		if (ig < 0 || jg < 0) return;
		// Safe only because negative coordinates returned above; % would give a negative index.
		int a = ig % n, b = jg % n;
		MatrixChunk m = AllChunks.getMatrixChunk(ig, jg);
		// The slot still shows another chunk, so every sprite is redrawn whatever vo and vom ask.
		boolean outro = slotI[a][b] != ig || slotJ[a][b] != jg;
		slotI[a][b] = ig;
		slotJ[a][b] = jg;
		int tam = tamanhoSprite();
		for (int k = 0; k < 16; k++) {
			int l = k / 4, c = k % 4;
			float x = (jg * 4 + c) * TILE, y = (ig * 4 + l) * TILE;
			if (vo || outro) {
				int tipo = m == null ? 0 : MatrixChunkFuncs.getObj(m, l, c);
				mostra(objetos[a][b][k], tipo, tam, x, y, -TILE / 2f);
			}
			if (vom || outro) {
				int fluido = m == null ? 0 : MatrixChunkFuncs.getWater(m, l, c);
				mostra(fluidos[a][b][k], fluido, tam, x, y, -TILE / 2f - 0.1f);
				// a superficie so aparece onde nao ha fluido acima
				boolean topo = fluido != 0 && AllChunks.getWater(ig * 4 + l - 1, jg * 4 + c) == 0;
				// The surface sprite sits half a tile up, on the cell's top edge.
				mostra(superficies[a][b][k], topo ? fluido : 0, tam, x, y - TILE / 2f, -TILE / 2f - 0.2f);
			}
		}
	}

	private static void mostra(Object3D o, int tipo, int tam, float x, float y, float z) {
		if (tipo == 0) {
			o.setVisibility(false);
			return;
		}
		SpriteAux.setTexture(o, "itens", tam, tam, OtherTipos.getLinha(tipo), OtherTipos.getColuna(tipo), false);
		o.clearTranslation();
		o.translate(x, y, z);
		o.setVisibility(true);
		o.touch();
	}

	private static int tamanhoSprite() {
		Texture t = TextureManager.getInstance().getTexture("itens");
		// One sprite cell is an atlas width over 64, and at least 1; a 1024-wide atlas gives 16.
		// With no atlas loaded it is 1.
		return t == null ? 1 : Math.max(1, t.getWidth() / 64);
	}

	/**
	 * Redraws every chunk of the window around cell (i, j). When carregando the slots are taken
	 * as empty first.
	 */
	public void reset(int i, int j, boolean carregando) {
		// After a load the slot coordinates may still match chunks from before it, so they are
		// cleared to force full redraws.
		if (carregando) {
			for (int a = 0; a < n; a++) {
				for (int b = 0; b < n; b++) slotI[a][b] = -1;
			}
		}
		int maxVis = n / 2;
		// Only j is clamped; negative chunk rows that come out of i are skipped by atualiza_Objs.
		int ci = i / 4, cj = Math.max(0, j) / 4;
		for (int I = ci - maxVis; I <= ci + maxVis; I++) {
			for (int J = cj - maxVis; J <= cj + maxVis; J++) {
				atualiza_Objs(I, J, true, true);
			}
		}
	}
}
