package com.cysalia.marcelo.lostminer.utils;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * Damage numbers: up to three digit sprites (the digit items' pictures) shown above a hit, rising
 * and hidden after DURA ms; MAX numbers at once, the oldest reused.
 */
public class Numbers {
	private static final int MAX = 8, DIGITOS = 3;
	private static final float TAM = 3f, DURA = 1000f, SOBE = 0.01f, ACIMA = 8f, Z = -11f;
	private final Object3D[][] digitos = new Object3D[MAX][DIGITOS];
	private final float[] tempo = new float[MAX];
	private int prox = 0;

	public Numbers(World world) {
		for (int k = 0; k < MAX; k++) {
			tempo[k] = DURA;
			for (int d = 0; d < DIGITOS; d++) {
				Object3D o = SpriteAux.criaSprite(TAM, TAM);
				o.setTransparency(10);
				o.setVisibility(false);
				world.addObject(o);
				digitos[k][d] = o;
			}
		}
	}

	public void showNumber(int n, float x, float y) {
		// The sign is dropped and values above 999 show as 999, so there are never more than
		// DIGITOS digits: -1234 shows "999".
		String s = String.valueOf(Math.min(Math.abs(n), 999));
		int k = prox;
		// Slots are reused in a ring, so the ninth number takes slot 0 even while it is still
		// shown.
		prox = (prox + 1) % MAX;
		tempo[k] = 0f;
		int cel = (int) GameConfigs.sizeSpriteItem;
		// Centres the digits on x: three digits give x0 = x - (3 - 1) * 3 / 2 = x - 3.
		float x0 = x - (s.length() - 1) * TAM / 2f;
		for (int d = 0; d < DIGITOS; d++) {
			Object3D o = digitos[k][d];
			if (d < s.length()) {
				// Digit items are taken to follow L_0 in order, so '7' is L_0 + 7.
				int id = OtherTipos.L_0 + (s.charAt(d) - '0');
				SpriteAux.setTexture(o, "itens", cel, cel, OtherTipos.getLinha(id), OtherTipos.getColuna(id), false);
				o.clearTranslation();
				o.translate(x0 + d * TAM, y - ACIMA, Z);
				o.setVisibility(true);
			} else o.setVisibility(false);
		}
	}

	// each frame: the numbers shown rise, and go once DURA ms old
	public void processa(float dt) {
		for (int k = 0; k < MAX; k++) {
			// Idle slots are skipped; the constructor starts every slot at DURA, so nothing moves
			// before its first show.
			if (tempo[k] >= DURA) continue;
			tempo[k] += dt;
			boolean acabou = tempo[k] >= DURA;
			for (int d = 0; d < DIGITOS; d++) {
				Object3D o = digitos[k][d];
				// On the step that reaches DURA the slot is hidden. Before that, visible digits
				// rise SOBE per ms (y grows down), about 10 units over 1000 ms.
				if (acabou) o.setVisibility(false);
				else if (o.getVisibility()) o.translate(0f, -SOBE * dt, 0f);
			}
		}
	}
}
