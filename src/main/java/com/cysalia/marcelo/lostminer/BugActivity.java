package com.cysalia.marcelo.lostminer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.cysalia.marcelo.lostminer.menus.offgame.androidstuff.BugScreen;

/**
 * Shown after the game crashed: its buttons restart the game or leave.
 */
public class BugActivity extends Activity {
	private BugScreen screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screen = new BugScreen(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screen.load(dm.widthPixels, dm.heightPixels);
		setContentView(screen);
	}

	/** restart: start the game again; else leave. */
	public void exit(boolean restart) {
		if (restart) {
			Intent intent = new Intent(this, LostMiner.class);
			// NEW_TASK with CLEAR_TASK starts the game in a fresh task, so no activity of the
			// crashed run stays under it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
		// Runs in both cases; with restart the new game is started before this activity ends.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		screen.dismiss();
	}
}
