package com.cysalia.marcelo.lostminer.droidstuff;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * Integrity checks read by the renderer, and the EU test for the consent form.
 */
public class OtherStuff {
	private static final HashSet<String> EEE = new HashSet<String>(Arrays.asList("at", "be", "bg", "hr", "cy", "cz",
			"dk", "ee", "fi", "fr", "de", "gr", "hu", "ie", "it", "lv", "lt", "lu", "mt", "nl", "pl", "pt", "ro", "sk",
			"si", "es", "se", "is", "li", "no", "gb", "ch"));

	/**
	 * The world key: the app's label as installed. The renderer releases the world when it differs
	 * from the name it carries.
	 */
	public static String check01(Activity ativ) {
		if (ativ == null) return "";
		return String.valueOf(ativ.getApplicationInfo().loadLabel(ativ.getPackageManager()));
	}

	/** True when the app runs under the package given. */
	public static boolean check02(Activity ativ, String pacote) {
		return ativ != null && pacote != null && pacote.equals(ativ.getPackageName());
	}

	/** True when the SIM, the network or else the locale is of the European Economic Area (or UK, CH). */
	public static boolean isEuUser(Context ctx) {
		String pais = null;
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				pais = tm.getSimCountryIso();
				if (pais == null || pais.length() != 2) pais = tm.getNetworkCountryIso();
			}
		} catch (Exception ignored) {
		}
		if (pais == null || pais.length() != 2) pais = Locale.getDefault().getCountry();
		return pais != null && EEE.contains(pais.toLowerCase(Locale.US));
	}
}
