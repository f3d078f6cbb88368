package com.cysalia.marcelo.lostminer.game;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.itens.Bau;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.physics.weldalia.MotionState;
import com.cysalia.marcelo.lostminer.physics.weldalia.RigidBody;
import com.cysalia.marcelo.lostminer.physics.weldalia.SphereShape;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * The player: a ball body in the physics world (x right, y up: the jPCT y negated) standing on the
 * tile of its feet, moved by the stick and the jump button, and its graphic drawn a little above.
 * posJPCT is the body's centre in jPCT units (10 per block, rows growing downwards).
 */
public class ObjetoPlayer extends ObjetoBase {
	/**
	 * Units are jPCT units, 10 per block. RAIO 4.5 is under half a block, so the ball fits a
	 * one-block gap.
	 */
	private static final float RAIO = 4.5f, GRAVIDADE = 13.6f, VEL_ANDA = 12f, VEL_CORRE = 19f, VEL_PULO = 18.8f,
			VEL_SOBE = 8f, VEL_JETPACK = 14f, FATOR_AGUA = 0.3f, ALTURA_SPRITE = 5f;
	/** Seconds awake before the player gets sleepy (two days of the day cycle). */
	private static final float TEMPO_SONO = 960f;

	public static boolean criativo;

	public final ObjetoAnimadoPlayer esse;
	public ManageEnergia energia;
	public final SimpleVector posJPCT = new SimpleVector();
	/** The body's velocity in jPCT directions. */
	public final SimpleVector v = new SimpleVector();
	public int qualdirecao = 1;
	public boolean no_chao, running, acabou_de_iniciar_pulo;
	public boolean na_agua, na_agua_critica, na_escada;
	public int escada_degrau;
	public boolean tem_jetpack, jetpack_on;
	public boolean temSono, embag;
	public float tempoToSono;
	public boolean montado, selvagem;
	public int montaria_qual, montariacoracoes;
	public boolean sobre_transporte;
	public Mob transporte;
	public boolean bloqueado, carregando_animal, segurando_frango, arremessou, queratiraralgo, nicepescando;
	public boolean tutorial_flecha = true;
	public final Object3D tutarvore1, tutbau1, tutcabide1, tutcama1, tutforno1, tutmoldura1;

	private final SimpleVector posIni = new SimpleVector();
	private final int[] roupa = new int[4];
	private int idAcaoMontaria;
	private boolean morto, dormindo, voando, cavando;
	private float tempoColocando, tempoSpawn, tempoProtecao, tempoDano, tempoTeleporte;

	public ObjetoPlayer(SimpleVector pos, World world) {
		esse = new ObjetoAnimadoPlayer(world, "player_skin_" + GameConfigs.thisSkin);
		obj = esse.obj;
		rb = new RigidBody(1f, new MotionState() {
			@Override
			public void setWorldTransform(float x, float y) {
				// Physics y points up, so it is negated back to jPCT. z is fixed. Redrawing on
				// every transform keeps the sprite on the body.
				posJPCT.set(x, -y, ObjetoAnimado.Z);
				mostra();
			}
		}, new SphereShape(RAIO), 0f);
		// Columns 7 to 12 of row 2 of the anim sheet, one per tutorial sign.
		tutarvore1 = criaPlus(world, 7);
		tutbau1 = criaPlus(world, 8);
		tutcabide1 = criaPlus(world, 9);
		tutcama1 = criaPlus(world, 10);
		tutforno1 = criaPlus(world, 11);
		tutmoldura1 = criaPlus(world, 12);
		setPosIni(pos);
		restart(pos);
	}

	/** A tutorial sign ("+") over the head, from column coluna of row 2 of the anim sheet. */
	private Object3D criaPlus(World world, int coluna) {
		Object3D o = SpriteAux.criaSprite(6f, 6f);
		SpriteAux.setTexture(o, "anim", 32, 32, 2, coluna, false);
		// Relative to the body sprite: 14 units up, since jPCT y grows downwards.
		o.translate(0f, -14f, -0.2f);
		o.setVisibility(false);
		obj.addChild(o);
		world.addObject(o);
		return o;
	}

	public void showUpPlus(boolean mostra, Object3D plus) {
		plus.setVisibility(mostra && !morto);
	}

	public void setEnergia(ManageEnergia energia) {
		this.energia = energia;
	}

	public void setPosIni(SimpleVector pos) {
		posIni.set(pos);
	}

