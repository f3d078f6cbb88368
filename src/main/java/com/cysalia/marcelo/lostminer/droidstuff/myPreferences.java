/*
 * Buffers preference writes in one shared editor, made from ClassContainer.preferences on the
 * first put, and writes them together on commit(); getInt reads the preferences directly, so a put
 * shows up there only after commit.
 */
package com.cysalia.marcelo.lostminer.droidstuff;

import android.content.SharedPreferences;

import com.cysalia.marcelo.lostminer.utils.ClassContainer;

/**
 * The game's preferences (ClassContainer.preferences): values put are written by commit().
 */
public class myPreferences {
	private static SharedPreferences.Editor editor;

	private static SharedPreferences.Editor editor() {
		if (editor == null) editor = ClassContainer.preferences.edit();
		return editor;
	}

	public static synchronized int getInt(String chave, int padrao) {
		return ClassContainer.preferences.getInt(chave, padrao);
	}

	public static synchronized void putInt(String chave, int valor) {
		editor().putInt(chave, valor);
	}

	public static synchronized void putBoolean(String chave, boolean valor) {
		editor().putBoolean(chave, valor);
	}

	public static synchronized void commit() {
		if (editor != null) editor.commit();
		// Dropping the editor makes the next put open a new one.
		editor = null;
	}
}
