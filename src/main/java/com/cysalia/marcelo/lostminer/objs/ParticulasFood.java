package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.threed.jpct.World;

/**
 * Crumbs of an item being eaten (or of a thing breaking up), one per call.
 */
public class ParticulasFood extends SistemaParticulas {
	public ParticulasFood(World world) {
		super(16, 1.6f, world);
	}

	public void toEat(int id, float x, float y) {
		int tam = (int) GameConfigs.sizeSpriteItem;
		// One crumb per call, so a stream of crumbs comes from repeated calls; each crumb shows
		// the item's own cell.
		explode(1, x, y, "itens", tam, tam, OtherTipos.getLinha(id), OtherTipos.getColuna(id));
	}
}
