package com.cysalia.marcelo.lostminer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cysalia.marcelo.lostminer.droidstuff.menus.SplashScreen;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.threed.jpct.FrameBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start command (not part of the test run): runs the real LostMiner and plays the host's part.
 * It calls the GL callbacks as the GL thread would, delivers the script's touches and keys to the
 * real views, and prints, for each step, the texts the shown frame drew and the program's log.
 * Script lines: touch X Y | tap TEXT (touches a text the last frame drew) | drag X1 Y1 X2 Y2 |
 * key BACK|NAME | type TEXT | wait N | pause | resume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayScript {
	private static final int W = 800, H = 480;
	ActivityController<LostMiner> controller;
	LostMiner main;
	private boolean surface;
	private int logSeen;
	int signIns;

	@Test
	public void play() throws Exception {
		String path = System.getProperty("script");
		// Without -Dscript, the run is only 400 frames after start.
		List<String> script = path == null ? List.of("wait 400") : Files.readAllLines(Paths.get(path));
		// -Drelay: the signalling relay stand-in runs on this machine for the cloud games
		java.io.Closeable servidor = System.getProperty("relay") == null ? null : relay.RelayServer.start(4773);
		start();
		for (String line : script) {
			line = line.trim();
			// Blank lines and lines starting with # are skipped.
			if (line.isEmpty() || line.startsWith("#")) continue;
			System.out.println("> " + line);
			step(line);
			show();
		}
		controller.pause().stop().destroy();
		if (servidor != null) servidor.close();
	}

	void start() {
		// the device plays any sound file it is given
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(d -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(LostMiner.class).setup();
		main = controller.get();
	}

	/** One script line, then a frame. */
	void step(String line) throws Exception {
		// The line is split only at the first space, so tap and type keep the spaces in their
		// text.
		step(line.split(" ", 2));
		frame();
	}

	/** The text the last frame drew that holds s, or null. */
	FrameBuffer.Text shown(String s) {
		FrameBuffer fb = ClassContainer.renderer == null ? null : ClassContainer.renderer.fb;
		if (fb != null) for (FrameBuffer.Text t : fb.getTexts()) if (t.text().contains(s)) return t;
		return null;
	}

	private void step(String[] c) throws Exception {
		String arg = c.length > 1 ? c[1] : "";
		String[] n = arg.split(" ");
		switch (c[0]) {
		case "wait":
			for (int i = Integer.parseInt(n[0]); i > 0; i--) frame();
			break;
		case "touch":
			// A frame passes between down and up so the game sees the press during a frame.
			touch(MotionEvent.ACTION_DOWN, f(n[0]), f(n[1]));
			frame();
			touch(MotionEvent.ACTION_UP, f(n[0]), f(n[1]));
			break;
		case "tap":
			FrameBuffer.Text alvo = shown(arg);
			if (alvo == null) {
				System.out.println("  not shown: " + arg);
				break;
			}
			// This aims 2 px right of and 2 px above the point the text was drawn at.
			step(new String[] {"touch", (alvo.x() + 2) + " " + (alvo.y() - 2)});
			break;
		case "drag":
			touch(MotionEvent.ACTION_DOWN, f(n[0]), f(n[1]));
			// The drag is ten evenly spaced moves, one per frame. From 500 to 300, each move is 20
			// px.
			for (int i = 1; i <= 10; i++) {
				frame();
				touch(MotionEvent.ACTION_MOVE, f(n[0]) + (f(n[2]) - f(n[0])) * i / 10, f(n[1]) + (f(n[3]) - f(n[1])) * i / 10);
			}
			frame();
			touch(MotionEvent.ACTION_UP, f(n[2]), f(n[3]));
			break;
		case "key":
			if (arg.equals("BACK")) main.onBackPressed();
			else key(KeyEvent.keyCodeFromString("KEYCODE_" + arg));
			break;
		case "type":
			for (KeyEvent e : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(arg.toCharArray()))
				main.dispatchKeyEvent(e);
			break;
		case "pause":
			pausa();
			break;
		case "resume":
			controller.start().resume();
			break;
		default:
			System.out.println("  unknown step: " + c[0]);
		}
	}

	/** The app goes to the background: its GL surface goes, and comes again on resume. */
	private void pausa() {
		controller.pause().stop();
		// With this false, the next drawn frame calls onSurfaceCreated and onSurfaceChanged again,
		// as after a real surface loss.
		surface = false;
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	private void touch(int action, float x, float y) {
		// Events go to the GL view once it exists, and to the window before that, while the splash
		// shows.
		View target = main.mGLView != null ? main.mGLView : main.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		target.dispatchTouchEvent(e);
		e.recycle();
	}

	private void key(int code) {
		View target = main.mGLView != null ? main.mGLView : main.getWindow().getDecorView();
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** One frame of the host: the UI thread's work and drawing, then the GL thread's callbacks. */
	void frame() throws InterruptedException {
		// About 16 ms per frame, close to 60 frames a second.
		Thread.sleep(16);
		shadowOf(Looper.getMainLooper()).idle();
		// an activity started for a result (the sign-in) is answered as the player accepting it
		org.robolectric.shadows.ShadowActivity.IntentForResult pedido = shadowOf(main).getNextStartedActivityForResult();
		if (pedido != null) {
			signIns++;
			pausa();
			shadowOf(main).receiveResult(pedido.intent, android.app.Activity.RESULT_OK, pedido.intent);
			controller.start().resume();
		}
		SplashScreen splash = find(main.getWindow().getDecorView());
		// The splash draws into an offscreen bitmap so that its draw code runs each frame.
		if (splash != null) splash.draw(new Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888)));
		MSurfaceView gl = main.mGLView;
		if (gl != null) {
			// the GL thread runs what is queued for it before the frame
			CountDownLatch ran = new CountDownLatch(1);
			// This waits until the GL thread has run everything queued before it. If that takes
			// over 10 s, the run stops with an exception.
			gl.queueEvent(ran::countDown);
			if (!ran.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("the GL thread stopped");
		}
		// Nothing is drawn before the GL view exists or while the app is in the background.
		if (gl == null || MSurfaceView.onbackground) return;
		if (!surface) {
			surface = true;
			ClassContainer.renderer.onSurfaceCreated(null, null);
			ClassContainer.renderer.onSurfaceChanged(null, W, H);
		}
		ClassContainer.renderer.onDrawFrame(null);
	}

	/** The Android splash is on screen (at the start and while the game comes back). */
	boolean splashShown() {
		return find(main.getWindow().getDecorView()) != null;
	}

	private static SplashScreen find(View v) {
		if (v instanceof SplashScreen) return (SplashScreen) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				SplashScreen s = find(((ViewGroup) v).getChildAt(i));
				if (s != null) return s;
			}
		return null;
	}

	private void show() {
		android.content.Intent outra = shadowOf(main).getNextStartedActivity();
		if (outra != null && outra.getComponent() != null) System.out.println("  started: " + outra.getComponent().getShortClassName());
		FrameBuffer fb = ClassContainer.renderer == null ? null : ClassContainer.renderer.fb;
		if (fb != null)
			for (FrameBuffer.Text t : fb.getTexts()) System.out.println("  [" + t.x() + "," + t.y() + "] " + t.text());
		List<String> log = MLogger.getLines();
		// Only log lines not yet printed are shown. Math.min keeps this working if the log got
		// shorter.
		for (int i = Math.min(logSeen, log.size()); i < log.size(); i++) System.out.println("  log: " + log.get(i));
		logSeen = log.size();
	}
}
