package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;

/**
 * A dead mob bursting into pieces of its own sprite. The renderer adds the sprites to its world.
 */
public class BodyExplosion extends SistemaParticulas {
	public BodyExplosion() {
		super(24, 2.5f, null);
	}

	public void explode(float x, float y, int tipo) {
		// Six pieces, each showing the mob's first sprite cell or the one after it.
		explode(6, x, y, "anim", 16, 16, MobsValues.getLinhaInicial(tipo), MobsValues.getColunaInicial(tipo));
	}
}
