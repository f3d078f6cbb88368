/*
 * Launcher activity. onCreate fills the shared ClassContainer fields, chains a crash handler and
 * puts the splash on a RelativeLayout root, then creates the renderer, banner, ads and play
 * services. showGame later adds the GL view behind the splash, and hideSplash takes the splash
 * away. Pause, resume and back reach the renderer through send as ClassePonte.MyRunnable codes 0,
 * 2 and 1. The static helpers find the live instance through ClassContainer.main, and onDestroy
 * clears it.
 */
package com.cysalia.marcelo.lostminer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalia.marcelo.lostminer.droidstuff.myResources;
import com.cysalia.marcelo.lostminer.droidstuff.menus.SplashScreen;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.menus.ads.BannerAux;
import com.cysalia.marcelo.lostminer.playservices.PlayServicesAux;
import com.cysalia.marcelo.lostminer.plusToo.Device;
import com.cysalia.marcelo.lostminer.plusToo.Processo;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ThreadAux;
import com.cysalia.marcelo.lostminer.utils.anr.AnrSupervisor;

import java.util.ArrayList;

import other.natives.AdImpl;

/**
 * The launcher activity: fills ClassContainer, shows the splash, then the game's GL view, and
 * forwards the lifecycle to the renderer.
 */
public class LostMiner extends Activity {
	/**
	 * Set by onDestroy and reset by onCreate. Once set, showGame adds no view.
	 */
	public static volatile boolean finished = false;
	/**
	 * Guards crash(), so its path runs at most once between onCreate calls.
	 */
	public static volatile boolean CRASH = false;
	/**
	 * True from onPause until the next onResume.
	 */
	public static volatile boolean stopou = false;
	public static boolean debug = false;
	public static boolean carregouads = false;
	public static boolean isLowRam = false, isLowRamCritic = false;

	private static final ArrayList<ThreadAux> importantThreads = new ArrayList<>();

