package com.cysalia.marcelo.lostminer.menus.ads;

import com.threed.jpct.FrameBuffer;

/**
 * What an ad implementation gives the game (other.natives.AdImpl); kinds: 0 rewarded video, 1 interstitial.
 */
public interface AdInterface {
	void init();
	void processa(float dt);
	void refreshNotLoadeds();
	boolean hasDisponibel(int tipo);
	void showAD(int tipo);
	boolean hasnet();
	/**
	 * AdControl.madousalvar passes this on; the renderer drops touches while it is true.
	 */
	boolean madousalvar();
	boolean mandoumostrar();
	void force_pref_video();
	void onResume();
	void onDestroy();
	boolean showRevogueButtonUC();
	void askUserConsent();
	void showInspector();
	void blitDebug(FrameBuffer fb);
}
