/*
 * Shows one shared sprite of the item striking a block. inicializa must run first to create the
 * sprite and add it to the world. makeHit retextures and places it and starts a DURACAO countdown,
 * and processa hides it when the countdown runs out.
 */
package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * The tool seen striking a block for a moment (DURACAO ms).
 */
public class ObjHitAux {
	public static final float DURACAO = 150f;
	private static Object3D obj;
	private static float tempo;

	public static void inicializa(World world) {
		obj = SpriteAux.criaSprite(6f, 6f);
		obj.setTransparency(10);
		obj.setVisibility(false);
		world.addObject(obj);
	}

	public static void makeHit(int id_item, int i, int j, float offsetX) {
		// Before inicializa there is no sprite, so hits are ignored.
		if (obj == null) return;
		int tam = (int) GameConfigs.sizeSpriteItem;
		SpriteAux.setTexture(obj, "itens", tam, tam, OtherTipos.getLinha(id_item), OtherTipos.getColuna(id_item), false);
		obj.clearTranslation();
		obj.translate(j * 10f + offsetX, i * 10f, -10.6f);
		obj.setVisibility(true);
		tempo = DURACAO;
	}

	public static void processa(float ms) {
		if (tempo <= 0) return;
		tempo -= ms;
		if (tempo <= 0) obj.setVisibility(false);
	}
}
