/*
 * Tests a trader's stock against its trades, and a kill quest built by ActionCreator for a mob.
 */
package com.cysalia.marcelo.lostminer.mobs;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.game.ManageMobs;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.mobs.actions.ActionCreator;
import com.cysalia.marcelo.lostminer.mobs.actions.QuestBase;
import com.cysalia.marcelo.lostminer.mobs.actions.TraderInvent;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TraderQuestTest {
	@Test
	public void aTraderSellsUntilItsStockRunsOut() {
		TraderInvent t = null;
		int k = -1;
		// Tries seeds from 1 up until an inventory has a slot whose compra flag is false; the same
		// seed then rebuilds the same item id.
		for (int semente = 1; k < 0; semente++) {
			t = new TraderInvent(5, semente);
			for (int n = 0; n < t.itens_n && k < 0; n++) if (!t.compra[n]) k = n;
		}
		assertEquals(t.id[k], new TraderInvent(5, t.semente).id[k]);
		int estoque = t.qInterna[k];
		// Every unit in qInterna[k] sells, the next trade fails, and Stotal is the price times the
		// units sold.
		for (int n = 0; n < estoque; n++) assertTrue(t.troca(k));
		assertFalse(t.troca(k));
		assertEquals(estoque * t.preco[k], t.Stotal);
	}

	@Test
	public void aMobsQuestIsDoneWhenItsMobsAreKilled() {
		MundoTeste.cria(0, 0);
		Mob vendedor = MundoTeste.mm.addMobVisivel(ManageMobs.MOB_LOADED, 5, 8, 3, 10, 0, 0, 0, 0, ActionCreator.idQuest,
				77, 1, null);
		// The renderer is set to null before the quest is built, so getQuest runs without one.
		ClassContainer.renderer = null;
		QuestBase q = ActionCreator.getQuest(vendedor.thismob.idAcao, vendedor.thismob.seedAcao);
		assertNull(ActionCreator.getQuest(ActionCreator.idSpeak, 77));
		q.id_mob = vendedor.tipo;
		q.id_acao = vendedor.thismob.idAcao;
		q.seed_acao = vendedor.thismob.seedAcao;
		assertTrue(q.eh_desse_mob(vendedor));
		assertTrue(MobsValues.isAgressivo(q.tipo_alvo));
		assertTrue(q.prize > 0 && q.quant > 0);

		// One kill of tipo 1 and alvos - 1 kills of the target leave the quest open; the alvos-th
		// target kill completes it.
		q.killedAMob(1);
		for (int n = 1; n < q.alvos; n++) q.killedAMob(q.tipo_alvo);
		assertFalse(q.completouQuest());
		q.killedAMob(q.tipo_alvo);
		assertTrue(q.completouQuest());
	}
}
