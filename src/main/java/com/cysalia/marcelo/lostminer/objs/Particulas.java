package com.cysalia.marcelo.lostminer.objs;

/**
 * Dust of movement: small puffs kicked up at the feet of what runs or lands. The renderer adds the
 * sprites (particulas) to its particle world.
 */
public class Particulas extends SistemaParticulas {
	public Particulas() {
		super(12, 2f, null);
		// Negative gravity, so the dust drifts slowly upward instead of falling.
		gravidade = -0.00005f;
	}

	public void mostra(float x, float y) {
		explode(2, x, y, "anim", 16, 16, 7, 0);
	}
}
