package com.cysalia.marcelo.lostminer.globalvalues;

// The world's shop. Its offers are kept by the trader mobs, so nothing is prepared here.
public class Shop {

	/**
	 * This has no effect; the shop keeps no state here.
	 */
	public void init() {
	}
}
