package com.cysalia.marcelo.lostminer.utils;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunk;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunkFuncs;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;

import java.util.Random;

/**
 * Grass spreading: a block that takes grass, lit (8 or more), with nothing on top and grass next
 * to it may turn into that grass when its chunk comes into view.
 */
public class TesteGrama {
	private static final float CHANCE = 0.25f;
	private Random rnd;

	public void init() {
		rnd = new Random();
	}

	// the grass block in the 3x3 around (i, j) on layer h, or 0
	public int getNearGrama(int i, int j, int h) {
		for (int a = i - 1; a <= i + 1; a++)
			for (int b = j - 1; b <= j + 1; b++) {
				// The centre is skipped; diagonal neighbours count.
				if (a == i && b == j) continue;
				int t = AllChunks.getBlockTipo(a, b, h);
				// The first grass in scan order wins, column a by row b from the top-left.
				if (t != 0 && BlocosTipos.temObjGrama(t)) return t;
			}
		return 0;
	}

	public void procuraPotenciaisBlocosGrama(MatrixChunk m) {
		if (m == null || m.chunk == null || rnd == null) return;
		for (int a = 0; a < 4; a++)
			for (int b = 0; b < 4; b++) {
				// The top layer is 1 if it is set, else 0.
				int h = m.chunk[a][b][1] != 0 ? 1 : 0;
				int tipo = m.chunk[a][b][h];
				if (tipo == 0 || !BlocosTipos.aceitaGrama(tipo) || BlocosTipos.temObjGrama(tipo)) continue;
				int i = m.I * 4 + a, j = m.J * 4 + b;
				// The block above (i - 1) on the same layer must be empty.
				if (AllChunks.getBlockTipo(i - 1, j, h) != 0) continue;
				// The light is taken from the block above, not from the block itself.
				if (MatrixChunkFuncs.getLumi(AllChunks.getMatrixChunks(i - 1, j), i - 1, j) < 8) continue;
				int grama = getNearGrama(i, j, h);
				// A 25% chance per check, so a candidate may need several views to turn.
				if (grama != 0 && rnd.nextFloat() < CHANCE) AllChunks.mudaBloco(grama, i, j, h, false, true);
			}
	}
}
