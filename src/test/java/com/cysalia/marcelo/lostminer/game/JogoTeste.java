package com.cysalia.marcelo.lostminer.game;

import static org.junit.Assert.*;

import android.content.Context;

import com.cysalia.marcelo.lostminer.chunk.*;
import com.cysalia.marcelo.lostminer.droidstuff.menus.SplashScreen;
import com.cysalia.marcelo.lostminer.globalvalues.*;
import com.cysalia.marcelo.lostminer.itens.*;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.mobs.PoolMobs;
import com.cysalia.marcelo.lostminer.objs.*;
import com.cysalia.marcelo.lostminer.physics.IslandAround;
import com.cysalia.marcelo.lostminer.physics.weldalia.Physics;
import com.cysalia.marcelo.lostminer.utils.*;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A game driven as the GL thread drives it: touches through run(), frames through onDrawFrame. */
public abstract class JogoTeste {
	/**
	 * CHAO is the floor row. J0 is column 20 of chunk group 10.
	 */
	protected static final int W = 800, H = 480, CHAO = 60;
	protected static final long SEED = 4242L;
	protected static final int J0 = 10 * ChunkValues.J_PER_GRUPOCHUNK + 20;
	protected MRenderer r;

	@Before
	public void cria() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ClassContainer.context = ctx;
		// no activity, nor its crash handler, in the foreground (a test before may have left its own, paused)
		ClassContainer.main = null;
		Thread.setDefaultUncaughtExceptionHandler(null);
		com.cysalia.marcelo.lostminer.MSurfaceView.onbackground = false;
		ClassContainer.preferences = ctx.getSharedPreferences("LostMiner", Context.MODE_PRIVATE);
		Textos.init(ctx);
		SDManage.currentnomefase = "teste";
		SDManage.newGameResetValues();
		com.cysalia.marcelo.lostminer.LostMiner.finished = com.cysalia.marcelo.lostminer.LostMiner.CRASH = false; // as the start resets them
		AllChunks.set();
		DayCycle.reset();
		DayCycle.setHora(12, 0);
		MRenderer.CRIATIVO = ObjetoPlayer.criativo = MRenderer.estazoom = false;
		r = new MRenderer();
		ClassContainer.renderer = r;
		// the surface comes up and the first frames load what the game draws with
		SplashScreen.wasShown = SplashScreen.mostrouLogo = true;
		r._draw = true;
		r.onSurfaceCreated(null, null);
		r.onSurfaceChanged(null, W, H);
		// Up to 500 frames, 5 ms apart, until shaders_carregados reaches 2.
		for (int k = 0; k < 500 && (Integer) le("shaders_carregados") < 2; k++) {
			r.onDrawFrame(null);
			Thread.sleep(5);
		}
		// the world as initGame builds it, past its integrity checks
		World sombra = new World(), ceu = new World(), fundo = new World(), frente = new World();
		// Four renderer fields share one World.
		r.world = r.ChunksWorld = r.farWorldAux = r.farWaterWorldAux = new World();
		poe("Sombraworld", sombra, "skyworld", ceu, "bgworld", fundo, "layer1world", frente, "inventory", new Inventory());
		r.craft = new CraftTable();
		r.energia = new ManageEnergia();
		ManageMobs mm = new ManageMobs();
		ClassContainer.setManageMobs(mm);
		r.dynamicWorld = new Physics().getDynamicWorld();
		MCamera cam = new MCamera(0, 0, GameConfigs.ALTURA_CAM);
		r.world.setCameraTo(cam);
		StableManager.init();
		FornoManager.init();
		BauManager.init();
		(r.particlesNew = ParticlesNew.getInstance()).init(r.world);
		r.particulasFood = new ParticulasFood(sombra);
		poe("mm", mm, "cam", cam, "particulas_break", new ParticulasBreak(r.world), "particulasItems", new ParticulasItems(r.world));
		r.animplants = new AnimPlants();
		r.cv = new ManageChunks(SEED, mm, r.animplants, r.ChunksWorld);
		ClassContainer.setManageChunks(r.cv);
		r.cv.set(SEED, true);
		(r.testegrama = new TesteGrama()).init();
		(r.farmlandaux = new FarmLandAux()).init();
		(r.specialblocks = new SpecialBlocks()).init(r.world);
		(r.bubbles = new BubbleColumn()).init(r.world);
		// longe[0] is the far visible range. longe[1] and longe[2] size the far atmosphere and
		// luminosity.
		int[] longe = ChunkValues.chunksVisiveis(cam, r.ALTURA_CAM_FAR, r.fb);
		r.maxVisFar = longe[0];
		(r.atmosphere = new Atmosphere()).set(ChunkValues.maxBlocosTotal, ChunkValues.maxBlocosTotalY, longe[1], longe[2]);
		(r.luminosity = new Luminosity(ChunkValues.maxBlocosTotal, ChunkValues.maxBlocosTotalY)).set(sombra);
		(r.luminosityFar = new Luminosity(longe[1], longe[2])).set(sombra);
		Water agua = new Water(r.cv.maxVis, longe[0]);
		// Cell (i, j) sits at x = j * 10, y = i * 10, z = -10, the same mapping tela() projects.
		r.player = new ObjetoPlayer(new SimpleVector(J0 * 10f, (CHAO - 1) * 10f, -10f), r.world);
		r.physicsaux = new IslandAround(r.cv.maxVis, r.player.getRigidBody());
		r.dynamicWorld.addRigidBody(r.player.getRigidBody());
		r.player.setEnergia(r.energia);
		(r.fumacaeffect = FumacaEffect.getInstance()).init(r.world);
		r.cv.setObjs(r.objetos = new Objs(r.cv.maxVis, r.world, r.world, r.world, r.world));
		r.foco = new Foco(sombra);
		r.bodyexpl = new BodyExplosion();
		r.fires = new PoolFire(r.world);
		PoolPlants plantas = new PoolPlants(r.cv.maxVisX2, r.world);
		r.cv.setPlants(plantas);
		ObjHitAux.inicializa(r.world);
		poe("water", agua, "actsmoke", new ActSmoke(r.world), "particulas1", new Particulas(), "gotasangue", new GotaSangue(),
				"numbers", new Numbers(r.world), "plants", plantas, "poolobjs", PoolObjs.getInstance());
		r.daycycle.init(ceu, fundo, frente, r.fb, cam, ChunkValues.NIVELMAR * 10, SEED);
		r.ingame = true;
		poe("finishloading", true);
		// the start puts the player at its spawn; then a grass floor two blocks thick, open air above
		r.playerToPos(r.spawni = CHAO - 1, r.spawnj = J0);
		// playerToPos counts down to 0 as the move completes. The test waits at most 600 frames
		// for that.
		for (int k = 0; k < 600 && (Integer) le("playerToPos") != 0; k++) quadros(1);
		// Clears 25 columns, J0 - 12 to J0 + 12, from row 0 down to CHAO - 1, and lays block 1 at
		// CHAO and CHAO + 1.
		for (int j = J0 - 12; j <= J0 + 12; j++) {
			for (int i = 0; i < CHAO; i++) AllChunks.setBlock(0, i, j, 1, false);
			AllChunks.setBlock(1, CHAO, j, 1, false);
			AllChunks.setBlock(1, CHAO + 1, j, 1, false);
		}
		// 30 frames (2 s) for the player to land.
		quadros(30);
		assertTrue(r.player.no_chao);
		// the animals of the world go back into their chunks, so none wanders into a cell a test taps
		mm.freeAllMobs();
	}

	@After
	public void solta() {
		if (r.cv != null) r.cv.release();
	}

	protected Field campo(String nome) throws Exception {
		Field f = MRenderer.class.getDeclaredField(nome);
		f.setAccessible(true);
		return f;
	}

	/** Sets the renderer's fields: name, value, name, value... */
	protected void poe(Object... campos) throws Exception {
		// Arguments come in name and value pairs; an odd count throws at the last name.
		for (int k = 0; k < campos.length; k += 2) campo((String) campos[k]).set(r, campos[k + 1]);
	}

	protected Object le(String nome) throws Exception {
		return campo(nome).get(r);
	}

	/** n frames of 1/15 s each. */
	protected void quadros(int n) throws Exception {
		for (int k = 0; k < n; k++) {
			// Setting the previous frame 66.67 ms back makes each frame see 1/15 s pass, whatever
			// the wall time.
			poe("mPrevFrameWhenNsec", System.nanoTime() - 66_666_666L);
			r.onDrawFrame(null);
		}
	}

	/** A finger goes down (or lifts) at (x, y), queued to the GL thread as code 5. */
	protected void dedo(boolean apertou, float x, float y) {
		ClassePonte.MyRunnable e = new ClassePonte.MyRunnable(5);
		e.apertou = apertou;
		e.x1 = e.x2 = x;
		e.y1 = e.y2 = y;
		r.run(e);
	}

	/** The finger stays down for n frames. */
	protected void segura(float x, float y, int n) throws Exception {
		dedo(true, x, y);
		quadros(n);
		dedo(false, x, y);
	}

	/** Where cell (i, j) shows on the screen. */
	protected float[] tela(int i, int j) throws Exception {
		SimpleVector v = Interact2D.project3D2D((MCamera) le("cam"), r.fb, new SimpleVector(j * 10f, i * 10f, -10f));
		return new float[]{v.x, v.y};
	}

	/** The middle of the stick and its radius, and of buttons 1 and 2. */
	protected float[] controles() throws Exception {
		// b is half of button 1's height. Adding it to both x and y gives the centre of a square
		// button.
		float b = (Integer) le("destHeightb1") / 2f;
		return new float[]{(Integer) le("centroX"), (Integer) le("centroY"), (Integer) le("destWidth") / 2f,
				(Integer) le("destXb2") + b, (Integer) le("destYb2") + b, (Integer) le("destXb") + b, (Integer) le("destYb1") + b};
	}

	/** Where a mob shows on the screen. */
	protected float[] tela(Mob m) throws Exception {
		SimpleVector v = Interact2D.project3D2D((MCamera) le("cam"), r.fb, new SimpleVector(m.posJPCT.x, m.posJPCT.y, -10f));
		return new float[]{v.x, v.y};
	}

	/** A tap on cell (i, j) with what the hand holds, then a frame. */
	protected void tocaCelula(int i, int j) throws Exception {
		float[] t = tela(i, j);
		segura(t[0], t[1], 1);
		quadros(1);
	}

	/** The last text drawn in the frame that reads just so, or null. */
	protected FrameBuffer.Text mostrado(String texto) {
		FrameBuffer.Text achado = null;
		// Keeps the last exact match. PlayScript.shown returns the first text that contains the
		// string.
		for (FrameBuffer.Text t : r.fb.getTexts()) if (t.text().equals(texto)) achado = t;
		return achado;
	}

	/** A tap on a text the last frame drew (a key, a button), then a frame. */
	protected void toca(String texto) throws Exception {
		FrameBuffer.Text t = mostrado(texto);
		assertNotNull(texto, t);
		// The same 2 px offset right and up from the text's position that PlayScript's tap uses.
		segura(t.x() + 2, t.y() - 2, 1);
		quadros(1);
	}
}
