package com.cysalia.marcelo.lostminer.utils;

import com.cysalia.marcelo.lostminer.objs.Planta;

import java.util.HashMap;

/**
 * Timing of hit plants: a hit tree shakes for BALANCA ms (further hits meanwhile start no new
 * shake) and may drop an item at most once every INTERVALO day-cycle ticks.
 */
public class AnimPlants {
	private static final long BALANCA = 600;
	private static final long INTERVALO = 3;
	private static final float CHANCE_DROP = 0.25f;
	private static final HashMap<Planta, Long> balancando = new HashMap<Planta, Long>();

	public static synchronized boolean addToBalanca(Planta p, int i, int j) {
		long agora = System.currentTimeMillis();
		Long ini = balancando.get(p);
		// A hit within 600 ms of the shake's start returns false and keeps that start time. For
		// example, hits at 0 and 400 ms make one shake, and a hit at 700 ms makes a new one.
		if (ini != null && agora - ini < BALANCA) return false;
		balancando.put(p, agora);
		return true;
	}

	public static boolean dropaItem(long[][] time_aux, int i_local, int j_local, int i, int j) {
		if (time_aux == null) return false;
		// Needs at least 3 ticks since this slot's last drop and a 25% roll.
		if (DayCycle.tiques - time_aux[i_local][j_local] < INTERVALO || Math.random() > CHANCE_DROP) return false;
		// The stamp moves only on a drop, so a failed roll can be retried on the next hit.
		time_aux[i_local][j_local] = DayCycle.tiques;
		return true;
	}

	// the tree fell: its slot may come back as another plant, so its shake is forgotten
	public static synchronized void addToQueda(Planta p) {
		balancando.remove(p);
	}
}
