package com.cysalia.marcelo.lostminer.mobs;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunk;
import com.cysalia.marcelo.lostminer.game.ManageMobs;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.Locks;

import java.util.ArrayList;

/**
 * Hostile mobs of the dark. When a chunk comes into view one of them may appear on a free cell
 * with ground under it, if the cell is as dark as the kind wants, or at night above sea level.
 * They are MOB_VOLATIL: never kept in a chunk.
 */
public class Spawner {
	public static boolean spawner_ativo = true;
	/**
	 * Kinds 1 to MAX_TIPO are looked at.
	 */
	public static final int MAX_HOSTIS = 6, MAX_TIPO = 130;
	public static float CHANCE = 0.25f;

	private static ManageMobs mm;
	private static int hostisVisiveis;
	private static int[] hostis;

	/** The kinds that live in the dark: hostile, small and weak (no boss), not people, shunning light. */
	public static int[] hostis() {
		// Built once and kept for the rest of the run.
		if (hostis == null) {
			ArrayList<Integer> l = new ArrayList<Integer>();
			for (int t = 1; t <= MAX_TIPO; t++)
				if (MobsValues.isAgressivo(t) && !MobsValues.ehSpriteGrande(t) && !MobsValues.ehHumano(t)
						&& MobsValues.getMaxLuz(t) < 20 && MobsValues.getMaxCoracoes(t) <= 20) l.add(t);
			hostis = new int[l.size()];
			for (int k = 0; k < hostis.length; k++) hostis[k] = l.get(k);
		}
		return hostis;
	}

	/** Once per pass over the chunks coming into view: how many hostile mobs are out already. */
	public static void pre_analyse(ManageMobs m) {
		mm = m;
		// Counted once per pass; analyse adds each mob it makes, so a pass never goes over
		// MAX_HOSTIS.
		hostisVisiveis = 0;
		if (spawner_ativo && ClassContainer.renderer != null) ClassContainer.renderer.spawnReaper();
		synchronized (Locks.mobslock) {
			for (int k = 0; k < m.mobs_visiveis.size(); k++)
				if (MobsValues.isAgressivo(m.mobs_visiveis.get(k).tipo)) hostisVisiveis++;
		}
	}

	/** Chunk m comes into view; tipo -1 draws the kind. */
	public static void analyse(MatrixChunk m, int tipo, float ms, boolean visivel) {
		if (!spawner_ativo || !visivel || m == null || mm == null || hostisVisiveis >= MAX_HOSTIS) return;
		// Only a quarter of the chunks that pass the checks get a try.
		if (Math.random() >= CHANCE) return;
		int[] h = hostis();
		if (tipo < 0) {
			if (h.length == 0) return;
			tipo = h[(int) (Math.random() * h.length)];
		}
		// All 16 cells of the 4x4 chunk are tried from a random start, so no corner is favoured. x
		// is the row and y the column: start 6 gives row 1, column 2.
		int inicio = (int) (Math.random() * 16);
		for (int n = 0; n < 16; n++) {
			int x = (inicio + n) % 16 / 4, y = (inicio + n) % 4;
			// Block in the world = chunk index × 4 + cell in the chunk.
			int i = m.I * 4 + x, j = m.J * 4 + y;
			if (podeSpawnar(m, x, y, i, j, tipo)) {
				if (ClassContainer.renderer != null) ClassContainer.renderer.spawnWereWolf(i, j);
				mm.addMobVisivel(ManageMobs.MOB_VOLATIL, tipo, i, j, MobsValues.getMaxCoracoes(tipo), DayCycle.tiques,
						DayCycle.tiques, 0, 0, 0, 0, 0, null);
				hostisVisiveis++;
				return;
			}
		}
	}

	static boolean podeSpawnar(MatrixChunk m, int x, int y, int i, int j, int tipo) {
		// Layer 1 of the cell must be empty.
		if (m.chunk[x][y][1] != 0) return false;
		// The ground is the cell below. Rows 0 to 2 find it in this chunk; row 3 looks in the
		// chunk underneath.
		int chao = x < 3 ? m.chunk[x + 1][y][1] : AllChunks.getBlockTipo(i + 1, j, 1);
		if (chao <= 0) return false;
		boolean escuro = m.chunk_luminosity[x][y] <= MobsValues.getMaxLuz(tipo);
		// Dark enough for the kind, or night above sea level (rows grow downward).
		return escuro || (DayCycle.deNoite() && i < ChunkValues.NIVELMAR);
	}
}
