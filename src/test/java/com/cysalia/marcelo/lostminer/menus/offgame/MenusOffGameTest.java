/*
 * Robolectric tests drive ManagerMenusOffGame the way the renderer does. Each test draws a frame
 * into an 800x480 FrameBuffer, finds a button by the text drawn for it, and taps it through
 * MRenderer.entradaXY with a press and then a release. Setup rewrites the static state in
 * ClassContainer, GameConfigs and MRenderer before every test. It also replaces initGame with a
 * stub that records the load flag and seed and releases a latch, so starting a world is observed
 * without running a game. Taps only hit what the last frame drew, so the helpers draw a frame
 * before they look up text.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Skins;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.playservices.PlayServicesAux;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import raft.glfont.AGLFont;
import raft.glfont.Rectangle;

/** The off-game menus, drawn a frame at a time and touched through MRenderer as the renderer does. */
@RunWith(RobolectricTestRunner.class)
public class MenusOffGameTest {
	/**
	 * W and H size both the buffer and GameConfigs, so a touch such as W/2 uses the same pixels as
	 * the drawn text.
	 */
	private static final int W = 800, H = 480;
	private MRenderer r;
	private ManagerMenusOffGame m;
	private FrameBuffer fb;
	private SharedPreferences prefs;
	/**
	 * Counted down once by the stubbed initGame and awaited for at most five seconds; a test that
	 * starts a second world must replace it first.
	 */
	private CountDownLatch carregou;
	/**
	 * One-element arrays let the anonymous renderer write values the test reads afterwards.
	 */
	private final boolean[] pedeCarregar = new boolean[1];
	private final long[] semente = new long[1];

