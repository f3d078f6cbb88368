package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;

/**
 * A short-lived effect in one of the renderer's visible_* lists: processa advances it by ms and
 * answers false once it is over (it has hidden itself, ativo is false, and the pool may hand it
 * out again).
 */
public interface Efeito {
	boolean processa(float ms);

	/** A hidden sprite in the renderer's main world (when there is one yet). */
	static Object3D sprite(float w, float h) {
		Object3D o = SpriteAux.criaSprite(w, h);
		o.setTransparency(10);
		o.setVisibility(false);
		// With no world yet, the sprite is only created and not added to any world.
		if (ClassContainer.renderer != null && ClassContainer.renderer.world != null)
			ClassContainer.renderer.world.addObject(o);
		return o;
	}

	static void coloca(Object3D o, float x, float y, float z) {
		// translate adds to the current position, so the old one is cleared first.
		o.clearTranslation();
		o.translate(x, y, z);
		o.setVisibility(true);
	}
}
