package com.cysalia.marcelo.lostminer.game;

import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;

/**
 * The player's experience: points fill the current level, and each level needs 25 points more
 * than the one before (50 for level 0).
 */
public class ManejaXP {
	public static int levelAtual;
	/** Points gathered inside the current level. */
	public static int pontos;
	/** Raised by a level-up, until the HUD has shown it. */
	public static boolean subiuNivel;

	private static int pontosDoNivel(int nivel) {
		// Level 0 needs 50 points, level 1 needs 75, level 4 needs 150.
		return 50 + nivel * 25;
	}

	public static void init(int nivel) {
		levelAtual = nivel;
		pontos = 0;
	}

	/**
	 * Leaving a world drops a level-up still waiting to be shown; the level itself stays for the
	 * exit save, and the next world loads its own.
	 */
	public static void saiu() {
		subiuNivel = false;
	}

	public static int PointsToNextLevel() {
		return pontosDoNivel(levelAtual) - pontos;
	}

	/**
	 * True when the points raised the level (maybe by more than one).
	 */
	public static boolean addPoints(int quant) {
		if (quant <= 0) return false;
		pontos += quant;
		boolean subiu = false;
		// Overflow carries into the next levels: from level 0 with 0 points, adding 130 gives 80
		// at level 1, then 5 at level 2.
		while (pontos >= pontosDoNivel(levelAtual)) {
			pontos -= pontosDoNivel(levelAtual);
			levelAtual++;
			subiu = true;
		}
		if (subiu) {
			subiuNivel = true;
			ManejaEfeitos.getInstance().levelup();
		}
		return subiu;
	}

	/** A death takes the points of the current level and half a level more when there are none. */
	public static void applyDeathPenality() {
		if (pontos > 0) {
			pontos = 0;
		} else if (levelAtual > 0) {
			levelAtual--;
			// From level 3 with no points this leaves level 2 with 100 / 2 = 50 points. Level 0
			// with no points loses nothing.
			pontos = pontosDoNivel(levelAtual) / 2;
		}
	}

	/** Extra damage from experience: one point every 10 levels, at most 3. */
	public static int getXPAtack() {
		// Levels 0-9 give 0, 10-19 give 1, and 30 or more give 3.
		return Math.min(3, levelAtual / 10);
	}

	public static void setDebugLevelPercent(int nivel, int percent) {
		levelAtual = Math.max(0, nivel);
		// percent is held at 0-99, so pontos stays below what the level needs and no level-up is
		// pending. Level 2 at 50% gives 100 * 50 / 100 = 50.
		pontos = pontosDoNivel(levelAtual) * Math.max(0, Math.min(99, percent)) / 100;
	}
}
