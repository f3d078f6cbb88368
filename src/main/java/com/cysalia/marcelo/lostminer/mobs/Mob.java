package com.cysalia.marcelo.lostminer.mobs;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ObjetoAnimado;
import com.cysalia.marcelo.lostminer.game.ObjetoPlayer;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.mobs.actions.ActionCreator;
import com.cysalia.marcelo.lostminer.mobs.tiposmobs.BaseMob;
import com.cysalia.marcelo.lostminer.objs.ParticlesNew;
import com.cysalia.marcelo.lostminer.physics.weldalia.BoxShape;
import com.cysalia.marcelo.lostminer.physics.weldalia.CollisionShape;
import com.cysalia.marcelo.lostminer.physics.weldalia.MotionState;
import com.cysalia.marcelo.lostminer.physics.weldalia.RigidBody;
import com.cysalia.marcelo.lostminer.physics.weldalia.StaticBody;
import com.cysalia.marcelo.lostminer.physics.weldalia.Transform;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * A mob in the world: a physics body (its own ring of block boxes around it) and the BaseMob it
 * shows. Positions are the engine's (10 units a block, y down); the body works with y up.
 * processa is its behaviour each frame; the physics world moves the body.
 */
public class Mob {
	/**
	 * GRAVIDADE is a force per unit of mass and PULO an upward speed. VISAO and ALCANCE are in
	 * engine units, so 60 is six blocks; TEMPO_FUGA is in seconds.
	 */
	public static final float GRAVIDADE = 13.6f, PULO = 18.8f, VISAO = 60f, ALCANCE = 9f, TEMPO_FUGA = 3f;

	public BaseMob thismob;
	public int tipo, i, j, dir = 1;
	public final SimpleVector posJPCT = new SimpleVector();
	/**
	 * Long.MIN_VALUE means no UIDD has been given yet; setUIDD never draws it.
	 */
	public long UIDD = Long.MIN_VALUE;
	public boolean ativo, falando, fugindo, cochilando, marcado, freethis, petfollowing, maybedomestica,
			checka_achs_epscial, carregado;
	public int ID_player_sobre_transporte = -1;
	/** how it came into view (ManageMobs.MOB_*) */
	public int modo;
	/** what a following pet goes after, or where a carried mob is held */
	public SimpleVector alvo;

	private final Object3D obj;
	private final RigidBody body;
	/**
	 * Twelve boxes hold the 4 rows by 3 columns that atualizaTerreno fills.
	 */
	private final StaticBody[] terreno = new StaticBody[12];
	private final Transform taux = new Transform();
	private float tempo_ataque, tempo_empurrao, tempo_fuga, tempo_passeio, tempo_golpe;
	private int passeio;

	public Mob(Object3D obj, CollisionShape shape, float massa, SimpleVector posInicial, String nome) {
		this.obj = obj;
		body = new RigidBody(massa, new MotionState() {
			@Override
			public void setWorldTransform(float x, float y) {
				// The body works with y up and the engine with y down, so y changes sign.
				mover(x, -y);
			}
		}, shape, 0.3f);
		for (int k = 0; k < terreno.length; k++) terreno[k] = new StaticBody(0, new BoxShape(5f), 1f);
		body.setTerreno(terreno);
		body.setPos(posInicial.x, -posInicial.y);
		posJPCT.set(posInicial);
	}

	public RigidBody getRigidBody() {
		return body;
	}

	/**
	 * Brings the mob into the world with graphic m: at the centre of block (i,j), or at (x,y) when
	 * no block is given (i or j below 0).
	 */
	public void ativa(int tipo, int i, int j, BaseMob m, float x, float y) {
		this.tipo = tipo;
		thismob = m;
		falando = fugindo = cochilando = marcado = freethis = petfollowing = maybedomestica = false;
		checka_achs_epscial = carregado = false;
		ID_player_sobre_transporte = -1;
		UIDD = Long.MIN_VALUE;
		alvo = null;
		tempo_ataque = tempo_empurrao = tempo_fuga = tempo_passeio = tempo_golpe = 0;
		// A block given as (i,j) is placed at its centre, 10 units per block.
		if (i >= 0 && j >= 0) {
			x = 10f * j;
			y = 10f * i;
		}
		// An impossible row makes mover see a new cell, so the ring of terrain boxes is always
		// rebuilt for the new place.
		this.i = -1;
		body.setPos(x, -y);
		body.setLinearVelocity(0, 0);
		body.ativa();
		ativo = true;
		// Placing graphic and terrain now keeps them in step before the first physics step.
		mover(x, y);
		m.esse.set_animacao(ObjetoAnimado.PARADO, true);
		m.esse.setVisible(true);
	}

