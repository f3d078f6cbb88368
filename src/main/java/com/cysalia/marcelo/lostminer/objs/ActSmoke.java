package com.cysalia.marcelo.lostminer.objs;

import com.threed.jpct.World;

/**
 * Smoke rising from something acting (a lit furnace, a fire, a landing heavy mob).
 */
public class ActSmoke extends SistemaParticulas {
	public ActSmoke(World world) {
		super(10, 3f, world);
		// The sign is negative to match the rising smoke the class describes; keep it.
		gravidade = -0.00008f;
	}

	public void mostra(float x, float y) {
		explode(2, x, y, "anim", 16, 16, 8, 4);
	}
}
