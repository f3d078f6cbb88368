package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.game.BaseAnim;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.Object3D;

/**
 * A spell. SYMBOLS flies from (px, py) to (vx, vy) (or after its mob); LAMINA_P, the saw, flies
 * straight to side blocoshield; the others stay where they appear. Cast by the player
 * (affectAux(true, ..)) it hurts the mobs it touches, otherwise the player. It lasts VIDA ms and
 * fades for FIM ms once chegoufim.
 */
public class MagePower implements Efeito {
	public static final int BALL1 = 0, SPLAT1 = 1, SYMBOLS = 2, LAMINA_P = 3, SPLAT_REAPER = 4, SPINE_BOSS = 5,
			SPINE_BOSSMUMMY = 6, SPINE_BOSS_REAPER = 7;
	public static final float VIDA = 1500f, FIM = 300f, VELOCIDADE = 0.06f, RAIO = 6f;
	public static final int DANO = 2;

	public final int tipo;
	public Object3D obj;
	public int multid;
	public boolean chegoufim, avisoumulti, ativo;
	public float dt_aux;
	private final BaseAnim anim;
	private float x, y, alvoX, alvoY;
	private int lado;
	private Mob mob;
	private boolean doPlayer;

	public MagePower(int tipo) {
		this.tipo = tipo;
		obj = Efeito.sprite(8f, 8f);
		anim = new BaseAnim(tipo, obj, "anim", 12, tipo * 2, 2, 32, 32);
	}

	public void setPosDir(float px, float py, int blocoshield, float vx, float vy) {
		x = px;
		y = py;
		alvoX = vx;
		alvoY = vy;
		// Only the sign of blocoshield is kept: negative flies left, and anything else flies
		// right.
		lado = blocoshield < 0 ? -1 : 1;
		// Every cast starts out hurting the player until affectAux says otherwise.
		chegoufim = avisoumulti = doPlayer = false;
		dt_aux = 0;
		ativo = true;
		Efeito.coloca(obj, x, y, -10.4f);
		anim.reinicia();
	}

	public void setMob(Mob m) {
		mob = m;
	}

	public void affectAux(boolean doPlayer, boolean ehscroll) {
		this.doPlayer = doPlayer;
	}

	public boolean processa(float ms) {
		dt_aux += ms;
		if (!anim.anima(ms)) anim.reinicia();
		// After a hit or a timeout, dt_aux counts the fade instead: the spell stays visible FIM ms
		// longer and harms nothing.
		if (chegoufim) {
			if (dt_aux < FIM) return true;
			obj.setVisibility(false);
			ativo = false;
			// Drops the mob so that a reused spell does not chase it.
			mob = null;
			return false;
		}
		// 0.06 per ms is 60 units (six blocks) per second; the saw moves 1.5 times that.
		float passo = VELOCIDADE * ms;
		if (tipo == LAMINA_P) {
			x += lado * passo * 1.5f;
		} else if (tipo == SYMBOLS) {
			float tx = mob != null ? mob.posJPCT.x : alvoX, ty = mob != null ? mob.posJPCT.y : alvoY;
			float d = (float) Math.sqrt((tx - x) * (tx - x) + (ty - y) * (ty - y));
			// Lands on the target instead of stepping past it, which also keeps d from being zero
			// in the division below.
			if (d <= passo) {
				x = tx;
				y = ty;
			} else {
				x += (tx - x) / d * passo;
				y += (ty - y) / d * passo;
			}
		}
		Efeito.coloca(obj, x, y, -10.4f);
		boolean acertou = false;
		if (ClassContainer.mm != null) {
			if (doPlayer) acertou = ClassContainer.mm.acertaMobs(x, y, RAIO, DANO, 1, true) > 0;
			else acertou = ClassContainer.mm.acertaPlayer(x, y, RAIO, DANO);
		}
		if (acertou || dt_aux >= VIDA) {
			chegoufim = true;
			dt_aux = 0;
		}
		return true;
	}
}
