package com.cysalia.marcelo.lostminer.itens;

import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * The bar shown over a plant being hit: its length is the share of hits still needed.
 */
public class BarraDestruicao {
	private static final float LARGURA = 8f;
	private Object3D barra;

	/** restantes of total hits still needed, shown above pos. */
	public void provocaDano(int restantes, int total, SimpleVector pos) {
		// The sprite is made on the first hit and reused afterwards.
		if (barra == null) {
			barra = SpriteAux.criaSprite(LARGURA, 1f);
			SpriteAux.setTexture(barra, "guis", 16, 16, 0, 0, false);
			ClassContainer.renderer.world.addObject(barra);
		}
		// The share is clamped to 0..1, and a total of 0 or less reads as nothing left. 3 of 4
		// hits gives 0.75.
		float parte = total <= 0 ? 0f : Math.max(0f, Math.min(1f, restantes / (float) total));
		// A zero scale is avoided. An empty bar is hidden instead.
		barra.setScale(Math.max(parte, 0.01f));
		barra.clearTranslation();
		// This keeps one end fixed while the bar shrinks: at 0.5 it moves 2 units. z - 1 draws it
		// in front of the plant.
		barra.translate(pos.x - LARGURA * (1f - parte) / 2f, pos.y - 8f, pos.z - 1f);
		barra.setVisibility(parte > 0f);
	}

	public void free() {
		// The sprite is only hidden; it stays in the world for the next hit.
		if (barra != null) barra.setVisibility(false);
	}
}
