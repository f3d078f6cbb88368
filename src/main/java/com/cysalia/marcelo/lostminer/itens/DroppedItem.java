package com.cysalia.marcelo.lostminer.itens;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.threed.jpct.Object3D;

/**
 * An item lying on the ground (taken from and given back to PoolObjs). x,y is its centre in world
 * units (10 per block, rows growing downwards); it falls until it rests on a solid block and
 * decays after GameConfigs.TEMPO_TO_DECAY_ITENS seconds (dt_aux counts its age).
 */
public class DroppedItem {
	static final float RAIO = 2.5f;
	private static final float GRAVIDADE = 60f;
	private static final float DEMORA_PEGAR = 2f;

	public Object3D obj;
	public float x, y;
	private float vx, vy, idade;
	public int I, J;
	public int MYID;
	public int id_item;
	public boolean eh_box;
	public int quantidade;
	public int durabilidade = -1;
	public Book book;
	public int linha_atual, coluna_atual;
	public float dt_aux;
	public boolean playerpodepegarlogo;

	void reset(int tipo, boolean ehbloco) {
		id_item = tipo;
		eh_box = ehbloco;
		quantidade = 0;
		durabilidade = -1;
		book = null;
		dt_aux = 0;
		idade = 0;
		vx = vy = 0;
		playerpodepegarlogo = true;
	}

	public void translate(float x, float z) {
		this.x = x;
		this.y = z;
		calcIJ();
		mostra();
	}

	private void mostra() {
		if (obj == null) return;
		obj.clearTranslation();
		obj.translate(x, y, 0f);
	}

	public void calcIJ() {
		linha_atual = (int) Math.floor((y + 5f) / 10f);
		coluna_atual = (int) Math.floor((x + 5f) / 10f);
	}

	/** Throws it up and sideways (valor_add is the sideways offset the drop was given). */
	public void explode(float valor_add) {
		vx = valor_add * 10f;
		vy = -30f;
	}

	/** Moves it ms milliseconds. Returns false once it has decayed: the caller gives it back to the pool. */
	public boolean processa(float ms) {
		float dt = ms / 1000f;
		dt_aux += dt;
		idade += dt;
		if (dt_aux >= GameConfigs.TEMPO_TO_DECAY_ITENS) return false;
		vy += GRAVIDADE * dt;
		float nx = x + vx * dt;
		float ny = y + vy * dt;
		vx -= vx * Math.min(1f, 3f * dt);
		if (vx != 0 && solido(y, nx + Math.signum(vx) * RAIO)) {
			nx = x;
			vx = 0;
		}
		if (vy > 0 && solido(ny + RAIO, nx)) {
			ny = 10f * linha(ny + RAIO) - 5f - RAIO;
			vy = 0;
		}
		x = nx;
		y = ny;
		calcIJ();
		mostra();
		return true;
	}

	/** The player at (px,py) takes it when within half a block; a thrown item waits a moment first. */
	public boolean podeSerPego(float px, float py) {
		if (!playerpodepegarlogo && idade < DEMORA_PEGAR) return false;
		return Math.abs(px - x) <= 5f && Math.abs(py - y) <= 5f;
	}

	private static int linha(float y) {
		return (int) Math.floor((y + 5f) / 10f);
	}

	private static boolean solido(float y, float x) {
		int t = AllChunks.getBlockTipo(linha(y), (int) Math.floor((x + 5f) / 10f), 1);
		return t != 0 && BlocosTipos.ehEscada(t) == 0;
	}
}
