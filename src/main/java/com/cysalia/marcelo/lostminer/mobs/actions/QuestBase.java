package com.cysalia.marcelo.lostminer.mobs.actions;

import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;

/**
 * A task a mob gives: kill alvos mobs of tipo_alvo; the prize is quant of item prize. id_mob,
 * id_acao, seed_acao and random_aux say whose quest it is.
 */
public class QuestBase {
	public int id_mob, id_acao, seed_acao, random_aux;
	public int prize, quant;
	public boolean ehBlocoPrize;
	public int tipo_alvo, alvos, mortos;
	/** The player's death cancels this quest. */
	public boolean morteCancela;

	public boolean completouQuest() {
		return mortos >= alvos;
	}

	public void killedAMob(int tipomob) {
		// Other kinds, and kills after the goal is met, do not count.
		if (tipomob != tipo_alvo || completouQuest()) return;
		mortos++;
		// The renderer hears of it once, on the kill that reaches the goal.
		if (completouQuest() && ClassContainer.renderer != null) ClassContainer.renderer.completouQuestAtual();
	}

	public boolean eh_desse_mob(Mob m) {
		// A quest is matched to a mob by its tipo and its action id and seed.
		return m != null && m.thismob != null && m.tipo == id_mob && m.thismob.idAcao == id_acao
				&& m.thismob.seedAcao == seed_acao;
	}
}
