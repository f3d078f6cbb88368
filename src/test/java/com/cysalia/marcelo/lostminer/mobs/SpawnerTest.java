/*
 * Tests where Spawner places hostile mobs, using fully lit chunks built by chunkClaro and the hour
 * set on DayCycle.
 */
package com.cysalia.marcelo.lostminer.mobs;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.chunk.MatrixChunk;
import com.cysalia.marcelo.lostminer.game.ManageMobs;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.utils.DayCycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpawnerTest {
	/** Lit chunk: the cells of row i-1 stand on a floor of row i, every cell at light 20. */
	private static MatrixChunk chunkClaro(int I, int J, int chao) {
		for (int x = 0; x < 4; x++)
			for (int y = 0; y < 4; y++) MundoTeste.luz(I * 4 + x, J * 4 + y, 20);
		MundoTeste.chao(chao, J * 4, J * 4 + 3);
		return MundoTeste.chunk(I, J);
	}

	@Test
	public void hostilesComeOnlyInTheDarkOrAtNightAboveTheSea() {
		MundoTeste.cria(0, 0);
		ManageMobs mm = MundoTeste.mm;
		Spawner.CHANCE = 1f;
		DayCycle.setHora(12, 0);
		// Chunk (20, 5) covers cells i 80–83 and j 20–23 with its floor on row 82; chunk (14, 5)
		// covers i 56–59 with its floor on row 58.
		MatrixChunk caverna = chunkClaro(20, 5, 82);
		MatrixChunk campo = chunkClaro(14, 5, 58);
		Spawner.pre_analyse(mm);
		Spawner.analyse(caverna, -1, 16.7f, true);
		Spawner.analyse(campo, -1, 16.7f, true);
		assertEquals(0, mm.getMobVis().size());

		// At noon, darkening one cell to light 2 yields one hostile exactly there, on the cave
		// floor.
		MundoTeste.luz(81, 21, 2);
		Spawner.analyse(caverna, -1, 16.7f, true);
		assertEquals(1, mm.getMobVis().size());
		Mob m = mm.getMobVis().get(0);
		assertTrue(MobsValues.isAgressivo(m.tipo));
		assertEquals(81, m.i);
		assertEquals(21, m.j);

		// At 22:00 the fully lit field chunk spawns too, on row 57 just above its floor.
		DayCycle.setHora(22, 0);
		Spawner.analyse(campo, -1, 16.7f, true);
		assertEquals(2, mm.getMobVis().size());
		assertEquals(57, mm.getMobVis().get(1).i);
	}
}
