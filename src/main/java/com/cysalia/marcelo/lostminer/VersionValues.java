package com.cysalia.marcelo.lostminer;

/**
 * Build switches and network defaults. The STUN and signalling defaults point at this machine;
 * remote settings may replace DEFAULT_STUN, add_default_stun and REMOTE_ON at run time.
 */
public class VersionValues {
	/** The desktop build's switch: false in this (Android) build. */
	public static final boolean setToGDX = false;
	public static final boolean setToCN = false;
	public static String DEFAULT_STUN = "stun:127.0.0.1:3478";
	public static boolean add_default_stun = true;
	public static boolean REMOTE_ON = true;
	/**
	 * Being final, it is inlined where used, so only a rebuild changes it.
	 */
	public static final String SIGNALING = "127.0.0.1";
}
