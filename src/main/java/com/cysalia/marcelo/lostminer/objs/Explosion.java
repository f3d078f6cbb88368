package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.game.BaseAnim;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.Object3D;

/**
 * A blast seen at (x, y). The main one of a blast, on its first frame, hurts what stands within
 * forcaImpacto blocks by forcaDano (and sets fire when incendiario); the blocks were broken by
 * whoever made it (ManageChunks.explode).
 */
public class Explosion implements Efeito {
	public Object3D obj;
	public float x, y;
	public int forcaDano, forcaImpacto, quem;
	public boolean incendiario, main_expl, ativo;
	private final BaseAnim anim;
	private boolean comecou;

	public Explosion() {
		obj = Efeito.sprite(20f, 20f);
		anim = new BaseAnim(0, obj, "anim", 9, 0, 5, 32, 32);
	}

	public boolean processa(float ms) {
		// The first frame after being handed out only starts the blast: it shows the sprite,
		// restarts the animation and does the harm once.
		if (!comecou) {
			comecou = true;
			ativo = true;
			obj.setVisibility(true);
			anim.reinicia();
			if (main_expl && ClassContainer.mm != null) ClassContainer.mm.explosao(x, y, forcaImpacto, forcaDano);
			if (incendiario && ClassContainer.renderer != null)
				ClassContainer.renderer.putFireSimples((int) Math.floor((y + 5f) / 10f), (int) Math.floor((x + 5f) / 10f));
			return true;
		}
		if (anim.anima(ms)) return true;
		obj.setVisibility(false);
		obj.clearTranslation();
		// Clears the flags so that a reused instance does not hurt or burn again unless they are
		// set anew.
		ativo = comecou = main_expl = incendiario = false;
		return false;
	}
}
