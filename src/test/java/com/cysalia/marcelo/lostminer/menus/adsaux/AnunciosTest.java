/*
 * Drives the game's ad, reward and purchase paths end to end under Robolectric. Each test builds
 * the LostMiner activity, takes the renderer it puts in ClassContainer, and runs that renderer's
 * texture setup before opening any ad dialog. A rewarded video goes through several steps in
 * order: AdControl must first report slot 0 available, then comes the renderer's
 * showRewarderVideo, then AdControl.processa frame steps, and last the private premiaVideo, which
 * the test reads and calls by reflection. Game flags and ad availability are static and shared
 * across tests, so setUp resets them and tearDown turns ads off and destroys the AdControl
 * instance.
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.droidstuff.OtherStuff;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.OSTextosBlit;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenPremium;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ManejaModelos;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.pelnenex.ListenerPS;
import com.pelnenex.ServerInit;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import relay.RelayServer;

/** Ads, rewards, the egg/spin/star screens, the creative budget, the premium purchase, the integrity checks. */
@RunWith(RobolectricTestRunner.class)
public class AnunciosTest {
	private LostMiner main;
	/**
	 * The renderer the activity registers in ClassContainer; every test reads and drives the game
	 * through it.
	 */
	private MRenderer r;
	/**
	 * Lets setUp see which test is about to run, so it can switch rewarded ads on for one test
	 * only.
	 */
	@Rule
	public TestName nome = new TestName();

	/** The program's start, then the renderer's two texture phases as its first frames run them. */
	@Before
	public void inicia() {
		// GameConfigs flags are static and outlive a test, so premium and pending go back to false
		// before the activity starts.
		GameConfigs.ehtop = false;
		GameConfigs.pending = false;
		BillingClient.testReset();
		// Ads are available only when the running test is videoAssistidoPagaOPremio; every other
		// test, videoSemAnuncioAvisaENaoPaga included, starts with none.
		RewardedAd.testSetAvailable(nome.getMethodName().equals("videoAssistidoPagaOPremio"));
		main = Robolectric.buildActivity(LostMiner.class).setup().get();
		r = ClassContainer.renderer;
		// The texture phases draw into a frame buffer, so an 800×480 one is set before phase 0
		// runs.
		r.setBufferPC(new FrameBuffer(800, 480));
		r.iniciaTextures(0);
		// Phase 1 uses loadResources, so the loader is put in place between the two phases.
		r.loadResources = new ManejaModelos();
		r.iniciaTextures(1);
		// The egg and spin screens are built here because the tests open them through the dialog
		// and read their fields.
		dialogo().initOvo(r.fb, new World(), new World());
		dialogo().initSpin(r.fb, new World(), new World());
	}