	public void desativa() {
		ativo = false;
		body.desativa();
		if (thismob != null) thismob.esse.setVisible(false);
	}

	private void mover(float x, float y) {
		posJPCT.x = x;
		posJPCT.y = y;
		// This is the cell whose centre is nearest. y = 14 gives row 1, y = 15 gives row 2, and
		// floor (not a cast) gives row -1 for y = -7.
		int ni = (int) Math.floor((y + 5f) / 10f);
		int nj = (int) Math.floor((x + 5f) / 10f);
		// The ring is rebuilt only when the mob enters another cell.
		if (ni != i || nj != j) {
			i = ni;
			j = nj;
			atualizaTerreno();
		}
		obj.clearTranslation();
		obj.translate(x, y, ObjetoAnimado.Z);
		if (thismob != null) thismob.esse.setPos(x, y, dir);
	}

	/** Boxes for the solid blocks from the row above to two rows below, one column to each side. */
	private void atualizaTerreno() {
		int k = 0;
		// Rows i-1 to i+2 by columns j-1 to j+1 fill all 12 boxes in order. Changing the ring
		// needs terreno resized to match.
		for (int ii = i - 1; ii <= i + 2; ii++) {
			for (int jj = j - 1; jj <= j + 1; jj++) {
				StaticBody sb = terreno[k++];
				if (solido(ii, jj)) {
					// The box goes at the block's centre with y made upward for the body.
					taux.set(10f * jj, -10f * ii);
					sb.setWorldTransform(taux, true);
				} else {
					sb.desativa();
				}
			}
		}
	}

	static boolean solido(int i, int j) {
		return AllChunks.getBlockTipo(i, j, 1) > 0;
	}

	private boolean noChao() {
		// Only on the ground if there is a block below and almost no vertical speed, so no jump
		// starts in mid-air.
		return solido(i + 1, j) && Math.abs(body.getLinearYVelocity()) < 1f;
	}

	/** A step of one block in the way, with room above it. */
	private boolean degrau(int d) {
		// The block ahead must have air above it, and the mob needs air above itself to rise.
		return solido(i, j + d) && !solido(i - 1, j + d) && !solido(i - 1, j);
	}

