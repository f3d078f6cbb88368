package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;

/**
 * Drops: blood (particulas1), water splashes (particulas2) and slime (particulas3). The
 * renderer adds the three sets of sprites to its world.
 */
public class GotaSangue {
	public static final int RED = 1, BLACK = 2;
	private static final int LINHA = 7, COLUNA_SANGUE = 4, COLUNA_AGUA = 5, COLUNA_SLIME = 7;

	private final SistemaParticulas sangue = new SistemaParticulas(20, 1.2f, null);
	private final SistemaParticulas agua = new SistemaParticulas(20, 1.2f, null);
	private final SistemaParticulas slime = new SistemaParticulas(10, 1.2f, null);
	/**
	 * These are the systems' own arrays, so the renderer adds the very sprites that the systems
	 * move.
	 */
	public Object3D[] particulas1 = sangue.particulas, particulas2 = agua.particulas, particulas3 = slime.particulas;

	public GotaSangue() {
		recalculate();
	}

	/** Puts the textures on all drops again (after the graphic context came back). */
	public void recalculate() {
		textura(particulas1, COLUNA_SANGUE);
		textura(particulas2, COLUNA_AGUA);
		textura(particulas3, COLUNA_SLIME);
	}

	private static void textura(Object3D[] p, int coluna) {
		for (Object3D o : p) SpriteAux.setTexture(o, "anim", 16, 16, LINHA, coluna, false);
	}

	public void splat(float x, float y, boolean player_splat) {
		gotas(sangue, player_splat ? 6 : 4, x, y);
	}

	/** Water thrown up where something fell in; the light variant throws fewer drops. */
	public void splatWater(float x, float y, boolean leve) {
		gotas(agua, leve ? 2 : 4, x, y);
	}

	public void splatOther(float x, float y, int quant) {
		// Throws at least one drop, even for a quant of zero or less.
		gotas(slime, Math.max(1, quant), x, y);
	}

	private static void gotas(SistemaParticulas s, int n, float x, float y) {
		for (int k = 0; k < n; k++)
			s.lanca(x, y, (float) (Math.random() - 0.5) * 0.05f, -0.04f - (float) Math.random() * 0.03f, 600f);
	}

	public void processa(float ms) {
		sangue.processa(ms);
		agua.processa(ms);
		slime.processa(ms);
	}
}