	/** Alive and still at pos. */
	public void restart(SimpleVector pos) {
		morto = false;
		dormindo = false;
		embag = false;
		voando = false;
		jetpack_on = false;
		tempoTeleporte = 0;
		// The position is set, with velocity zeroed, before the body is woken, so it wakes at the
		// new place already still.
		setPosicao(pos.x, pos.y);
		rb.ativa();
		esse.setAnimacao(ObjetoAnimadoPlayer.PARADO);
		esse.setVisible(true);
		// -1 turns transparency off, clearing any blink left from damage, spawn or teleport.
		obj.setTransparency(-1);
	}

	private void setPosicao(float x, float y) {
		posJPCT.set(x, y, ObjetoAnimado.Z);
		// The body takes physics coordinates, so y is negated.
		rb.setPos(x, -y);
		rb.setLinearVelocity(0, 0);
		v.set(0, 0, 0);
		mostra();
	}

	private void mostra() {
		// The sprite is drawn ALTURA_SPRITE (5 units) above the body's centre.
		esse.setPos(posJPCT.x, posJPCT.y - ALTURA_SPRITE, qualdirecao);
	}

	public SimpleVector getCentrojPCT(SimpleVector out) {
		if (out == null) out = new SimpleVector();
		out.set(posJPCT);
		return out;
	}

	public SimpleVector getPosItemMao() {
		// 4 units to the facing side, at the sprite's height.
		return new SimpleVector(posJPCT.x + qualdirecao * 4f, posJPCT.y - ALTURA_SPRITE, posJPCT.z);
	}

	public void clearTranslation() {
		setPosicao(0, 0);
	}

	public void translate(float x, float y, int z) {
		// z is ignored; the player always stays at ObjetoAnimado.Z.
		setPosicao(posJPCT.x + x, posJPCT.y + y);
	}

	/** Puts the body back where posJPCT says, still (after a pause in multiplayer). */
	public void reposH() {
		setPosicao(posJPCT.x, posJPCT.y);
	}

	/** Lifts the player to row i (a block was placed where it stood). */
	public void reposH(SimpleVector pos, int i) {
		// i * 10 is the centre of row i in jPCT units; x is kept from pos.
		setPosicao(pos.x, i * 10f);
	}

	public void changeStaticDir(int dir) {
		// Any positive dir becomes 1 and any negative one -1. With 0 the facing stays but the
		// sprite is still redrawn.
		if (dir != 0) qualdirecao = dir > 0 ? 1 : -1;
		mostra();
	}

	public void criativeFlyIni() {
		voando = true;
	}

	public void setRun(boolean corre) {
		running = corre;
	}

	public void abriu_invent() {
		running = false;
		// Only the horizontal speed is stopped, so a fall goes on.
		rb.setLinearVelocity(0, rb.getLinearYVelocity());
	}

	/** The jetpack flies only when worn and the player is in the air. */
	public void setJetPack(boolean liga, int i, int j) {
		// Landing turns it off again in processa.
		jetpack_on = liga && tem_jetpack && !no_chao;
	}

	public void vaiColocarBloco(int lado) {
		if (lado != 0) changeStaticDir(lado);
		// The attack animation shows for FPS_ANIMS * 3 seconds after placing, counted down in
		// processa.
		tempoColocando = GameConfigs.FPS_ANIMS * 3f;
	}

	/** Digging ended (the block broke or the player let go). */
	public void releasePlayer() {
		cavando = false;
	}

	public boolean podePegarItens() {
		return !morto && !dormindo && tempoTeleporte <= 0;
	}

	public void setSono(boolean sono) {
		temSono = sono;
		// Clearing sleepiness restarts the awake clock; setting it leaves the clock alone.
		if (!sono) tempoToSono = 0;
	}

	/** In bed at (i,j) or up again. */
	public void dorme(boolean dorme, int i, int j) {
		dormindo = dorme;
		if (dorme) {
			// x comes from column j and y from row i. The body is then turned off, so gravity
			// (prePasso) and controls (processa) leave it in bed.
			setPosicao(j * 10f, i * 10f);
			rb.desativa();
			esse.setAnimacao(ObjetoAnimadoPlayer.DORMINDO);
		} else {
			rb.ativa();
			esse.setAnimacao(ObjetoAnimadoPlayer.PARADO);
		}
	}

	public void setDormeBag(boolean dorme, int idBag) {
		embag = dorme;
		// Uses the tile nearest the body: posJPCT (23, 47) gives i 5 and j 2, and the player is
		// placed at (20, 50).
		dorme(dorme, Math.round(posJPCT.y / 10f), Math.round(posJPCT.x / 10f));
	}