	public void processa(float ms, ObjetoPlayer player) {
		// freethis marks a dead mob about to be taken away; it does nothing more.
		if (!ativo || thismob == null || freethis) return;
		float dt = ms / 1000f;
		ObjetoAnimado esse = thismob.esse;
		esse.anima(ms);
		if (checka_achs_epscial && ClassContainer.renderer != null) {
			checka_achs_epscial = false;
			ClassContainer.renderer.posSoltouMobAchievements(this);
		}
		// While carried the body is off, so the mob is set 4 units to the side it faces and 4 up
		// from alvo. Its timers do not run meanwhile.
		if (carregado) {
			if (alvo != null) {
				body.setPos(alvo.x + 4f * dir, -(alvo.y - 4f));
				mover(alvo.x + 4f * dir, alvo.y - 4f);
			}
			return;
		}
		// Timers run below zero; every check is "<= 0" or "> 0".
		tempo_ataque -= dt;
		tempo_empurrao -= dt;
		tempo_fuga -= dt;
		tempo_passeio -= dt;
		tempo_golpe -= dt;
		if (tempo_fuga <= 0) fugindo = false;
		// Pets sleep at night unless following or talking. This is worked out again every frame.
		if (MobsValues.ehPET(tipo)) cochilando = DayCycle.deNoite() && !petfollowing && !falando;

		SimpleVector pp = player != null ? player.posJPCT : null;
		float dx = pp != null ? pp.x - posJPCT.x : 0, dy = pp != null ? pp.y - posJPCT.y : 0;
		// With no player the distance is the largest float, so neither sight nor reach can be met.
		float dist = pp != null ? (float) Math.sqrt(dx * dx + dy * dy) : Float.MAX_VALUE;
		float vx = 0;
		// Transports and objects never move by themselves.
		boolean parado = MobsValues.isTransporte(tipo) || MobsValues.isObject(tipo);

		// While pushed, the speed physics gave is kept (the velocity is not set below); vx only
		// drives the animation.
		if (tempo_empurrao > 0 || parado) {
			vx = parado ? 0 : body.getLinearXVelocity();
		} else if (falando || cochilando) {
			if (falando && pp != null) dir = dx >= 0 ? 1 : -1;
		} else if (fugindo && pp != null) {
			// Flees away from the player, at run speed.
			dir = dx > 0 ? -1 : 1;
			vx = dir * thismob.maxSpeed_run;
		} else if (thismob.agressivo && dist < VISAO) {
			dir = dx >= 0 ? 1 : -1;
			// Chases only while more than 60% of ALCANCE (5.4 units) apart, so it stops when
			// close.
			if (Math.abs(dx) > ALCANCE * 0.6f) vx = dir * thismob.maxSpeed_run;
			// Skeletons attack from anywhere within sight, because their attack is a shot.
			if ((dist <= ALCANCE || MobsValues.isSkeleton(tipo)) && tempo_ataque <= 0) ataca(player);
		} else if (petfollowing && alvo != null && Math.abs(alvo.x - posJPCT.x) > 15f) {
			dir = alvo.x > posJPCT.x ? 1 : -1;
			vx = dir * thismob.maxSpeed_run;
		} else {
			if (tempo_passeio <= 0) {
				// passeio is -1, 0 or 1, a third each, kept for 1 to 4 seconds.
				passeio = (int) (Math.random() * 3) - 1;
				tempo_passeio = 1f + (float) Math.random() * 3f;
			}
			// When standing, it keeps the way it last faced.
			if (passeio != 0) dir = passeio;
			vx = passeio * thismob.maxSpeed_walk;
		}

		if (tempo_empurrao <= 0) {
			float vy = body.getLinearYVelocity();
			// A jump onto a one-block step needs speed toward it and the ground underfoot.
			if (vx != 0 && noChao() && degrau(vx > 0 ? 1 : -1)) vy = PULO;
			body.setLinearVelocity(vx, vy);
		}
		// set, not added: a frame without a physics step must not pile gravity up
		body.clearForces();
		body.applyCentralForce(0, -GRAVIDADE * body.mass);

		// Priority: attack, then jump (any time there is no block below, falling too), then walk,
		// then stand.
		if (tempo_golpe > 0) esse.set_animacao(ObjetoAnimado.ATACANDO, false);
		else if (!solido(i + 1, j)) esse.set_animacao(ObjetoAnimado.PULANDO, false);
		else if (vx != 0) esse.set_animacao(ObjetoAnimado.ANDANDO, false);
		else esse.set_animacao(ObjetoAnimado.PARADO, false);
		esse.setPos(posJPCT.x, posJPCT.y, dir);
	}

	private void ataca(ObjetoPlayer player) {
		tempo_ataque = thismob.attack_time;
		// 0.3 s of attack animation.
		tempo_golpe = 0.3f;
		ManejaEfeitos.getInstance().attack(tipo, i, j, false);
		MRenderer r = ClassContainer.renderer;
		// A skeleton shoots at the player instead of hurting it directly.
		if (MobsValues.isSkeleton(tipo) && r != null) r.atiraEmPlayer(posJPCT.x, posJPCT.y, player.posJPCT);
		else player.hurt(MobsValues.getDano(tipo), false, false, false);
	}

