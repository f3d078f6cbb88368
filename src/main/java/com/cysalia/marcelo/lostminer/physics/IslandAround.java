package com.cysalia.marcelo.lostminer.physics;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.physics.weldalia.BoxShape;
import com.cysalia.marcelo.lostminer.physics.weldalia.RigidBody;
import com.cysalia.marcelo.lostminer.physics.weldalia.StaticBody;
import com.cysalia.marcelo.lostminer.physics.weldalia.Transform;

/**
 * The terrain the body collides with: one static box per cell of a square of cells around it,
 * active where the cell holds a solid front block (ladders are not solid). Physics space is the
 * world's with y up: cell (i, j) sits at (j*10, -i*10).
 */
public class IslandAround {
	private static final float TILE = 10f;
	private final int raio;
	private final StaticBody[] blocos;
	private final Transform t = new Transform();

	public IslandAround(int maxVis, RigidBody body) {
		// The radius is kept within 2..3 whatever maxVis is, giving a 5x5 or 7x7 square of 25 or
		// 49 boxes.
		raio = Math.max(2, Math.min(maxVis, 3));
		int lado = 2 * raio + 1;
		blocos = new StaticBody[lado * lado];
		for (int k = 0; k < blocos.length; k++) blocos[k] = new StaticBody(0f, new BoxShape(TILE / 2f), 0.5f);
		body.setTerreno(blocos);
	}

	/**
	 * Moves the square to be centred on cell (i, j) and switches each box by its cell.
	 */
	public void atualiza(int i, int j) {
		int lado = 2 * raio + 1;
		for (int a = 0; a < lado; a++) {
			for (int b = 0; b < lado; b++) {
				StaticBody sb = blocos[a * lado + b];
				int ig = i - raio + a, jg = j - raio + b;
				// Rows grow downward in the world but physics y points up, hence -ig.
				t.set(jg * TILE, -ig * TILE);
				sb.setWorldTransform(t, false);
				int tipo = AllChunks.getBlockTipo(ig, jg, 1);
				// Any non-empty cell that is not a ladder blocks; the other boxes stay in place
				// but are switched off.
				if (tipo != 0 && BlocosTipos.ehEscada(tipo) == 0) sb.ativa();
				else sb.desativa();
			}
		}
	}
}
