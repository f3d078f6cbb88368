package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.game.BaseAnim;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.Object3D;

/**
 * A bird sent flying from (px, py) to the side of vel, faster the bigger vel; it strikes the first
 * mob it meets and flies on, gone after VIDA ms.
 */
public class Bird implements Efeito {
	public static final float VIDA = 3000f;
	public Object3D obj;
	public boolean ativo;
	private final BaseAnim anim;
	private float x, y, velocidade, tempo;
	private boolean acertou;

	public Bird() {
		obj = Efeito.sprite(7.6f, 7.6f);
		anim = new BaseAnim(0, obj, "anim", 13, 0, 2, 16, 16);
	}

	public void set(int blocoshield, int vel, float py, float px) {
		x = px;
		y = py;
		// The sign of vel picks the side and its size the speed, in units per ms. vel 3 gives
		// 0.05, so about 150 units over VIDA. vel 0 flies right at 0.02.
		velocidade = (vel < 0 ? -1 : 1) * (0.02f + Math.abs(vel) * 0.01f);
		tempo = 0;
		acertou = false;
		ativo = true;
		obj.clearRotation();
		// Birds flying left are turned half a circle around Y, with culling inverted to match.
		obj.invertCulling(vel < 0);
		if (vel < 0) obj.rotateY((float) Math.PI);
		Efeito.coloca(obj, x, y, -10.2f);
	}

	public boolean processa(float ms) {
		tempo += ms;
		if (tempo >= VIDA) {
			obj.setVisibility(false);
			ativo = false;
			return false;
		}
		// The animation loops for the bird's whole life.
		if (!anim.anima(ms)) anim.reinicia();
		x += velocidade * ms;
		Efeito.coloca(obj, x, y, -10.2f);
		// acertou stops further strikes after the first hit, but the bird keeps flying.
		if (!acertou && ClassContainer.mm != null) acertou = ClassContainer.mm.acertaMobs(x, y, 5f, 1, 1, true) > 0;
		return true;
	}
}
