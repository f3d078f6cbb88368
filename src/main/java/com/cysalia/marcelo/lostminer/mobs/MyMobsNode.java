package com.cysalia.marcelo.lostminer.mobs;

import com.cysalia.marcelo.lostminer.mobs.actions.TraderInvent;

/**
 * A mob kept in a chunk while nobody sees it; fields are read and written directly.
 */
public class MyMobsNode {
	/**
	 * null on the last node.
	 */
	public MyMobsNode next;
	public int tipo;
	/**
	 * Block coordinates in the world, not in the chunk.
	 */
	public int i_global, j_global;
	public int coracoes;
	/**
	 * DayCycle tiques when the mob was first and last seen.
	 */
	public long primeirotiquevisto, ultimotiquevisto;
	public int idAcao, seedAcao, randomAux;
	public TraderInvent trader;
}
