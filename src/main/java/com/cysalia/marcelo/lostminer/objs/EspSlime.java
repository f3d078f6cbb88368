/*
 * Counts down a bursting slime. set textures the sprite and places it at normal scale, and each
 * processa call grows it linearly toward 1.5 times its size. Once PAVIO ms have passed, it hides
 * itself and asks the renderer to explode block (i, j) with RAIO and FORCA.
 */
package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;

/**
 * An explosive slime about to burst: it swells for PAVIO ms, then blows up at its block.
 */
public class EspSlime implements Efeito {
	public static final float PAVIO = 1500f;
	public static final int RAIO = 1, FORCA = 3;
	public Object3D obj;
	public boolean ativo;
	private int id, i, j;
	private float x, y, tempo;
	private boolean doPlayer;

	public EspSlime() {
		obj = Efeito.sprite(7.6f, 7.6f);
	}

	public void set(int id, int blocoshield, int i, int j, float px, float py, boolean isplayermain) {
		this.id = id;
		this.i = i;
		this.j = j;
		x = px;
		y = py;
		doPlayer = isplayermain;
		tempo = 0;
		ativo = true;
		SpriteAux.setTexture(obj, "anim", 16, 16, MobsValues.getLinhaInicial(id), MobsValues.getColunaInicial(id), false);
		obj.setScale(1f);
		Efeito.coloca(obj, x, y, -10f);
	}

	public boolean processa(float ms) {
		tempo += ms;
		if (tempo < PAVIO) {
			// At tempo 750 the scale is 1 + 0.5 * 750/1500 = 1.25.
			obj.setScale(1f + 0.5f * tempo / PAVIO);
			return true;
		}
		obj.setVisibility(false);
		ativo = false;
		if (ClassContainer.renderer != null) ClassContainer.renderer.makeExplode(i, j, x, y, RAIO, FORCA, id, doPlayer);
		return false;
	}
}
