package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;

/**
 * A spike rising out of the ground at (x, y), as MummySpine, by kind (0 mummy, 1 wizard boss,
 * 2 mummy boss, 3 cyclops, 4 rock, 15 reaper). It hits once: the player, or the mobs when it was
 * raised by someone's mount (fromID not 0).
 */
public class MageSpine implements Efeito {
	public static final int DANO = 2;
	public final int tipo;
	public Object3D obj;
	public int fromID;
	public boolean ativo;
	private float x, y, y_inicial, y_final, espera;
	private boolean subindo, acertou;

	public MageSpine(int tipo) {
		this.tipo = tipo;
		obj = Efeito.sprite(10f, 10f);
		// Kind 15 uses column 25, the one after kind 4's; every other kind uses column 20 + tipo.
		SpriteAux.setTexture(obj, "anim", 32, 32, 4, 20 + (tipo == 15 ? 5 : tipo), false);
	}

	public void setPosDir(float x, float y) {
		this.x = x;
		y_final = y;
		// Starts a block lower (y grows downward) and rises 0.12 per ms, reaching the top in about
		// 83 ms.
		y_inicial = y + 10f;
		this.y = y_inicial;
		subindo = true;
		acertou = false;
		espera = 0;
		ativo = true;
		Efeito.coloca(obj, x, this.y, -9.9f);
	}

	public boolean processa(float ms) {
		if (subindo) {
			y = Math.max(y_final, y - 0.12f * ms);
			if (y == y_final) {
				espera += ms;
				// Holds at the top for 120 ms, then sinks at 0.04 per ms, taking 250 ms to get
				// back.
				if (espera >= 120) subindo = false;
			}
			// Harms only while rising or holding, and at most once.
			if (!acertou && ClassContainer.mm != null) {
				if (fromID != 0) acertou = ClassContainer.mm.acertaMobs(x, y, 6f, DANO, 1, true) > 0;
				else acertou = ClassContainer.mm.acertaPlayer(x, y, 6f, DANO);
			}
		} else {
			y += 0.04f * ms;
			if (y >= y_inicial) {
				obj.setVisibility(false);
				ativo = false;
				// fromID is cleared so that a reused spike hurts the player unless it is set
				// again.
				fromID = 0;
				return false;
			}
		}
		Efeito.coloca(obj, x, y, -9.9f);
		return true;
	}
}