	/** Mounts (or leaves) montaria qual; idAcao is the mount's own state (the pig's chest number). */
	public void monta_animal(boolean monta, boolean caiu, boolean selvagem, int qual, int idAcao, boolean efeito) {
		montado = monta;
		// selvagem can only be true while mounted.
		this.selvagem = monta && selvagem;
		montaria_qual = monta ? qual : 0;
		idAcaoMontaria = monta ? idAcao : 0;
		if (!monta) montariacoracoes = 0;
	}

	public Bau getBauPig() {
		// Only montaria 56 has a chest; any other mount, or no mount, gives null.
		return montado && montaria_qual == 56 ? BauManager.getBauPig(idAcaoMontaria) : null;
	}

	public void setRoupa(int tipo, int armor) {
		// An out-of-range tipo is ignored.
		if (tipo >= 0 && tipo < roupa.length) roupa[tipo] = armor;
	}

	/** Sets the graphic again after the GL context was lost. */
	public void reloadContext() {
		esse.setAnimacao(esse.getAnimacao());
		// Slots 1 to 3 are reapplied; slots holding 0 are left as they are.
		for (int t = 1; t < roupa.length; t++)
			if (roupa[t] != 0) esse.setArmor(t, roupa[t]);
	}

	public void startSpawn() {
		// One second during which hurt does nothing and the sprite blinks.
		tempoSpawn = 1f;
	}

	public void startProtecao() {
		// 60 seconds during which hurt does nothing.
		tempoProtecao = 60f;
	}

	public void resetFome() {
		if (energia != null) energia.resetFome();
	}

	public void resetEnergia() {
		if (energia != null) energia.reset_coracao();
	}

	/** Starting a teleport (chegando false) fades the player out; arriving fades it in. */
	public void setToTeleporte(boolean chegando, int i, int j) {
		// One second of blinking that also stops item pickups. The body is off while leaving and
		// back on when arriving.
		tempoTeleporte = 1f;
		if (!chegando) rb.desativa();
		else rb.ativa();
	}

	public void setToDead() {
		morto = true;
		running = false;
		jetpack_on = false;
		cavando = false;
		// With the body off there is no gravity or movement; processa only animates the MORTO
		// frame.
		rb.desativa();
		esse.setAnimacao(ObjetoAnimadoPlayer.MORTO);
	}

	/**
	 * Takes dano points unless the player cannot be hurt now (creative, dead, just spawned,
	 * protected). semDefesa skips the armor; empurra throws the player back.
	 */
	public void hurt(int dano, boolean empurra, boolean semDefesa, boolean fogo) {
		// Without energia nothing is taken.
		if (criativo || morto || tempoSpawn > 0 || tempoProtecao > 0 || energia == null) return;
		energia.tiraCoracao(dano, semDefesa);
		// The sprite blinks for 0.3 seconds after a hit.
		tempoDano = 0.3f;
		// Pushed away from the facing side and upwards; the impulse is in physics y, which points
		// up.
		if (empurra) rb.applyCentralImpulse(-qualdirecao * 20f, 10f);
	}

	/** Before each physics step: gravity, less in water, none when climbing or flying. */
	public void prePasso() {
		// Climbing, flying and the jetpack set the vertical speed directly in processa, so gravity
		// would fight them.
		if (!rb.ativo || na_escada || voando || jetpack_on) return;
		// In water: 13.6 * 0.3 = 4.08.
		rb.applyCentralForce(0, -GRAVIDADE * (na_agua ? FATOR_AGUA : 1f));
	}

	/** After each physics step: a hard landing hurts, as the body tells. */
	public void posPasso() {
		// Falls into water or in creative never hurt. The damage skips armor (semDefesa true).
		if (rb.bateu_chao && !na_agua && !criativo) {
			int dano = rb.bateuChao(false);
			if (dano > 0) hurt(dano, false, true, false);
		}
	}