	public PlayServicesAux playaux;
	public MSurfaceView mGLView;
	public AdImpl adimpl;
	private RelativeLayout root;
	private SplashScreen splash;
	private MRenderer renderer;
	private AnrSupervisor anr;
	private final TextView[] textViews = new TextView[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finished = false;
		CRASH = false;
		ClassContainer.main = this;
		ClassContainer.context = getApplicationContext();
		ClassContainer.res = new myResources();
		ClassContainer.res.context = this;
		ClassContainer.preferences = getSharedPreferences("LostMiner", Context.MODE_PRIVATE);
		// The previous default handler is kept and called after crash(), so the platform's own
		// handling still follows the start of BugActivity.
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				MLogger.println("crash: " + e);
				crash();
				if (previous != null) previous.uncaughtException(t, e);
			}
		});
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		isLowRam = am != null && am.isLowRamDevice();
		// Critical means a low-RAM device that also has under 64 MB of heap left, as calcMemAvail
		// counts it.
		isLowRamCritic = isLowRam && calcMemAvail(0) < 64;

		Processo.posInstan();
		Device.init(this);
		new FireBaseAux(this);
		Textos.init(this);
		Processo.isIntegrity(true);

		root = new RelativeLayout(this);
		splash = new SplashScreen(this);
		setContentView(root);
		showSplash();

		renderer = new MRenderer();
		// The renderer is published before the banner, ads and play services are set up.
		ClassContainer.renderer = renderer;
		renderer.pos_init();
		BannerAux.create_instance(this, root);
		BannerAux.banneraux.init(true);
		adimpl = new AdImpl(this);
		// adimpl.init runs off the UI thread. Its thread is a daemon, so it does not keep the
		// process alive.
		startThread(new Thread() {
			@Override
			public void run() {
				adimpl.init();
			}
		}, true);
		playaux = new PlayServicesAux();
		// anr stays null unless enableANR(2) is true, and onDestroy checks for that.
		if (FireBaseAux.enableANR(2)) {
			anr = new AnrSupervisor();
			anr.start();
		}
	}

	/** The crash path: the game stops and BugActivity shows. */
	public void crash() {
		// A repeated call, for instance forceClose after the uncaught handler already ran, returns
		// at once.
		if (CRASH) return;
		CRASH = true;
		Intent intent = new Intent(this, BugActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	/** runOnUI(1): the GL view comes in behind the splash. */
	public void showGame() {
		// A second call, or a call after onDestroy, adds nothing.
		if (mGLView != null || finished) return;
		mGLView = new MSurfaceView(this, renderer);
		// Index 0 puts the GL view at the bottom of the root, under the splash and any view added
		// later.
		root.addView(mGLView, 0);
	}

	private void showSplash() {
		splash.load();
		// On resume the splash may still be attached, and adding a view that has a parent throws.
		if (splash.getParent() == null) root.addView(splash);
		splash.startSplash();
	}

	/** runOnUI(2): the game has drawn, the splash leaves. */
	public void hideSplash() {
		// Only acts while the splash is attached, so repeated calls are harmless.
		if (splash != null && splash.getParent() != null) {
			root.removeView(splash);
			splash.dismiss();
		}
	}

	public void touchSplash() {
		SplashScreen.mostrouLogo = true;
	}

	public void queueEvent(Runnable r) {
		// Events sent before showGame are dropped.
		if (mGLView != null) mGLView.queueEvent(r);
	}

	public void Hide() {
		// Hides the soft keyboard of the focused view and clears its focus. With nothing focused
		// it does nothing.
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			focus.clearFocus();
		}
	}

	/** The native text fields of the join screen (qual 1 and 2), at x,y or hidden. */
	public void showTextView(int x, int y, boolean show, int qual) {
		TextView tv = textView(qual);
		tv.setX(x);
		tv.setY(y);
		tv.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setTextView(int qual, String text) {
		textView(qual).setText(text);
	}

	private TextView textView(int qual) {
		// qual 2 uses slot 1 and every other value uses slot 0: qual 1 gives slot 0. Each view is
		// made on first use, hidden, white and on the root.
		TextView tv = textViews[qual == 2 ? 1 : 0];
		if (tv == null) {
			tv = new TextView(this);
			tv.setTextColor(Color.WHITE);
			tv.setVisibility(View.GONE);
			root.addView(tv);
			textViews[qual == 2 ? 1 : 0] = tv;
		}
		return tv;
	}

	public void showToast(String text) {
		ClassePonte.showtoast(text);
	}

	public void showChat(LinearLayout master, boolean show) {
		if (show) {
			// Checking the parent keeps the chat from being added twice.
			if (master.getParent() == null)
				root.addView(master, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			root.removeView(master);
			// After the chat leaves, the keyboard is hidden.
			Hide();
		}
	}

	private void send(int tipo) {
		ClassePonte.MyRunnable r = new ClassePonte.MyRunnable(tipo);
		// With the GL view, the event is queued to the GL thread. Before showGame, renderer.run
		// gets it on the calling thread.
		if (mGLView != null) mGLView.send(r);
		else renderer.run(r);
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopou = true;
		// The background flags are set before code 0 is sent and before the GL view pauses.
		MSurfaceView.onbackground = true;
		send(0);
		if (mGLView != null) mGLView.onPause();
		if (playaux != null) playaux.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		stopou = false;
		MSurfaceView.onbackground = false;
		// The splash comes back only when a game view exists, and it goes up before the view
		// resumes.
		if (mGLView != null) {
			// the game comes back behind the splash, as at the start
			showSplash();
			mGLView.onResume();
		}
		send(2);
		if (playaux != null) playaux.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only sign-in results are handled here; all other request codes are ignored.
		if (playaux != null && requestCode == PlayServicesAux.RC_SIGN_IN) {
			if (resultCode == RESULT_OK) playaux.resultOk(data);
			else playaux.signInError();
		}
	}

	@Override
	public void onBackPressed() {
		send(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finished = true;
		synchronized (importantThreads) {
			// Each registered thread's runnable runs here, one after another on the UI thread,
			// before the list is cleared.
			for (ThreadAux t : importantThreads) t.getRunnable().run();
			importantThreads.clear();
		}
		if (anr != null) anr.stop();
		adimpl.onDestroy();
		if (renderer != null) renderer.onDestroy();
		if (playaux != null) playaux.onDestroy();
		// Cleared only if it is still this instance, so a newer activity's reference survives.
		if (ClassContainer.main == this) ClassContainer.main = null;
	}

	public static void startThread(Thread t, boolean daemon) {
		t.setDaemon(daemon);
		t.start();
	}

	/** A thread whose work must end before the app does: it expires when the app finishes. */
	public static void beginImportantThread(String tag, ThreadAux t) {
		// Only registers the thread; it does not start it.
		MLogger.println("important thread " + tag);
		synchronized (importantThreads) {
			importantThreads.add(t);
		}
	}

	public static void stopImportantThread(ThreadAux t) {
		synchronized (importantThreads) {
			importantThreads.remove(t);
		}
	}

	public static void forceClose(int code) {
		// The code is only logged; the close goes through the live instance's crash().
		MLogger.println("force close " + code);
		if (ClassContainer.main != null) ClassContainer.main.crash();
	}

	/** Free memory in MB that the process may still take. */
	public static long calcMemAvail(int unused) {
		// Heap limit minus heap in use (total minus free), in whole MB rounded down. With max 256,
		// total 100 and free 20 it returns 176. The parameter is ignored.
		Runtime rt = Runtime.getRuntime();
		return (rt.maxMemory() - (rt.totalMemory() - rt.freeMemory())) / (1024 * 1024);
	}

	public static void submitScore(String id, long score) {
		// This helper and the two below do nothing, or return false, when there is no live
		// instance or no playaux.
		if (ClassContainer.main != null && ClassContainer.main.playaux != null)
			ClassContainer.main.playaux.submitScore(id, score);
	}

	public static boolean conectadoGS() {
		return ClassContainer.main != null && ClassContainer.main.playaux != null && ClassContainer.main.playaux.conectadoGS();
	}

	public static void signOut() {
		if (ClassContainer.main != null && ClassContainer.main.playaux != null)
			ClassContainer.main.playaux.signOut();
	}
}
