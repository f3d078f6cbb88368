package com.cysalia.marcelo.lostminer.droidstuff;

/**
 * Ad settings: the ad unit names, whether banners are shown, and the test switches (off).
 */
public class AdConfigs {
	public static final String INTER_ID_premium = "inter_premium";
	public static final String INTER_ID_base = "inter_base";
	public static final String REW_ID_premium = "rew_premium";
	public static final String REW_ID_medio = "rew_medio";
	public static final String REW_ID_base_new = "rew_base";
	/**
	 * These are compile-time constants, so classes reading them take the value in when compiled
	 * and must be rebuilt after a change.
	 */
	public static final boolean SHOW_BANNER = true;
	public static final boolean TESTE_ADS = false;
	public static final boolean FORCE_ADS = false;
}
