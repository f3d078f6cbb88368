package com.cysalia.marcelo.lostminer.utils;

/** Game clock in whole ticks; reset when a world starts. */
public class ClockInt {
	/**
	 * A plain static int with no synchronization; reset sets it back to 0 for each new world.
	 */
	public static int tiques = 0;

	public static void reset() {
		tiques = 0;
	}
}