	@Before
	public void cria() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The menus read these shared statics, and main stays null unless a test builds an
		// activity and assigns it.
		ClassContainer.context = ctx;
		ClassContainer.main = null;
		prefs = ctx.getSharedPreferences("LostMiner", Context.MODE_PRIVATE);
		ClassContainer.preferences = prefs;
		Textos.init(ctx);
		GameConfigs.fbW = W;
		GameConfigs.fbH = H;
		GameConfigs.thisSkin = Skins.DEFAULTMALE;
		carregou = new CountDownLatch(1);
		r = new MRenderer() {
			@Override
			public void initGame(boolean loading, long seed) {
				pedeCarregar[0] = loading;
				semente[0] = seed;
				carregou.countDown();
			}
		};
		ClassContainer.renderer = r;
		fb = new FrameBuffer(W, H);
		r.setBufferPC(fb);
		r.fbW = W;
		r.fbH = H;
		// All four font fields share one AGLFont built on a default Paint, so every label is
		// measured with the same metrics.
		r.glFont = r.glFont2 = r.glFont3 = r.glFontG = new AGLFont(new Paint());
		r.menusoffgame = true;
		MRenderer.deltaGDXms = 16;
		novoMenu();
	}

	/**
	 * A fresh manager is registered with both the renderer and ClassContainer; calling this again
	 * acts as an app restart over the same preferences.
	 */
	private void novoMenu() {
		m = new ManagerMenusOffGame();
		r.menus0 = m;
		ClassContainer.setMenus(m);
	}

	private void quadro() {
		// Clearing before the blit leaves only this frame's texts for the lookups that follow.
		fb.clear();
		m.blit(fb);
	}

	private void toca(float x, float y) {
		r.entradaXY(true, false, x, y, x, y, false);
		r.entradaXY(false, false, x, y, x, y, false);
	}

	private FrameBuffer.Text texto(int id) {
		// Returns the first drawn text that contains the string for id, or null when none does.
		for (FrameBuffer.Text t : fb.getTexts()) if (t.text().contains(Textos.getString(id))) return t;
		return null;
	}

	/** A new frame, then a tap on the text (a button's label). */
	private void tocaTexto(int id) {
		quadro();
		FrameBuffer.Text t = texto(id);
		assertNotNull(Textos.getString(id), t);
		// Two pixels right of and above the text's position lands inside the label, e.g. a label
		// at (300, 200) is tapped at (302, 198).
		toca(t.x() + 2, t.y() - 2);
	}

	private void semSplash() {
		m.splashlogo = false;
		quadro();
	}

	@Test
	public void theSplashEndsSoonerAfterATapAndTheTitleShows() throws Exception {
		quadro();
		assertTrue(m.splashlogo);
		toca(10, 10);
		// Real time must pass for the shortened splash to end before the next frame.
		Thread.sleep(350);
		quadro();
		assertFalse(m.splashlogo);
		quadro();
		assertNotNull(texto(R.string.app_name));
	}

	@Test
	public void playStartsANewWorldInTheChosenModeAndContinuesTheSavedOne() throws Exception {
		semSplash();
		// A tap in the middle of the title opens the screen that holds the new-world button.
		toca(W / 2f, H / 2f);
		tocaTexto(R.string.og_novo);
		// the creative selector's label is drawn under its bar's top: touch the bar
		quadro();
		FrameBuffer.Text c = texto(R.string.ui11);
		// With the label at y 300 and a font height of 20, the tap goes to y 282, on the bar.
		toca(c.x() + 2, c.y() - r.glFont3.getStringBounds(c.text(), new raft.glfont.Rectangle()).height + 2);
		tocaTexto(R.string.ui6);
		assertTrue(carregou.await(5, TimeUnit.SECONDS));
		assertFalse(pedeCarregar[0]);
		assertTrue(MRenderer.CRIATIVO);
		long nova = semente[0];
		quadro();
		// Once initGame has run, the first text of the next frame is the loading text.
		assertTrue(fb.getTexts().get(0).text().contains("Loading"));

		// the world was saved and the game went back to the menus, as the renderer does
		new File(SDManage.getFileDir("player.dat")).createNewFile();
		// Clearing the mode here lets the last check prove that it was read back with the saved
		// world.
		MRenderer.CRIATIVO = false;
		m.setInGame(false);
		m.setScreen(ManagerMenusOffGame.TITULO);
		m.resetToBack();
		m.saiuDeUmMundo();
		carregou = new CountDownLatch(1);
		quadro();
		toca(W / 2f, H / 2f);
		tocaTexto(R.string.ui7);
		assertTrue(carregou.await(5, TimeUnit.SECONDS));
		assertTrue(pedeCarregar[0]);
		// The same seed shows that continuing loads the world just created.
		assertEquals(nova, semente[0]);
		assertTrue(MRenderer.CRIATIVO);
	}

	@Test
	public void backReturnsToTheScreenBeforeAndFromTheTitleAsksToQuit() {
		semSplash();
		toca(W / 2f, H / 2f);
		tocaTexto(R.string.mp6);
		quadro();
		assertNotNull(texto(R.string.mp5));
		r.onBack();
		quadro();
		assertNotNull(texto(R.string.og_novo));
		// Two more backs reach the title, and a back from the title raises the quit prompt.
		r.onBack();
		r.onBack();
		quadro();
		assertNotNull(texto(R.string.ui33));
		tocaTexto(R.string.og_nao);
		quadro();
		assertNull(texto(R.string.ui33));
		assertNotNull(texto(R.string.app_name));
	}

	/** Moves the skin carousel one skin to the right, the finger held still before letting go. */
	private void proximaSkin() {
		// Both corners are reprojected at depth 90 to get the world width the screen spans.
		SimpleVector a = Interact2D.reproject2D3D(new World().getCamera(), fb, 0, 0, 90);
		SimpleVector b = Interact2D.reproject2D3D(new World().getCamera(), fb, W, H, 90);
		// Turns 20 world units into pixels, e.g. a span of 200 units gives 20 / 200 * 800 = 80
		// pixels.
		float passo = 20f / Math.abs(a.x - b.x) * W;
		float x = W / 2f, y = H / 2f;
		r.entradaXY(true, false, x, y, x, y, false);
		// Dragging left by that step and releasing at the same point moves the carousel one skin
		// to the right.
		r.entradaXY(false, true, x - passo, y, x - passo, y, false);
		r.entradaXY(false, false, x - passo, y, x - passo, y, false);
	}

	/** Whether the skin's button on the skin screen shows the mark of the skin in use. */
	@SuppressWarnings("unchecked")
	private boolean marcada(int skin) throws Exception {
		Field lista = ScreenSkinChooseNew.class.getDeclaredField("lista"), marca = BotaoSkin.class.getDeclaredField("marca");
		lista.setAccessible(true);
		marca.setAccessible(true);
		// getPosLista gives the skin's index in the screen's button list.
		return ((Object3D) marca.get(((ArrayList<BotaoSkin>) lista.get(m.screenskin)).get(Skins.getPosLista(skin)))).getVisibility();
	}

	@Test
	public void theChosenSkinIsKeptAcrossARestartAndALockedOneAsksToBeUnlocked() throws Exception {
		semSplash();
		m.setScreen(ManagerMenusOffGame.OPCOES);
		tocaTexto(R.string.ui60);
		quadro();
		proximaSkin();
		tocaTexto(R.string.ui70);
		assertEquals(Skins.DEFAULTFEMALE, GameConfigs.thisSkin);

		// the app starts again, its skin the default until the menus it makes read the chosen one
		GameConfigs.thisSkin = Skins.DEFAULTMALE;
		novoMenu();
		assertEquals(Skins.DEFAULTFEMALE, GameConfigs.thisSkin);
		semSplash();
		m.setScreen(ManagerMenusOffGame.OPCOES);
		tocaTexto(R.string.ui60);
		quadro();
		assertTrue(marcada(Skins.DEFAULTFEMALE));
		assertFalse(marcada(Skins.DEFAULTMALE));
		proximaSkin();
		quadro();
		assertNull(texto(R.string.ui70));
		FrameBuffer.Text libera = null;
		// The unlock button is found by its literal text, and the last match is kept.
		for (FrameBuffer.Text t : fb.getTexts()) if (t.text().contains("UNLOCK")) libera = t;
		assertNotNull(libera);
		toca(libera.x() + 2, libera.y() - 2);
		quadro();
		assertNotNull(texto(R.string.og_espera));
		// Unlocking only shows the wait text and does not change the skin in use.
		assertEquals(Skins.DEFAULTFEMALE, GameConfigs.thisSkin);
		r.onBack();
		quadro();
		assertNull(texto(R.string.og_espera));
	}

	@Test
	public void theLeaderboardAsksToSignInWhenSignedOutAndShowsWhenSignedIn() {
		semSplash();
		// the title's leaderboard button, right of play, opens the leaderboards
		toca(482, 240);
		quadro();
		assertNotNull(texto(R.string.ui88));
		m.setScreen(ManagerMenusOffGame.OPCOES);
		tocaTexto(R.string.ui87);
		quadro();
		FrameBuffer.Text nome = texto(R.string.ui88);
		Rectangle rn = GameConfigs.getFonte(12, null).getStringBounds(nome.text(), new Rectangle());
		// The tap lands at the horizontal centre of the name label, above it by the label height
		// plus half of 40 scaled by getCorrecterTam.
		float x = nome.x() + rn.width / 2f, y = nome.y() - rn.height - GameConfigs.getCorrecterTam(40) / 2f;
		toca(x, y);
		quadro();
		// While signed out, the sign-in prompt shows.
		assertNotNull(texto(R.string.mp3));
		tocaTexto(R.string.og_nao);

		LostMiner main = Robolectric.buildActivity(LostMiner.class).get();
		// A connected PlayServicesAux on a built activity makes the same tap open the leaderboard.
		main.playaux = new PlayServicesAux();
		main.playaux.ativ = main;
		main.playaux.connected = true;
		ClassContainer.main = main;
		toca(x, y);
		quadro();
		assertNull(texto(R.string.mp3));
		Intent i = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("games.SHOW_LEADERBOARD", i.getAction());
	}

	@Test
	public void theRatePromptOpensTheStoreOrIsDismissed() {
		LostMiner main = Robolectric.buildActivity(LostMiner.class).get();
		ClassContainer.main = main;
		semSplash();
		// After three game starts, answering yes to the quit prompt brings up the rate prompt.
		for (int k = 0; k < 3; k++) m.rate.iniciou_jogo();
		r.onBack();
		tocaTexto(R.string.og_sim);
		quadro();
		assertNotNull(texto(R.string.ui80a));
		tocaTexto(R.string.ui41);
		quadro();
		assertNull(texto(R.string.ui80a));
		// Dismissing the prompt starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());

		// A fresh manager shows the prompt again without any more starts, so the count outlives
		// the manager.
		novoMenu();
		semSplash();
		r.onBack();
		tocaTexto(R.string.og_sim);
		tocaTexto(R.string.ui41b);
		// Choosing to rate sets clicouRate and opens the store page through a market URI.
		assertTrue(r.clicouRate);
		Intent loja = shadowOf(main).getNextStartedActivity();
		assertTrue(loja.getData().toString().startsWith("market://details"));
	}
}
