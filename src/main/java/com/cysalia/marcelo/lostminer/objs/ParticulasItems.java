/*
 * Throws five pieces cut from the broken item's cell of the item sheet, starting at pos, into the
 * world given at construction.
 */
package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * Pieces of a tool or item that broke from wear.
 */
public class ParticulasItems extends SistemaParticulas {
	public ParticulasItems(World world) {
		super(12, 2f, world);
	}

	public void ItemBreak(int item, SimpleVector pos) {
		int tam = (int) GameConfigs.sizeSpriteItem;
		explode(5, pos.x, pos.y, "itens", tam, tam, OtherTipos.getLinha(item), OtherTipos.getColuna(item));
	}
}
