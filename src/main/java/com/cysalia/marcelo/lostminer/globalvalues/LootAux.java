package com.cysalia.marcelo.lostminer.globalvalues;

// One entry of a mob's loot: what drops and how much.
public class LootAux {

	/**
	 * An item type, or a block type when ehBloco is set.
	 */
	public int tipo;
	public boolean ehBloco;
	public int quantidade;
	/**
	 * MobsValues.loot always puts -1 here and leaves ehBloco false.
	 */
	public int durabilidade;

	public LootAux(int tipo, boolean ehBloco, int quantidade, int durabilidade) {
		this.tipo = tipo;
		this.ehBloco = ehBloco;
		this.quantidade = quantidade;
		this.durabilidade = durabilidade;
	}
}
