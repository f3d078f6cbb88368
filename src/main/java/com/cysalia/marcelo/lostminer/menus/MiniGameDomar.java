package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

/**
 * Taming, while MRenderer.domando (the player rides the wild animal): its calm starts at half and
 * falls by itself; each tap calms it a little. Full calm tames it, no calm throws the player off
 * (MRenderer.saiDeDomacao).
 */
public class MiniGameDomar {
	/**
	 * Untouched, calm falls from 0.5 to 0 in 2 seconds. At least 7 taps are needed to tame (0.5 +
	 * 7*0.08 >= 1).
	 */
	static final float INICIO = 0.5f, QUEDA = 0.25f, TOQUE = 0.08f;
	private static int fbW, fbH;
	private static boolean ativo;
	private static float calma;

	public static void init(int w, int h) {
		fbW = w;
		fbH = h;
		ativo = false;
	}

	/** The taming is over (MRenderer.saiDeDomacao says so). */
	public static void finished() {
		ativo = false;
	}

	private static void comeca() {
		ativo = true;
		calma = INICIO;
	}

	/**
	 * Either end goes to the renderer. Per the note on finished, the renderer then calls finished.
	 */
	private static void confere() {
		if (calma >= 1f) ClassContainer.renderer.saiDeDomacao(true);
		else if (calma <= 0f) ClassContainer.renderer.saiDeDomacao(false);
	}

	public static void entradaXY(boolean pressdown, boolean down, float x, float y, float x2, float y2, boolean segundo) {
		if (!pressdown) return;
		if (!ativo) comeca();
		calma += TOQUE;
		confere();
	}

	public static void blit(FrameBuffer fb) {
		if (!ativo) comeca();
		calma -= QUEDA * MRenderer.deltaGDXms / 1000f;
		confere();
		// Once confere has ended the taming, ativo is false and nothing is drawn on this last
		// frame.
		if (!ativo) return;
		int w = fbW / 2, h = UsualGui.mdestTH, x = (fbW - w) / 2, y = fbH / 4;
		Button_aux.blitTex(fb, "ig_bar", x, y, w, h);
		// Calm can pass 1 or drop below 0 before the end is seen, so the fill width is clamped.
		Button_aux.blitTex(fb, "ig_barfill", x, y, (int) (w * Math.max(0, Math.min(1, calma))), h);
		ClassContainer.renderer.glFont3.blitString(fb, Textos.getString(R.string.ig_domar), x, y + 2 * h, 10, RGBColor.WHITE);
	}
}
