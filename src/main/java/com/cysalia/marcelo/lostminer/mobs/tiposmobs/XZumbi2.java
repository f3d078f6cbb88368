/*
 * Sets up the stats for the mob of type 10: health from MobsValues for that type, red blood, no
 * fleeing, walk speed 7, run speed 14, aggressive, and a 0.2 attack time.
 */
package com.cysalia.marcelo.lostminer.mobs.tiposmobs;

import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.objs.Sangues;

public class XZumbi2 extends BaseMob{

	public int tipo = 10;

	public XZumbi2() {
		MAX_coracoes = MobsValues.getMaxCoracoes(tipo);
		coracoes = MobsValues.getMaxCoracoes(tipo);
		cor_sangue = Sangues.RED;

		fujao = false;
		fujao_on_low_energy = false;

		maxSpeed_walk = 7;
		maxSpeed_run = 14f;
		agressivo = true;
		tem_pulo_longo = false;

		attack_time = 0.2f;
	}

}
