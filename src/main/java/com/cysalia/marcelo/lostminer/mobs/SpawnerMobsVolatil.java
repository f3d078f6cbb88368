package com.cysalia.marcelo.lostminer.mobs;

import com.cysalia.marcelo.lostminer.game.ManageMobs;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.DayCycle;

import java.util.BitSet;

/**
 * Places not seen before in this world: at night, a chunk column seen for the first time may get
 * a hostile mob standing on its ground (a MOB_VOLATIL one, never kept).
 */
public class SpawnerMobsVolatil {
	public static float CHANCE = 0.2f;
	private static final BitSet vistos = new BitSet();

	/** A new world: no column has been seen yet. */
	public static void carregaNovosLocais() {
		vistos.clear();
	}

	public static void newJVis(int J) {
		// Each column is taken once per world, even when nothing appears. A BitSet takes no
		// negative index, so negative columns are skipped.
		if (J < 0 || vistos.get(J)) return;
		vistos.set(J);
		ManageMobs mm = ClassContainer.mm;
		int[] h = Spawner.hostis();
		if (!Spawner.spawner_ativo || mm == null || h.length == 0 || !DayCycle.deNoite() || Math.random() >= CHANCE) return;
		// One of the 4 block columns of chunk column J.
		int j = J * 4 + (int) (Math.random() * 4);
		// Goes down to the first solid block and stops there, placing a mob on top only when the
		// cell above is free. The search ends at NIVELMAR + 8.
		for (int i = 1; i < ChunkValues.NIVELMAR + 8; i++) {
			if (Mob.solido(i, j)) {
				if (!Mob.solido(i - 1, j)) {
					int tipo = h[(int) (Math.random() * h.length)];
					mm.addMobVisivel(ManageMobs.MOB_VOLATIL, tipo, i - 1, j, MobsValues.getMaxCoracoes(tipo), DayCycle.tiques,
							DayCycle.tiques, 0, 0, 0, 0, 0, null);
				}
				return;
			}
		}
	}
}
