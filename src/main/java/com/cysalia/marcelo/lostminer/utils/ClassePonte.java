package com.cysalia.marcelo.lostminer.utils;

import android.app.AlertDialog;
import android.widget.Toast;

import com.cysalia.marcelo.lostminer.LostMiner;

/**
 * Static bridge from the game's threads to the activity: UI work, toasts, alerts, and the events
 * handed to MRenderer.run.
 */
public class ClassePonte {

	/** One event for MRenderer.run: 0 pause, 1 back, 2 resume, 3 stop multiplayer, 5 touch, 6 load progress. */
	public static class MyRunnable {
		public int tipo_atual;
		public boolean apertou, moveu, pointer;
		/**
		 * For type 6, x1 carries the load percent.
		 */
		public float x1, y1, x2, y2;

		public MyRunnable(int tipo) {
			tipo_atual = tipo;
		}
	}

	/** 1: the splash has shown its logo, the game view comes in; 2: the game has drawn, the splash leaves. */
	public static void runOnUI(final int qual) {
		// main is read once, so the posted code uses the same activity even if the field changes.
		final LostMiner main = ClassContainer.main;
		// Before main is set, the request is dropped, not queued.
		if (main == null) return;
		main.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (qual == 1) main.showGame();
				if (qual == 2) main.hideSplash();
			}
		});
	}

	public static void runOnUI(Runnable r) {
		// Requests made while main is null are lost.
		if (ClassContainer.main != null) ClassContainer.main.runOnUiThread(r);
	}

	/** Runs r on the GL thread, before the next frame. */
	public static void runOnDraw(Runnable r) {
		if (ClassContainer.main != null) ClassContainer.main.queueEvent(r);
	}

	public static void showtoast(final String text) {
		// Logged before posting, so the text reaches the log even when no toast can show.
		MLogger.println("toast: " + text);
		runOnUI(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ClassContainer.main, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showalert(String text) {
		showalert(0, text);
	}

	public static void showalert(int qual, final String text) {
		MLogger.println("alert: " + text);
		runOnUI(new Runnable() {
			@Override
			public void run() {
				// The OK button has no listener, so it only dismisses the dialog.
				new AlertDialog.Builder(ClassContainer.main).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}

	public static void comunicapercent(float percent) {
		MyRunnable r = new MyRunnable(6);
		r.x1 = percent;
		// Called directly on the caller's thread, not queued; nothing is sent while the renderer
		// is null.
		if (ClassContainer.renderer != null) ClassContainer.renderer.run(r);
	}

	public static void touchSplash() {
		if (ClassContainer.main != null) ClassContainer.main.touchSplash();
	}

	/** The title screen's first frame: sign-in starts (silently when the player signed in before). */
	public static void initPlayServices() {
		runOnUI(new Runnable() {
			@Override
			public void run() {
				// Posted only when main was set, then read again when the code runs.
				if (ClassContainer.main.playaux != null)
					ClassContainer.main.playaux.init(ClassContainer.main, ClassContainer.preferences);
			}
		});
	}

	public static void showLeaderBoard(final String id) {
		runOnUI(new Runnable() {
			@Override
			public void run() {
				if (ClassContainer.main.playaux != null) ClassContainer.main.playaux.showLeaderBoard(id);
			}
		});
	}

	public static void closeAplication() {
		runOnUI(new Runnable() {
			@Override
			public void run() {
				// Posted on the UI thread, so finish runs after any UI work queued before it.
				ClassContainer.main.finish();
			}
		});
	}

	/** The player gave up waiting (the exit screen): the app closes. */
	public static void desistiu() {
		// Same as closeAplication.
		closeAplication();
	}
}
