/*
 * Tests explosions, the TNT fuse and projectiles on a MundoTeste world with a stone floor on row
 * 9. Explosions and TNT need a frame buffer and a ManageChunks on the renderer, and each test
 * releases that ManageChunks in a finally block. Damage and flight are checked after frames run by
 * MundoTeste.passa.
 */
package com.cysalia.marcelo.lostminer.mobs;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ManageChunks;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.objs.MagePower;
import com.cysalia.marcelo.lostminer.utils.AnimPlants;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EfeitosTest {
	@Test
	public void anExplosionBreaksBlocksInItsRadiusAndHurtsWhatStandsThere() {
		MRenderer r = MundoTeste.cria(100, 81);
		MundoTeste.chao(9, 0, 40);
		Mob perto = MundoTeste.mob(1, 8, 13), longe = MundoTeste.mob(1, 8, 25);
		int cheio = perto.thismob.coracoes, vida = r.player.energia.coracao_atual;
		for (int i = 5; i <= 7; i++) MundoTeste.bloco(i, 12, 1);
		r.fb = new FrameBuffer(800, 480);
		ManageChunks cv = r.cv = new ManageChunks(1L, MundoTeste.mm, new AnimPlants(), new World());
		try {
			// Explodes at cell (8, 12): (9, 13), at distance √2, breaks, while (9, 14), at √5 ≈
			// 2.24, and (5, 12), at 3, stay.
			r.makeExplode(8, 12, 2, 3, 0, false);
		} finally {
			cv.release();
		}
		// the blocks within two cells of (8, 12) break, those farther stay
		for (int[] c : new int[][]{{7, 12}, {6, 12}, {9, 12}, {9, 13}}) assertEquals(0, AllChunks.getBlockTipo(c[0], c[1], 1));
		assertEquals(1, AllChunks.getBlockTipo(5, 12, 1));
		assertEquals(1, AllChunks.getBlockTipo(9, 14, 1));

		MundoTeste.passa(60);
		assertEquals(cheio - 3, perto.thismob.coracoes);
		assertEquals(cheio, longe.thismob.coracoes);
		assertEquals(vida - 3, r.player.energia.coracao_atual);
		assertEquals(0, r.visible_explosion.size);
	}

	@Test
	public void aLitTntExplodesWhenItsFuseRunsOut() throws Exception {
		MRenderer r = MundoTeste.cria(100, 81);
		MundoTeste.chao(9, 0, 40);
		MundoTeste.bloco(7, 12, 1);
		r.fb = new FrameBuffer(800, 480);
		ManageChunks cv = r.cv = new ManageChunks(1L, MundoTeste.mm, new AnimPlants(), new World());
		// passoTNT is private, so the renderer's TNT step is called by reflection.
		java.lang.reflect.Method tick = MRenderer.class.getDeclaredMethod("passoTNT");
		tick.setAccessible(true);
		try {
			r.ativouTNT(8, 12, r.TNTaux, false);
			// Starting k at 1 runs TNTaux - 1 ticks, one short of the fuse, so nothing has broken
			// yet; the single tick after the checks sets it off.
			for (int k = 1; k < r.TNTaux; k++) tick.invoke(r);
			assertEquals(1, AllChunks.getBlockTipo(7, 12, 1));
			assertEquals(0, r.visible_explosion.size);
			tick.invoke(r);
		} finally {
			cv.release();
		}
		// after TNTaux fuse ticks of msTNT each the TNT goes off: the cells next to it break
		assertEquals(0, AllChunks.getBlockTipo(7, 12, 1));
		assertEquals(0, AllChunks.getBlockTipo(9, 12, 1));
		assertEquals(1, AllChunks.getBlockTipo(9, 14, 1));
		assertTrue(r.tnts.isEmpty());
		assertTrue(r.visible_explosion.size > 0);
	}

	@Test
	public void anArrowAndASpellFlyToTheirTargetAndHitIt() {
		MRenderer r = MundoTeste.cria(100, 81);
		MundoTeste.chao(9, 0, 40);
		Mob caixa1 = MundoTeste.mob(118, 8, 3), caixa2 = MundoTeste.mob(118, 8, 16);

		// An arrow from (90, 78) and a mage spell from (110, 80) toward (160, 80) are fired; ten
		// frames are too few for either to land, and after 120 both boxes are freed and no visible
		// mob is left.
		MundoTeste.mm.atira(OtherTipos.FLECHA_1, 90, 78, -1, 100, 0, false);
		r.showMagePowerByPlayer(1, 110, 80, MagePower.SYMBOLS, 160, 80, true, 0, true);
		MundoTeste.passa(10);
		assertFalse(caixa1.freethis || caixa2.freethis);
		MundoTeste.passa(120);
		assertTrue(caixa1.freethis && caixa2.freethis);
		assertEquals(0, MundoTeste.mm.getMobVis().size());
	}
}
