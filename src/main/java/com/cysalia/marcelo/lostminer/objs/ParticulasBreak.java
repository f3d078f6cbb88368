/*
 * Throws six pieces showing the broken block's picture from its cell, with j*10 as x and i*10 as
 * y, into the world given at construction.
 */
package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.threed.jpct.World;

/**
 * Pieces of a broken block flying from its place.
 */
public class ParticulasBreak extends SistemaParticulas {
	public ParticulasBreak(World world) {
		super(24, 2.5f, world);
	}

	public void destruiu(int i, int j, int tipo, int h) {
		int tam = (int) GameConfigs.sizeSpriteBloco;
		explode(6, j * 10f, i * 10f, "blocos", tam, tam, BlocosTipos.getLinha(tipo, 1), BlocosTipos.getColuna(tipo, 1));
	}
}
