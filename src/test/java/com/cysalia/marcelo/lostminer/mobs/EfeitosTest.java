package com.cysalia.marcelo.lostminer.mobs;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.itens.PoolObjs;
import com.cysalia.marcelo.lostminer.objs.Explosion;
import com.cysalia.marcelo.lostminer.objs.MagePower;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EfeitosTest {
	@Test
	public void aBlastHurtsWhatStandsInItsRadiusOnly() {
		MRenderer r = MundoTeste.cria(100, 81);
		MundoTeste.chao(9, 0, 40);
		Mob perto = MundoTeste.mob(1, 8, 13), longe = MundoTeste.mob(1, 8, 25);
		int cheio = perto.thismob.coracoes, vida = r.player.energia.coracao_atual;
		Explosion e = PoolObjs.getInstance().getExplosion();
		e.x = 120;
		e.y = 80;
		e.main_expl = true;
		e.forcaDano = 3;
		e.forcaImpacto = 2;
		r.visible_explosion.insert_beginning(e);

		MundoTeste.passa(60);
		assertEquals(cheio - 3, perto.thismob.coracoes);
		assertEquals(cheio, longe.thismob.coracoes);
		assertEquals(vida - 3, r.player.energia.coracao_atual);
		assertEquals(0, r.visible_explosion.size);
	}

	@Test
	public void anArrowAndASpellFlyToTheirTargetAndHitIt() {
		MRenderer r = MundoTeste.cria(100, 81);
		MundoTeste.chao(9, 0, 40);
		Mob caixa1 = MundoTeste.mob(118, 8, 3), caixa2 = MundoTeste.mob(118, 8, 16);

		MundoTeste.mm.atira(OtherTipos.FLECHA_1, 90, 78, -1, 100, 0, false);
		r.showMagePowerByPlayer(1, 110, 80, MagePower.SYMBOLS, 160, 80, true, 0, true);
		MundoTeste.passa(10);
		assertFalse(caixa1.freethis || caixa2.freethis);
		MundoTeste.passa(120);
		assertTrue(caixa1.freethis && caixa2.freethis);
		assertEquals(0, MundoTeste.mm.getMobVis().size());
	}
}