	/**
	 * A blow of dano hearts. The renderer does the rest (push, numbers, loot, XP); on death the mob
	 * is taken away. Returns true when it died.
	 */
	public boolean hurt(int dano, int force, boolean jogador, boolean player) {
		if (!ativo || freethis || thismob == null) return false;
		thismob.coracoes -= dano;
		boolean morreu = thismob.coracoes <= 0;
		// Hearts never go below zero.
		if (morreu) thismob.coracoes = 0;
		cochilando = false;
		MRenderer r = ClassContainer.renderer;
		if (r != null) r.acertouMob(this, tipo, morreu, dano, i, j, posJPCT.x, posJPCT.y, force, false, jogador, player);
		else empurra(force, false);
		if (morreu) {
			if (r != null) {
				r.mataMob(i, j, posJPCT.x, posJPCT.y, tipo, 1, true, true, jogador, thismob.agressivo, 0);
				if (tipo == 118) r.destroiCrate(i, j, posJPCT.x, posJPCT.y, 0, thismob.randomAux);
			}
			thismob.esse.setVisible(false);
			// The mob is no longer processed or hurt after this.
			freethis = true;
		} else if (MobsValues.isZombie(tipo) && !MobsValues.ehSpriteGrande(tipo) && r != null) {
			r.fatZombieDep(this);
		} else if (thismob.fujao || (thismob.fujao_on_low_energy && thismob.coracoes * 3 <= thismob.MAX_coracoes)) {
			fugindo = true;
			tempo_fuga = TEMPO_FUGA;
		}
		return morreu;
	}

	/** Knocked away from the player. */
	public void empurra(int force, boolean remoto) {
		// With no player known, the push goes opposite to the way it faces.
		float kx = -dir;
		MRenderer r = ClassContainer.renderer;
		if (r != null && r.player != null) kx = posJPCT.x >= r.player.posJPCT.x ? 1 : -1;
		// Away from the player and up. Force 2 gives 18 units/s sideways and 12 up.
		body.setLinearVelocity(kx * (12f + 3f * force), 12f);
		// Its own movement waits 0.35 s so the push is not overwritten.
		tempo_empurrao = 0.35f;
	}

	/** Thrown with speed (vx, vy), vy upward, before it moves by itself again. */
	public void lanca(float vx, float vy) {
		body.setLinearVelocity(vx, vy);
		tempo_empurrao = 0.5f;
	}

	/** A little hop when a pet is told to follow or stay. */
	public void follow_empurra() {
		body.setLinearVelocity(0, 10f);
		tempo_empurrao = 0.2f;
	}

	public boolean setToFollow(boolean seguir, SimpleVector pos, boolean remoto) {
		petfollowing = seguir;
		// alvo is the caller's vector itself, so the pet follows it as it changes.
		alvo = seguir ? pos : null;
		return petfollowing;
	}

	/** Picked up (held at pos) or put down; putting down reports whether the spot is free. */
	public boolean setToCarry(boolean carregar, SimpleVector pos, boolean remoto) {
		carregado = carregar;
		alvo = carregar ? pos : null;
		if (carregar) {
			// The body leaves physics while carried; processa places it by hand.
			body.desativa();
			return true;
		}
		body.setLinearVelocity(0, 0);
		body.ativa();
		// True when the mob's cell holds no block.
		return !solido(i, j);
	}

	public void setToSpeak() {
		falando = true;
		// It stops sideways but keeps falling.
		body.setLinearVelocity(0, body.getLinearYVelocity());
	}

	public void turnQuest(boolean quest) {
		thismob.idAcao = quest ? ActionCreator.idQuest : ActionCreator.idSpeak;
	}

	public void addEnergia(int n) {
		thismob.coracoes = Math.min(thismob.MAX_coracoes, thismob.coracoes + n);
	}

	public void maybeDomestica() {
		maybedomestica = true;
		ParticlesNew.getInstance().showCoracoes(i, j);
	}

	public void setUIDD() {
		long u;
		do {
			// Gives a value in about [-MAX_VALUE, MAX_VALUE]. A draw of 0 casts to Long.MIN_VALUE,
			// the "none" mark, so it is drawn again.
			u = (long) ((Math.random() - 0.5) * 2 * Long.MAX_VALUE);
		} while (u == Long.MIN_VALUE);
		UIDD = u;
	}
}
