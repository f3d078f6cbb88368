package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.game.BaseAnim;
import com.threed.jpct.Object3D;

/**
 * A blast only to be seen (a fire arrow bursting, kind 0), no harm.
 */
public class ExplosionOthers implements Efeito {
	public Object3D obj;
	public boolean ativo;
	private final BaseAnim anim;

	public ExplosionOthers() {
		obj = Efeito.sprite(14f, 14f);
		anim = new BaseAnim(0, obj, "anim", 10, 0, 5, 32, 32);
	}

	public void reset(int tipo, float px, float py) {
		ativo = true;
		Efeito.coloca(obj, px, py, -10f);
		anim.reinicia();
	}

	public boolean processa(float ms) {
		// Plays the animation once; when anima answers false, it hides itself and is free for the
		// pool again.
		if (anim.anima(ms)) return true;
		obj.setVisibility(false);
		ativo = false;
		return false;
	}
}
