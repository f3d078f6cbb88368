package com.cysalia.marcelo.lostminer.globalvalues;

// Prices in coins.
public class Precos {

	// Chest upgrades from 1 to 2, 2 to 3 and 3 to 4 pages.
	public static final int BAU1 = 64;
	public static final int BAU2 = 128;
	public static final int BAU3 = 256;

	// Furnace upgrades to levels 2, 3 and 4.
	public static final int FORNO1_p2 = 64;
	public static final int FORNO1_p3 = 128;
	public static final int FORNO1_p4 = 256;

	// Jetpack fuel, per litre.
	public static final float LITROCOMBUSTIVEL = 2.5f;

	// Price to raise a furnace from the given level (0 to 2) to the next one.
	public static int getFornoPrice(int nivel) {
		// Levels below 0 cost as level 0, and levels above 2 as level 2. The price doubles each
		// step.
		if (nivel <= 0) return FORNO1_p2;
		if (nivel == 1) return FORNO1_p3;
		return FORNO1_p4;
	}
}
