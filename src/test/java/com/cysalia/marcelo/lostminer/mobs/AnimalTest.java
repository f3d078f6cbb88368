/*
 * Checks breeding, growth and taming in ManageMobs on a MundoTeste world with a stone floor on row
 * 9 and the game clock at tick 100.
 */
package com.cysalia.marcelo.lostminer.mobs;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.game.ManageMobs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.utils.DayCycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimalTest {
	@Test
	public void fencedSheepBreedTheYoungGrowAndAnimalsAreTamedWithTheRightItem() {
		MundoTeste.cria(100, 80);
		MundoTeste.chao(9, 0, 40);
		ManageMobs mm = MundoTeste.mm;
		DayCycle.tiques = 100;
		// A sheep that last bred TEMPO_REPRODUCAO ticks before now may breed again; one that bred
		// at tick 99 may not.
		assertTrue(mm.candidatoReproducao(1, 100 - ManageMobs.TEMPO_REPRODUCAO));
		assertFalse(mm.candidatoReproducao(1, 99));

		// Breeding is retried up to 200 times until a young of tipo 11 appears.
		for (int k = 0; k < 200 && mm.getQuantMobVis(11) == 0; k++) mm.regraReproducao(1, 8, 12, null, 2, true);
		assertEquals(1, mm.getQuantMobVis(11));
		// A young born TEMPO_CRESCER ticks ago is added as a grown tipo 1.
		Mob crescido = mm.addMobVisivel(ManageMobs.MOB_LOADED, 11, 8, 13, 3, 100 - ManageMobs.TEMPO_CRESCER, 100, 0, 0,
				0, 0, 0, null);
		assertEquals(1, crescido.tipo);

		Mob coelho = MundoTeste.mob(44, 8, 15);
		assertTrue(mm.tentaDomestica(OtherTipos.COR_VERMELHO, false, coelho));
		assertFalse(mm.tentaDomestica(OtherTipos.CENOURA, false, coelho));
		assertTrue(mm.tentaDomar(OtherTipos.SELA, false, 125, false, false, false));
		assertFalse(mm.tentaDomar(OtherTipos.SELA, false, 10, true, false, false));
		assertFalse(mm.tentaDomar(OtherTipos.CENOURA, false, 125, false, false, false));
	}
}
