package com.cysalia.marcelo.lostminer.plus;

import android.content.SharedPreferences;

/**
 * SharedPreferences whose values are stored obfuscated. Puts go to one editor, written in the
 * background by commitLight().
 */
public class PreferenceObfuscator {
	private final SharedPreferences preferences;
	private final Obfuscator obfuscator;
	private SharedPreferences.Editor editor;

	public PreferenceObfuscator(SharedPreferences sp, Obfuscator o) {
		preferences = sp;
		obfuscator = o;
	}

	public synchronized void putString(String key, String value) {
		// One editor gathers every put until commitLight; nothing is written before that.
		if (editor == null) editor = preferences.edit();
		editor.putString(key, obfuscator.obfuscate(value, key));
	}

	/** The stored value, or defValue when there is none or it does not validate. */
	public synchronized String getString(String key, String defValue) {
		// Reads the stored preferences, so puts not yet committed are not seen here.
		String v = preferences.getString(key, null);
		if (v == null) return defValue;
		try {
			return obfuscator.unobfuscate(v, key);
		} catch (ValidationException e) {
			return defValue;
		}
	}

	public synchronized void commitLight() {
		if (editor != null) {
			// The editor is dropped after apply, so the next put starts a fresh one.
			editor.apply();
			editor = null;
		}
	}
}
