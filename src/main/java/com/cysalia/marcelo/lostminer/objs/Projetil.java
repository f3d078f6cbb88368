package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.Object3D;

/**
 * Something shot (an arrow): it flies from (x, y) to side dir with speed vx, vy (y down, as
 * MRenderer.atiraEmPlayer aims it) under gravity GRAVIDADE, until it hits a block, the player (if
 * shot at them) or a mob (if shot by the player).
 */
public class Projetil implements Efeito {
	public static final float GRAVIDADE = 10f, VIDA = 5000f, RAIO = 4f;
	/** the player's sprite, where arrows aim, is drawn this far above its body (ObjetoPlayer) */
	private static final float SPRITE_PLAYER = 5f;
	public static final int DANO = 2;
	public Object3D obj;
	public boolean ativo;
	public int tipo;
	public float x, y;
	private float vx, vy, tempo;
	private int dir;
	private boolean contraPlayer;

	public Projetil() {
		obj = Efeito.sprite(6f, 2f);
	}

	public void lanca(int tipo, float x, float y, int dir, float vx, float vy, boolean contraPlayer) {
		this.tipo = tipo;
		this.x = x;
		this.y = y;
		// The side comes from dir alone; vx is used as a speed, so its sign is dropped.
		this.dir = dir < 0 ? -1 : 1;
		this.vx = Math.abs(vx);
		this.vy = vy;
		this.contraPlayer = contraPlayer;
		tempo = 0;
		ativo = true;
		Efeito.coloca(obj, x, y, -10.1f);
	}

	public boolean processa(float ms) {
		float dt = ms / 1000f;
		tempo += ms;
		x += dir * vx * dt;
		// Speeds are in units per second; gravity adds 10 to vy each second, pulling down as y
		// grows downward.
		vy += GRAVIDADE * dt;
		y += vy * dt;
		Efeito.coloca(obj, x, y, -10.1f);
		boolean fim = tempo >= VIDA
				|| AllChunks.getBlockTipo((int) Math.floor((y + 5f) / 10f), (int) Math.floor((x + 5f) / 10f), 1) > 0;
		if (!fim && ClassContainer.mm != null) {
			if (contraPlayer) fim = ClassContainer.mm.acertaPlayer(x, y + SPRITE_PLAYER, RAIO, DANO);
			else fim = ClassContainer.mm.acertaMobs(x, y, RAIO, DANO + (int) OtherTipos.getFlechaExtraForce(tipo), 1, true) > 0;
		}
		if (fim) {
			obj.setVisibility(false);
			ativo = false;
		}
		// A false return frees it for reuse; it has already hidden itself.
		return !fim;
	}
}