	@After
	public void fim() {
		RewardedAd.testSetAvailable(false);
		// onDestroy runs only when an AdControl instance exists.
		if (AdControl.adcontrol != null) AdControl.adcontrol.onDestroy();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void videoSemAnuncioAvisaENaoPaga() {
		int coins = r.coinsgui.getCoinsInt();
		// With no video available, the request queues nothing (toshow stays -1), puts a warning in
		// the renderer's minit list, reports no answer and pays none of the 16 coins.
		r.showRewarderVideo(16, 0, 0, 0);
		assertEquals(-1, AdControl.adcontrol.toshow);
		OSTextosBlit aviso = ((MyLinkedList<OSTextosBlit>) le(r, "minit")).getFirst();
		// The blitted text is trimmed and only has to appear inside the ui91 string.
		assertTrue(Textos.getString(R.string.ui91).contains(aviso.texto.trim()));
		assertFalse(r.recebeu_rew_resposta);
		assertEquals(coins, r.coinsgui.getCoinsInt());
	}

	@Test
	public void videoAssistidoPagaOPremio() throws Exception {
		// Ads must be loaded before the first request; each assiste call then shows one video and
		// runs its reward.
		carregaVideos();
		int coins = r.coinsgui.getCoinsInt();
		assiste(16, 0);
		assertEquals(coins + 16, r.coinsgui.getCoinsInt());

		r.showOvo(false);
		// With the egg screen open, a video of tipo 5 sets that screen's aceitouvideo flag.
		assiste(0, 5);
		assertTrue((Boolean) le(le(dialogo(), "screenovo"), "aceitouvideo"));
		r.hideOvo();

		r.showSpin(ScreenSpin.SPIN_FOR_COINS);
		// With the spin screen open, a video of tipo 11 sets its liberouporvideo flag.
		assiste(0, 11);
		assertTrue((Boolean) le(le(dialogo(), "screespin"), "liberouporvideo"));
		r.showSpin(0);

		CriativoTimeAux c = (CriativoTimeAux) le(r, "criatblit");
		c.liberaTempo(false);
		while (c.putBloco()) ;
		assiste(0, 8);
		assertTrue(c.putBloco());
	}

	@Test
	public void ovoRodaEEstrelaPagam() throws Exception {
		// The egg pauses the game while it is shown; sortItem draws prize id 125 in one of four
		// amounts, and the private getItem pays that amount as coins and unpauses.
		r.showOvo(true, true, false);
		assertTrue(r.pause);
		ScreenOvo ovo = (ScreenOvo) le(dialogo(), "screenovo");
		ovo.sortItem();
		int q = (Integer) le(ovo, "premioquant");
		assertEquals(125, le(ovo, "premioid"));
		assertTrue(q == 32 || q == 48 || q == 64 || q == 128);
		int coins = r.coinsgui.getCoinsInt();
		chama(ovo, "getItem");
		assertEquals(coins + q, r.coinsgui.getCoinsInt());
		assertFalse(r.pause);

		coins = r.coinsgui.getCoinsInt();
		r.showSpin(ScreenSpin.SPIN_FOR_COINS);
		DialogEsp d = dialogo();
		d.liberouSpin();
		// Sixty 16 ms frames (about 0.96 s) pass, then a press at (400, 240), the centre of the
		// 800×480 buffer, one frame, and a release.
		for (int i = 0; i < 60; i++) d.blit(r.fb, 16);
		d.touch(false, true, 400, 240);
		d.blit(r.fb, 16);
		d.touch(false, false, 400, 240);
		// Frames run until exibespin goes false, at most 3000 of them, which is 48 s of game time
		// at 16 ms each.
		for (int i = 0; i < 3000 && r.exibespin; i++) d.blit(r.fb, 16);
		assertFalse(r.exibespin);
		int ganho = r.coinsgui.getCoinsInt() - coins;
		// the wheel holds 8 to 24 coins, and 32 and 64 too for a player with more than 64
		assertTrue(ganho == 8 || ganho == 12 || ganho == 16 || ganho == 20 || ganho == 24 || ganho == 32 || ganho == 64);

		ScreenStar estrela = (ScreenStar) le(le(dialogo(), "screespin"), "screenstar");
		estrela.changePrize();
		assertTrue(estrela.aceitouvideo);
		assertTrue((Boolean) le(estrela, "permutou"));
	}

	@Test
	public void blocosCriativosTravamEVoltamComOTempo() {
		CriativoTimeAux c = (CriativoTimeAux) le(r, "criatblit");
		c.liberaTempo(false);
		// The budget holds 80 blocks: each of the first 80 goes in, and the 81st is refused and
		// locks creative mode.
		for (int i = 0; i < 80; i++) assertTrue(c.putBloco());
		assertFalse(c.putBloco());
		assertTrue((Boolean) le(r, "lockedcriativo"));
		// 119 counts of 1000 ms leave it locked; the 120th second unlocks it, so the lock lasts
		// 120 s of counted time.
		for (int s = 0; s < 119; s++) c.count(1000f);
		assertFalse(c.putBloco());
		c.count(1000f);
		assertFalse((Boolean) le(r, "lockedcriativo"));
		assertTrue(c.putBloco());
	}

	@Test
	public void premiumNaoPagoEConferido() throws Exception {
		ScreenPremium p = new ScreenPremium();
		// comprar posts its billing work to the main looper, and idling runs it; afterwards the
		// price is known but premium is not granted.
		p.comprar();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(GameConfigs.ehtop);
		assertTrue(GameConfigs.preco_disponible);

		// Adding a purchase to the billing client by itself still leaves ehtop false.
		BillingClient.testAddPurchase(new Purchase("{\"productId\":\"lostminer.premiumac\",\"purchaseToken\":\"tk1\","
				+ "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"acknowledged\":true}", "YXNzaW5hdHVyYQ=="));
		assertFalse(GameConfigs.ehtop);

		// ServerInit is handed token tk1 and reports through the listener; the latch waits up to 6
		// s for that one report, and the finally closes the relay on port 4773 even when the wait
		// fails.
		RelayServer relay = RelayServer.start(4773);
		final AtomicInteger status = new AtomicInteger(-1);
		final CountDownLatch veio = new CountDownLatch(1);
		try {
			new ServerInit(5000, "tk1", new ListenerPS() {
				@Override
				public void recebeuStatus(int s, boolean portimeout) {
					status.set(s);
					veio.countDown();
				}
			});
			assertTrue(veio.await(6, TimeUnit.SECONDS));
		} finally {
			relay.close();
		}
		assertEquals(3, status.get());
		assertFalse(GameConfigs.ehtop);
		p.dispose();
	}

	@Test
	public void integridadeFalhaNoInicio() {
		assertTrue(MRenderer.bloqueiaAfterAWhile);
		// Right after setup the renderer's bloqueiaAfterAWhile flag is already set, and check02
		// rejects the package name given here.
		assertFalse(OtherStuff.check02(main, "com.example.lostminer"));
	}

	/** The ads' start (AdImpl.init, run once by LostMiner on its own thread) loads the stand-in's videos. */
	private void carregaVideos() throws InterruptedException {
		// Polls up to 1000 times, idling the main looper each time so callbacks posted there run,
		// with 5 ms sleeps for work on other threads; the assert fails the test if slot 0 never
		// loads.
		for (int i = 0; i < 1000 && !AdControl.hasDisponibel(0); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue(AdControl.hasDisponibel(0));
	}

	/**
	 * Back from the last full-screen ad (the resume resets the ads' show state), asks for the video as
	 * the game does, lets the ads' frame step show it, then runs the game's reward step.
	 */
	private void assiste(int premio, int tipo) throws InterruptedException {
		AdControl.OnResume();
		// Waits up to 400 polls, about 2 s of sleeps, for slot 0 to be available again after the
		// last video.
		for (int i = 0; i < 400 && !AdControl.hasDisponibel(0); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		r.showRewarderVideo(premio, 0, 0, tipo);
		// Each processa(300) is one ads frame step; at most four run before an answer must be in.
		for (int i = 0; i < 4 && !r.recebeu_rew_resposta; i++) AdControl.adcontrol.processa(300);
		assertTrue(r.recebeu_rew_resposta);
		// Cleared so the next request's answer cannot be confused with this one.
		r.recebeu_rew_resposta = false;
		// premiaVideo is private, so it is called by reflection; it runs the reward for the premio
		// and tipo just passed.
		chama(r, "premiaVideo");
	}

	private DialogEsp dialogo() {
		return (DialogEsp) le(r, "adsesps");
	}

	/**
	 * getDeclaredField looks only at the object's own runtime class, not its superclasses; any
	 * failure becomes an AssertionError, so the test fails rather than erroring.
	 */
	private static Object le(Object o, String campo) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(campo);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Calls a declared method that takes no arguments, private ones included, with the same
	 * failure handling as le.
	 */
	private static void chama(Object o, String metodo) {
		try {
			java.lang.reflect.Method m = o.getClass().getDeclaredMethod(metodo);
			m.setAccessible(true);
			m.invoke(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
