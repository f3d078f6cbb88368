package com.cysalia.marcelo.lostminer.menus.ads;

/**
 * Static face of the banners (BannerAux.banneraux); with no banner created it answers "not loaded"
 * and does nothing.
 */
public class BannerControl {
	public static final int SPECIAL = BannerAux.SPECIAL;
	public static final boolean ENABLE_CREATIVEINVENT = BannerAux.ENABLE_CREATIVEINVENT;

	/** The banner views are set up and sized, so loads may start. */
	public static boolean iniciou() {
		// Read once into a local, so the null check and the field read below see the same banner
		// even if BannerAux.banneraux is replaced in between.
		BannerAux b = BannerAux.banneraux;
		return b != null && b.setouvalores;
	}

	/** Loads both banners; blocks, meant for the ads' start thread. */
	public static void loadADAll() {
		// With no banner yet this returns at once and loads nothing.
		BannerAux b = BannerAux.banneraux;
		if (b != null) b.loadADAll();
	}

	public static boolean isLoadedSpecial() {
		BannerAux b = BannerAux.banneraux;
		return b != null && b.loaded_s;
	}

	public static boolean isLoadedBottom() {
		BannerAux b = BannerAux.banneraux;
		return b != null && b.loaded_b;
	}

	public static void setVisible(boolean visible, int qual) {
		BannerAux.setVisible(visible, qual);
	}

	public static void hideSpecial() {
		BannerAux.hideSpecial();
	}

	public static void hideBanner() {
		BannerAux.hideBanner();
	}
}
