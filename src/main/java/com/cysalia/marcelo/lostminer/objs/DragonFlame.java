/*
 * Runs a timed flame: setPosDir places and faces the sprite, then each processa call loops the
 * animation and, every INTERVALO ms, hurts the mobs in it. It ends after DURACAO ms or once
 * chegouFim was called, and it clears its timers so the same instance can be used again.
 */
package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.game.BaseAnim;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.Object3D;

/**
 * Fire breathed from (x, y) toward dir for up to DURACAO ms (or until chegouFim): every
 * INTERVALO ms it burns the mobs in it by one heart.
 */
public class DragonFlame implements Efeito {
	public static final float DURACAO = 1500f, INTERVALO = 300f, ALCANCE = 24f;
	public Object3D obj;
	public int multid;
	public boolean ativo;
	private final BaseAnim anim;
	private float x, y, tempo, golpe;
	/**
	 * Starts at 1, so the first setPosDir with a leftward dir flips the sprite and a rightward one
	 * leaves it unrotated.
	 */
	private int dir = 1;
	private boolean fim;

	public DragonFlame() {
		obj = Efeito.sprite(ALCANCE, 8f);
		anim = new BaseAnim(0, obj, "anim", 11, 0, 3, 32, 16);
	}

	public void setPosDir(float x, float y, int dir) {
		this.x = x;
		this.y = y;
		ativo = true;
		if (dir != this.dir) {
			obj.clearRotation();
			if (dir < 0) obj.rotateY((float) Math.PI);
			obj.invertCulling(dir < 0);
		}
		this.dir = dir;
		Efeito.coloca(obj, x + dir * ALCANCE * 0.5f, y, -10.3f);
	}

	public void chegouFim() {
		fim = true;
	}

	public boolean processa(float ms) {
		tempo += ms;
		// golpe starts at 0, so the first frame hits at once.
		golpe -= ms;
		if (fim || tempo >= DURACAO) {
			obj.setVisibility(false);
			ativo = fim = false;
			tempo = golpe = 0;
			return false;
		}
		if (!anim.anima(ms)) anim.reinicia();
		if (golpe <= 0 && ClassContainer.mm != null) {
			golpe = INTERVALO;
			ClassContainer.mm.acertaMobs(x + dir * ALCANCE * 0.5f, y, ALCANCE * 0.5f, 1, 1, true);
		}
		return true;
	}
}