	/**
	 * The frame's part (dt seconds): reads the controls (setaHoriz -1/0/1, setaVert 1 up, -1 down,
	 * pulo the jump button, cava button 1 digging), what the tile holds, and picks the animation.
	 */
	public void processa(float dt, int setaHoriz, int setaVert, boolean pulo, boolean cava) {
		// The +5 puts tile edges halfway between block centres: y 14 gives row 1, and y 15 gives
		// row 2.
		int i = (int) Math.floor((posJPCT.y + 5f) / 10f), j = (int) Math.floor((posJPCT.x + 5f) / 10f);
		int agua = AllChunks.getWater(i, j);
		na_agua = agua != 0 && OtherTipos.isAgua(agua);
		int aguaCima = AllChunks.getWater(i - 1, j);
		// Critical water is water in this tile and in the one above it.
		na_agua_critica = na_agua && aguaCima != 0 && OtherTipos.isAgua(aguaCima);
		escada_degrau = AllChunks.ehEscada(i, j, 1);
		na_escada = escada_degrau != 0;
		// Ground needs both a near-zero vertical speed and a solid block below, so rising or
		// falling past a ledge does not count.
		boolean chao = Math.abs(rb.getLinearYVelocity()) < 0.01f && temChao(i, j);
		acabou_de_iniciar_pulo = false;
		cavando = cava && !morto;
		if (tempoColocando > 0) tempoColocando -= dt;
		if (tempoSpawn > 0) tempoSpawn -= dt;
		if (tempoProtecao > 0) tempoProtecao -= dt;
		if (tempoDano > 0) tempoDano -= dt;
		if (tempoTeleporte > 0) tempoTeleporte -= dt;
		// The awake clock runs only while not already sleepy; at 960 seconds the player becomes
		// sleepy.
		if (!temSono) {
			tempoToSono += dt;
			if (tempoToSono >= TEMPO_SONO) temSono = true;
		}
		// Timers and sleepiness keep running, but controls are ignored and the body's speed is
		// left alone.
		if (morto || dormindo || !rb.ativo) {
			no_chao = chao;
			esse.anima(dt);
			return;
		}
		// A blocked player still falls and animates; only the controls are cleared.
		if (bloqueado) {
			setaHoriz = 0;
			setaVert = 0;
			pulo = false;
		}
		if (setaHoriz != 0) qualdirecao = setaHoriz;
		// The running speed applies only on the ground (19 against 12). Water then scales it:
		// walking in water is 12 * 0.6 = 7.2.
		float vx = setaHoriz * (running && chao ? VEL_CORRE : VEL_ANDA);
		float vy = rb.getLinearYVelocity();
		if (na_agua) vx *= 0.6f;
		// The order sets the precedence: flying, ladder, jetpack, swimming, then the jump from the
		// ground. vy is in physics units, up positive.
		if (voando) {
			vy = setaVert != 0 ? setaVert * VEL_SOBE : (pulo ? VEL_SOBE : 0);
		} else if (na_escada && setaVert != 0) {
			vy = setaVert * VEL_SOBE;
		} else if (na_escada) {
			vy = pulo ? VEL_SOBE : 0;
		} else if (jetpack_on) {
			// Without the button, the jetpack caps the fall at 12.
			vy = pulo ? VEL_JETPACK : Math.max(vy, -VEL_ANDA);
		} else if (pulo && na_agua) {
			vy = VEL_SOBE;
		} else if (pulo && chao) {
			vy = VEL_PULO;
			acabou_de_iniciar_pulo = true;
			// Clearing chao makes this frame show PULANDO and keeps the jetpack state.
			chao = false;
		}
		// Touching the ground turns the jetpack off.
		if (chao) jetpack_on = false;
		rb.setLinearVelocity(vx, vy);
		// v is kept in jPCT directions, so y is negated.
		v.set(vx, -vy, 0);
		no_chao = chao;
		int anim;
		// Ladder first, then the air (except in water), then digging or placing, then walking.
		if (na_escada && !chao) anim = ObjetoAnimadoPlayer.ESCADA;
		else if (!chao && !na_agua) anim = ObjetoAnimadoPlayer.PULANDO;
		else if (cavando || tempoColocando > 0) anim = ObjetoAnimadoPlayer.ATACANDO;
		else if (vx != 0) anim = ObjetoAnimadoPlayer.ANDANDO;
		else anim = ObjetoAnimadoPlayer.PARADO;
		esse.setAnimacao(anim);
		// Running plays the animation 1.6 times faster.
		esse.anima(dt * (running ? 1.6f : 1f));
		boolean pisca = tempoDano > 0 || tempoSpawn > 0 || tempoTeleporte > 0;
		obj.setTransparency(pisca ? 6 : -1);
		mostra();
	}

	/** Ground under the ball: the block below the tile, or below a neighbour it hangs over. */
	private boolean temChao(int i, int j) {
		// resto is the body's offset from the tile's centre, from -5 to 5. A neighbour counts once
		// the ball passes 0.5 toward it: x 23 in tile 2 gives resto 3, so the block under tile 3
		// holds it.
		float resto = posJPCT.x - j * 10f;
		if (solido(i + 1, j)) return true;
		if (resto > 5f - RAIO && solido(i + 1, j + 1)) return true;
		return resto < RAIO - 5f && solido(i + 1, j - 1);
	}

	private static boolean solido(int i, int j) {
		int t = AllChunks.getBlockTipo(i, j, 1);
		// Slopes are not ground for the ball, nor is an empty cell.
		return t != 0 && !OtherTipos.ehEscada(t);
	}
}
