package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import java.util.Random;

/**
 * Fishing, while MRenderer.fisgandopeixe (the line is in the water): after a wait a fish bites
 * for MORDIDA seconds; pulling (puxa) then lands it (MRenderer.pescaPeixe), pulling before or
 * after loses it. Either way the line comes out of the water.
 */
public class Fishing {
	private static final float MORDIDA = 1f;
	private static final Random random = new Random();
	private static int fbW, fbH;
	private static float espera = -1, tempo;

	public static void init(int w, int h) {
		fbW = w;
		fbH = h;
		espera = -1;
	}

	/** True while the fish is biting. */
	static boolean mordendo() {
		// A bite lasts from espera to espera + MORDIDA. While espera is -1 no wait has been drawn
		// yet, so nothing bites.
		return espera >= 0 && tempo >= espera && tempo < espera + MORDIDA;
	}

	/** The player pulls the line; answers whether a fish came out. */
	public static boolean puxa() {
		MRenderer rd = ClassContainer.renderer;
		boolean pegou = mordendo();
		// Clearing the wait makes the next blit draw a fresh one and restart the clock, whether or
		// not the fish was caught.
		espera = -1;
		rd.fisgandopeixe = false;
		if (pegou) rd.pescaPeixe();
		else rd.addToPrint(Textos.getString(R.string.ig_peixe_fugiu), GameConfigs.RGB_MONEY);
		return pegou;
	}

	public static void blit(FrameBuffer fb) {
		if (espera < 0) {
			// On the first frame after a cast or a pull, the wait is drawn between 1.5 and 4.5 s
			// and the clock starts from zero.
			espera = 1.5f + random.nextFloat() * 3f;
			tempo = 0;
		}
		// The renderer's frame time is in milliseconds; tempo counts seconds.
		tempo += MRenderer.deltaGDXms / 1000f;
		// A bite nobody pulled on sets the next one 1.5 to 4.5 s from now without resetting the
		// clock. For example, at tempo 3.2 the next bite comes between 4.7 and 7.7.
		if (tempo >= espera + MORDIDA) espera = 1.5f + random.nextFloat() * 3f + tempo;
		int tam = UsualGui.mdestTH * 2;
		Button_aux.blitTex(fb, mordendo() ? "ig_peixe" : "ig_boia", (fbW - tam) / 2, fbH / 4, tam, tam);
		if (mordendo())
			ClassContainer.renderer.glFont3.blitString(fb, Textos.getString(R.string.ig_puxe), fbW / 2 + tam, fbH / 4 + tam / 2, 10, RGBColor.WHITE);
	}
}
