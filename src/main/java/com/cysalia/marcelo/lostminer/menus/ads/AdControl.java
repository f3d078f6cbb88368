package com.cysalia.marcelo.lostminer.menus.ads;

import com.cysalia.marcelo.lostminer.droidstuff.AdConfigs;

import other.natives.AdImpl;

/**
 * Static face of the ads: the game asks here, the AdImpl the start creates answers (it registers
 * itself in adcontrol). Before it exists no ad is available and the network counts as present.
 */
public class AdControl {
	public static final int REWVIDEO = 0;
	public static final boolean TESTE_ADS = AdConfigs.TESTE_ADS;
	public static final boolean FORCE_ADS = AdConfigs.FORCE_ADS;
	public static String Banners = "banner";
	/**
	 * Each method reads this once into a local, so a change between the test and the call can
	 * never lead to a call on null.
	 */
	public static volatile AdImpl adcontrol;

	public static boolean hasDisponibel(int tipo) {
		AdImpl a = adcontrol;
		return a != null && a.hasDisponibel(tipo);
	}

	public static void showAD(int tipo) {
		AdImpl a = adcontrol;
		if (a != null) a.showAD(tipo);
	}

	public static boolean hasnet() {
		AdImpl a = adcontrol;
		// With no implementation the network counts as present.
		return a == null || a.hasnet();
	}

	/** True once an ad about to show has had the game saved (the renderer drops touches meanwhile). */
	public static boolean madousalvar() {
		AdImpl a = adcontrol;
		return a != null && a.madousalvar();
	}

	public static void OnResume() {
		AdImpl a = adcontrol;
		if (a != null) a.onResume();
	}
}
