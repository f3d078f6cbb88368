package com.cysalia.marcelo.lostminer.utils;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's log: each line goes to Android's log and stays in memory (the last MAX lines).
 */
public class MLogger {
	private static final int MAX = 1000;
	private static final ArrayDeque<String> linhas = new ArrayDeque<String>();

	public static void println(Object o) {
		// A null argument is logged as "null".
		String s = String.valueOf(o);
		synchronized (linhas) {
			// The oldest line is dropped at 1000, so memory stays bounded.
			if (linhas.size() >= MAX) linhas.removeFirst();
			linhas.addLast(s);
		}
		// Written outside the lock, so a slow log does not block other threads adding lines.
		Log.i("LostMiner", s);
	}

	/** A copy of the lines kept, oldest first. */
	public static List<String> getLines() {
		synchronized (linhas) {
			return new ArrayList<String>(linhas);
		}
	}
}
