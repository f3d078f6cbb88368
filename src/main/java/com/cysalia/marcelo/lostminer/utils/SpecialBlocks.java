package com.cysalia.marcelo.lostminer.utils;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunk;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.threed.jpct.World;

/**
 * Blocks with an effect around them: magma (180) under water sends a bubble column up through
 * the water above it, shown when its chunk comes into view.
 */
public class SpecialBlocks {
	public static final int MAGMA = 180;
	private static final int ALTURA_MAX = 16;
	private World world;

	public void init(World world) {
		this.world = world;
	}

	public void addMatrixChunk(MatrixChunk m) {
		if (world == null || m == null || m.chunk == null || ClassContainer.renderer == null) return;
		for (int a = 0; a < 4; a++)
			for (int b = 0; b < 4; b++)
				if (m.chunk[a][b][0] == MAGMA || m.chunk[a][b][1] == MAGMA) {
					// Block coordinates are chunk coordinates times 4 plus the offset inside the
					// chunk.
					int i = m.I * 4 + a, j = m.J * 4 + b;
					// Counts water from i - 1 upward (y grows down), at most ALTURA_MAX = 16
					// blocks.
					int altura = 0;
					while (altura < ALTURA_MAX && OtherTipos.isAgua(AllChunks.getWater(i - 1 - altura, j))) altura++;
					// With no water directly above, no column is added.
					if (altura > 0) ClassContainer.renderer.addBubbleColumn(i - 1, j, altura);
				}
	}
}
