/*
 * Drives the real app in Robolectric, with a PlayScript instance acting as the host: it steps
 * frames, touches and keys, then checks the texts the last frame drew and which activities were
 * started. Four of the six tests first run ateOTitulo, which starts the activity and runs frames
 * until the title shows. The crash test calls the default uncaught-exception handler and then
 * builds BugActivity from the intent that was started. The manage-space test builds its activity
 * alone and checks files it created itself.
 */
package com.cysalia.marcelo.lostminer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.menus.offgame.androidstuff.BugScreen;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;

/** The start's jobs, through the real activities, with PlayScript playing the host. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {
	private final PlayScript host = new PlayScript();

	/**
	 * JUnit runs this after every test, including one that failed, so the static flag is set
	 * whatever the test left behind.
	 */
	@After
	public void fim() {
		LostMiner.finished = true;
	}

	/** Until the title shows, the sign-in asked for at its first frame answered and the game back. */
	private void ateOTitulo() throws Exception {
		host.start();
		String titulo = Textos.getString(R.string.app_name);
		// Frames keep running while no sign-in has been answered, the splash is still up, or no
		// drawn text holds the title. The loop gives up after 1500 frames without failing, so a
		// title that never came is caught by the callers' asserts.
		for (int i = 0; i < 1500 && (host.signIns == 0 || host.splashShown() || host.shown(titulo) == null); i++) host.frame();
		// step("wait 5") runs five frames in the switch, then one more of its own, so six in all.
		host.step("wait 5");
	}

	@Test
	public void theAppStartsToItsTitleThroughTheSplash() throws Exception {
		ateOTitulo();
		assertNotNull(host.shown(Textos.getString(R.string.app_name)));
		assertFalse(ClassContainer.menus0.splashlogo);
		assertFalse(host.splashShown());
		assertNotNull(host.main.mGLView);
	}

	@Test
	public void backOnTheTitleAsksToQuitAndQuits() throws Exception {
		ateOTitulo();
		host.step("key BACK");
		assertNotNull(host.shown(Textos.getString(R.string.ui33)));
		// tap finds the drawn text holding this string and touches just inside it, at (x + 2, y -
		// 2).
		host.step("tap " + Textos.getString(R.string.og_sim));
		// Finishing can take a few frames, so this waits for up to 200.
		for (int i = 0; i < 200 && !host.main.isFinishing(); i++) host.frame();
		assertTrue(host.main.isFinishing());
	}

	@Test
	public void pausingAndResumingTheAppKeepsTheGame() throws Exception {
		ateOTitulo();
		// For the 800 by 480 host, (400, 240) is the centre of the screen.
		host.step("touch 400 240");
		String novo = Textos.getString(R.string.og_novo);
		assertNotNull(host.shown(novo));
		assertTrue(ManejaEfeitos.isPlayingMusicTitle());
		host.step("pause");
		assertTrue(MSurfaceView.onbackground);
		// the renderer hears of the pause while the app is away: the title music stops
		assertFalse(ManejaEfeitos.isPlayingMusicTitle());
		host.step("resume");
		// After resume, the splash can stay up for a while, so frames run until it goes, up to
		// 600.
		for (int i = 0; i < 600 && host.splashShown(); i++) host.frame();
		host.step("wait 5");
		assertNotNull(host.shown(novo));
		assertFalse(ClassContainer.renderer.ingame);
	}

	/**
	 * Options, skins: a drag to a locked skin, its unlock by a video (the video covers the app, then
	 * leaves it: pause and resume), then a tap on its select button is answered.
	 */
	@Test
	public void aSkinUnlockedByAVideoIsThenSelectedByATouch() throws Exception {
		RewardedAd.testSetAvailable(true);
		try {
			ateOTitulo();
			int antes = GameConfigs.thisSkin;
			// The pause and resume steps stand for the video covering the app and then leaving it.
			for (String passo : new String[]{"touch 318 240", "tap " + Textos.getString(R.string.ui60), "drag 500 240 300 240", "wait 40",
					"tap UNLOCK", "wait 40", "pause", "resume", "wait 100"})
				host.step(passo);
			host.step("tap " + Textos.getString(R.string.ui70));
			assertNotEquals(antes, GameConfigs.thisSkin);
		} finally {
			// the videos the app loaded go with it
			RewardedAd.testSetAvailable(false);
			AdControl.adcontrol = null;
		}
	}

	@Test
	public void aCrashOpensTheBugScreenWhoseButtonsRestartOrLeave() throws Exception {
		host.start();
		try {
			// The handler is called directly, on a thread that was never started. A
			// RuntimeException it passes on is caught below.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread(), new IllegalStateException("falha no jogo"));
		} catch (RuntimeException repassada) {
			// the platform's own handler comes after the game's
		}
		assertTrue(LostMiner.CRASH);
		Intent bug = shadowOf(host.main).getNextStartedActivity();
		assertEquals(BugActivity.class.getName(), bug.getComponent().getClassName());

		// BugActivity is built anew from the same intent for each button, because the previous one
		// has already finished.
		for (int botao = 1; botao <= 2; botao++) {
			BugActivity b = Robolectric.buildActivity(BugActivity.class, bug).setup().get();
			BugScreen tela = (BugScreen) ((android.view.ViewGroup) b.findViewById(android.R.id.content)).getChildAt(0);
			// The button's centre comes from private fields read by reflection. For example, ybt
			// 300 and hbt 40 give y = 320.
			int y = campo(tela, "ybt") + campo(tela, "hbt") / 2;
			int x = campo(tela, botao == 1 ? "xbt1" : "xbt2") + campo(tela, "wbt") / 2;
			toca(tela, MotionEvent.ACTION_DOWN, x, y);
			toca(tela, MotionEvent.ACTION_UP, x, y);
			assertTrue(b.isFinishing());
			Intent seguinte = shadowOf(b).getNextStartedActivity();
			if (botao == 1) assertEquals(LostMiner.class.getName(), seguinte.getComponent().getClassName());
			else assertNull(seguinte);
		}
	}

	@Test
	public void manageSpaceButtonsClearWhatTheySayAndLeaveTheRest() throws Exception {
		Activity a = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
		File files = a.getFilesDir();
		File cache = novo(a.getCacheDir(), "tmp/x");
		File cacheTextura = novo(a.getCacheDir(), "textures/t.png");
		File mp = novo(files, "worlds/mp_amigo/0.dat");
		File meu = novo(files, "worlds/meu/0.dat");
		File outro = novo(files, "outros/dados");
		File textura = novo(files, "textures/t.png");
		File skin = novo(files, "skins/s.png");

		// Clearing the cache removes cache/tmp but keeps the textures under the cache and the mp_
		// world.
		a.findViewById(R.id.button_cache).performClick();
		assertFalse(cache.exists());
		assertTrue(cacheTextura.exists() && mp.exists());

		a.findViewById(R.id.button_multiplayer).performClick();
		assertFalse(mp.exists());
		assertTrue(meu.exists() && outro.exists());

		// Clearing all data removes worlds and other files but keeps textures and skins.
		a.findViewById(R.id.clear_all_data).performClick();
		assertFalse(meu.exists() || outro.exists());
		assertTrue(textura.exists() && skin.exists());
	}

	private static File novo(File dir, String nome) throws IOException {
		File f = new File(dir, nome);
		// The parent directories must exist first, or createNewFile throws. assertTrue fails if
		// the file was already there.
		f.getParentFile().mkdirs();
		assertTrue(f.createNewFile());
		return f;
	}

	private static void toca(View v, int acao, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, acao, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private static int campo(Object o, String nome) throws ReflectiveOperationException {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.getInt(o);
	}
}
