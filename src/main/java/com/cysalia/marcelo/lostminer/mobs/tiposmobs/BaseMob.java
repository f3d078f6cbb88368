package com.cysalia.marcelo.lostminer.mobs.tiposmobs;

import com.cysalia.marcelo.lostminer.game.ObjetoAnimado;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.mobs.actions.TraderInvent;

/**
 * What a mob of one tipo is: its graphic, hearts, action data and how it behaves. A kind with its
 * own habits extends it and sets the fields in its constructor (see XZumbi2).
 */
public class BaseMob {
	public ObjetoAnimado esse;
	public int tipo;
	public int coracoes, MAX_coracoes;
	public long tique_aux;
	public int idAcao, seedAcao, randomAux;
	public TraderInvent trader;

	public boolean agressivo;
	public boolean fujao, fujao_on_low_energy;
	/**
	 * Defaults that a kind may change in its constructor.
	 */
	public float maxSpeed_walk = 7f, maxSpeed_run = 14f;
	/** seconds between two attacks */
	public float attack_time = 0.6f;
	public boolean tem_pulo_longo;
	public int cor_sangue = 1;

	/**
	 * Leaves every field at its default for a kind that sets them itself.
	 */
	public BaseMob() {
	}

	public BaseMob(int tipo) {
		this.tipo = tipo;
		MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
		coracoes = MAX_coracoes;
		agressivo = MobsValues.isAgressivo(tipo);
		// Passive animals flee from any blow. Every non-aggressive kind flees when low (see
		// Mob.hurt).
		fujao = !agressivo && MobsValues.ehAnimal(tipo);
		fujao_on_low_energy = !agressivo;
	}

	/**
	 * Back to full hearts with no action data; the kind's own fields stay.
	 */
	public void resetBaseMob() {
		coracoes = MAX_coracoes;
		tique_aux = 0;
		idAcao = 0;
		seedAcao = 0;
		randomAux = 0;
		trader = null;
	}
}
