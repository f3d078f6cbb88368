/*
 * Tests damage, knockback, death drops and XP, and the zombie's and skeleton's attacks on the
 * player, all run through ManageMobs and the physics steps of MundoTeste.passa.
 */
package com.cysalia.marcelo.lostminer.mobs;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ManejaXP;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.itens.DroppedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobCombateTest {
	@Test
	public void aHitMobLosesHeartsIsPushedAwayAndDyingDropsLootAndXp() {
		MRenderer r = MundoTeste.cria(100, 80);
		MundoTeste.chao(9, 0, 30);
		ManejaXP.init(0);
		Mob ovelha = MundoTeste.mob(1, 8, 14);
		int max = ovelha.thismob.coracoes;

		// A 2-heart hit returns false because the sheep survives, and it pushes the sheep toward
		// positive x.
		assertFalse(ovelha.hurt(2, 1, true, false));
		assertEquals(max - 2, ovelha.thismob.coracoes);
		assertTrue(ovelha.getRigidBody().getLinearXVelocity() > 0);

		// A hit of its full hearts kills it: the call returns true, XP goes from the 0 set by init
		// to 1, raw sheep meat drops, and the sheep is removed after one frame.
		assertTrue(ovelha.hurt(max, 1, true, false));
		assertEquals(1, ManejaXP.pontos);
		boolean carne = false;
		r.visible_dps.reset();
		for (DroppedItem d = r.visible_dps.getNext(); d != null; d = r.visible_dps.getNext())
			carne |= d.id_item == OtherTipos.CARNECRU_OVELHA;
		assertTrue(carne);
		MundoTeste.passa(1);
		assertEquals(0, MundoTeste.mm.getMobVis().size());
	}

	@Test
	public void aZombieComesAfterThePlayerAndHurtsThem() {
		MRenderer r = MundoTeste.cria(100, 81);
		MundoTeste.chao(9, 0, 40);
		int vida = r.player.energia.coracao_atual;
		Mob zumbi = MundoTeste.mob(10, 8, 15);
		float longe = zumbi.posJPCT.x - 100;

		// 240 frames are 4 s at the 60 steps per second that passa runs; in that time the zombie
		// must close more than half its x distance to the player.
		MundoTeste.passa(240);
		assertTrue(zumbi.posJPCT.x - 100 < longe / 2);
		assertTrue(r.player.energia.coracao_atual < vida);
	}

	@Test
	public void aSkeletonShootsArrowsThatReachThePlayer() {
		MRenderer r = MundoTeste.cria(100, 81);
		MundoTeste.chao(9, 0, 40);
		int vida = r.player.energia.coracao_atual;
		MundoTeste.mob(54, 8, 14);

		MundoTeste.passa(120);
		assertTrue(r.player.energia.coracao_atual < vida);
	}
}
