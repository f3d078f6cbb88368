package com.cysalia.marcelo.lostminer.mobs.actions;

import com.cysalia.marcelo.lostminer.mobs.Spawner;

import java.util.Random;

/**
 * What a talking mob does, by its idAcao: gives a quest, trades or only speaks. seedAcao makes the
 * same quest or offer come back each time.
 */
public class ActionCreator {
	public static final int idQuest = 1, idTrade = 2;
	public static int idSpeak = 3;

	public static boolean ehQuest(int idAcao) {
		return idAcao == idQuest;
	}

	/** The action of a mob met for the first time, from a draw in [0,1). */
	public static int novaAcao(double r) {
		// 40% quest, 40% trade, 20% only speaks.
		if (r < 0.4) return idQuest;
		if (r < 0.8) return idTrade;
		return idSpeak;
	}

	public static QuestBase getQuest(int idAcao, int seedAcao) {
		int[] hostis = Spawner.hostis();
		if (!ehQuest(idAcao) || hostis.length == 0) return null;
		// The same seed always gives the same quest, so it comes back unchanged each time.
		Random r = new Random(seedAcao);
		QuestBase q = new QuestBase();
		q.tipo_alvo = hostis[r.nextInt(hostis.length)];
		// 2 to 6 targets; the prize count is 1 + alvos/2, so 2 gives 2 and 6 gives 4.
		q.alvos = 2 + r.nextInt(5);
		q.prize = TraderInvent.MERCADORIAS[r.nextInt(TraderInvent.MERCADORIAS.length)];
		q.quant = 1 + q.alvos / 2;
		return q;
	}
}
