package com.cysalia.marcelo.lostminer.globalvalues;

import android.content.SharedPreferences;

import com.cysalia.marcelo.lostminer.utils.ClassContainer;

import java.util.ArrayList;

/**
 * Deeds of the player, by number: how many times each was done, kept in the preferences. A deed
 * done for the first time is queued in ordemExibicao for the banner.
 */
public class Achievements {

	private static final int QUANTOS = 200;
	private static final int[] feitos = new int[QUANTOS];

	public static final ArrayList<Integer> ordemExibicao = new ArrayList<Integer>();

	public static void init() {
		SharedPreferences p = ClassContainer.preferences;
		for (int n = 0; n < QUANTOS; n++) {
			// Without preferences, every count starts at 0.
			feitos[n] = p == null ? 0 : p.getInt("ach" + n, 0);
		}
	}

	public static void fezO(int n) {
		// Out-of-range numbers are ignored.
		if (n < 0 || n >= QUANTOS) return;
		// The count and the queue change together under the lock, so a deed is queued only once,
		// on its first time.
		synchronized (feitos) {
			feitos[n]++;
			if (feitos[n] == 1) ordemExibicao.add(n);
		}
		SharedPreferences p = ClassContainer.preferences;
		// Written after the lock, without waiting for the disk.
		if (p != null) p.edit().putInt("ach" + n, feitos[n]).apply();
	}

	public static boolean jaFezO(int n) {
		return jaFezOQuant(n) > 0;
	}

	public static int jaFezOQuant(int n) {
		if (n < 0 || n >= QUANTOS) return 0;
		return feitos[n];
	}
}
