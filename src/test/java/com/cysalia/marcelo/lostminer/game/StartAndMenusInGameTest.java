package com.cysalia.marcelo.lostminer.game;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.multiplayer.NearbyConnectionsAux;
import com.cysalia.marcelo.lostminer.objs.ParticlesNew;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.lorneto.ListenerConnection;
import com.threed.jpct.FrameBuffer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The start's and the menus' jobs that need a world, driven by touches and frames. */
@RunWith(RobolectricTestRunner.class)
public class StartAndMenusInGameTest extends JogoTeste {

	/**
	 * Set once Continue is tapped; the load then stops at the integrity checks, which release the
	 * chunk manager, so super.solta must not release it again.
	 */
	private boolean continuou;

	/**
	 * The offer boxes leave with the game, and a continued world's
	 * load ends at the integrity checks, which release its chunk manager themselves.
	 */
	@After
	@Override
	public void solta() {
		r.boxaux.exitToMenu();
		if (!continuou) super.solta();
	}

	@Test
	public void continueAfterARestartLoadsTheWorldWithTheDaysItWasBegunAndLastPlayed() throws Exception {
		// the world was begun three days ago (initGame dates a new world and makes its particles)
		Date comeco = new Date(System.currentTimeMillis() - 3 * 24 * 3600_000L);
		r.startdate = r.lastdate = comeco;
		(r.particlesNew = ParticlesNew.getInstance()).init(r.world);
		// back: the pause menu, whose "save and exit" goes to the title
		r.run(new ClassePonte.MyRunnable(1));
		tocaTexto(R.string.ig_salvar_sair);
		// Saving and leaving takes frames; bounded at 500.
		for (int k = 0; k < 500 && r.ingame; k++) {
			quadros(1);
			Thread.sleep(10);
		}
		assertFalse(r.ingame);
		// the app starts again: a new renderer, its surface and first frames
		r = new MRenderer();
		ClassContainer.renderer = r;
		r._draw = true;
		r.onSurfaceCreated(null, null);
		r.onSurfaceChanged(null, W, H);
		// Frames until both shader sets report loaded, bounded at 500.
		for (int k = 0; k < 500 && (Integer) le("shaders_carregados") < 2; k++) {
			r.onDrawFrame(null);
			Thread.sleep(5);
		}
		// the world's load runs on a thread of its own until the integrity checks stop it
		final CountDownLatch parou = new CountDownLatch(1);
		Thread.UncaughtExceptionHandler antes = Thread.getDefaultUncaughtExceptionHandler();
		// The load thread dies with an uncaught exception; only one raised through initGame counts
		// down the latch, others are ignored.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			for (StackTraceElement s : e.getStackTrace()) if (s.getMethodName().equals("initGame")) parou.countDown();
		});
		try {
			// a tap ends the menus' logo; Play, then Continue
			segura(10, 10, 1);
			Thread.sleep(350);
			quadros(2);
			segura(W / 2f, H / 2f, 1);
			tocaTexto(R.string.ui7);
			// Set before the wait, so solta skips the release even if the wait fails.
			continuou = true;
			// Up to 60 s for the load to reach the checks.
			assertTrue(parou.await(60, TimeUnit.SECONDS));
		} finally {
			// Put back even on failure, so later tests keep the usual handler.
			Thread.setDefaultUncaughtExceptionHandler(antes);
		}
		assertEquals(comeco, r.startdate);
		// a later day than the one last played: a new game day, dated today
		assertTrue(r.newgameday);
		// lastdate is moved to today, so there are 0 days between it and now.
		assertEquals(0, GameConfigs.daysBetween(r.lastdate, new Date()));
	}

	/** A new frame, then a tap on the text (a button's label). */
	private void tocaTexto(int id) throws Exception {
		quadros(1);
		toca(Textos.getString(id));
	}

	@Test
	public void inAMultiplayerGameAPrizeBoxTapDoesNotOpenTheChatWhoseButtonDoes() throws Exception {
		// a multiplayer game (this one hosted on the local network), as initGame makes it past the
		// checks: the offer boxes come in, and its multiplayer part shows the chat button
		r.boxaux.initGame();
		MultiPlayer.hospeda(false, new ListenerConnection());
		try {
			// initMultiPlayerValues is private, so it is called by reflection.
			Method mp = MRenderer.class.getDeclaredMethod("initMultiPlayerValues");
			mp.setAccessible(true);
			mp.invoke(r);
			assertTrue(r.exibindobutton_chat);
			// the inventory opens, and the offer boxes with it: the prize box shows its countdown
			int tam = UsualGui.mdestTH;
			segura(UsualGui.Xq + tam / 2f, UsualGui.YIni + tam / 2f, 1);
			quadros(2);
			FrameBuffer.Text relogio = null;
			// The countdown's text, such as "4:07"; if more match, the last one wins.
			for (FrameBuffer.Text t : r.fb.getTexts()) if (t.text().matches("\\d+:\\d\\d")) relogio = t;
			assertNotNull(relogio);
			// a tap on the prize box is not one on the chat button, which opens the chat
			segura(relogio.x() + 2, relogio.y() - 2, 1);
			assertFalse(r.exibindochat);
			Object chat = campoDe(le("boxchat"), "botao");
			segura(int_(chat, "x_ini") + tam / 2f, int_(chat, "y_ini") + tam / 2f, 1);
			assertTrue(r.exibindochat);
		} finally {
			// Connections are stopped and multiplayer state cleared even when an assert fails, so
			// later tests start single player.
			NearbyConnectionsAux.stopAll(false);
			MultiPlayer.clear();
		}
	}

	/**
	 * Walks up from the object's class; the first class declaring the name wins, so a subclass
	 * field hides one of the same name above it.
	 */
	private static Object campoDe(Object o, String nome) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(nome);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// the field is the superclass's
			}
		}
		// No class up to Object has the field.
		throw new NoSuchFieldException(nome);
	}

	private static int int_(Object o, String nome) throws Exception {
		// A field that holds no Integer throws ClassCastException here.
		return (Integer) campoDe(o, nome);
	}
}
