package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

/**
 * Milking, while MRenderer.milking: a mark runs back and forth along a bar; a tap with the mark
 * in the middle zone is a squeeze, outside it a miss. ACERTOS squeezes fill the bucket, ERROS
 * misses upset the cow: finished tells the renderer which.
 */
public class Milking {
	static final int ACERTOS = 3, ERROS = 3;
	/** half the width of the zone, and the bar lengths the mark runs per second */
	static final float ZONA = 0.12f, VELOCIDADE = 0.8f;
	/**
	 * The state is static, so only one milking runs at a time.
	 */
	private static int fbW, fbH;
	private static boolean ativo;
	private static int acertos, erros;
	private static float pos, dir = 1;

	public static void init(int w, int h) {
		fbW = w;
		fbH = h;
		ativo = false;
	}

	private static void comeca() {
		ativo = true;
		acertos = erros = 0;
		pos = 0;
		dir = 1;
	}

	/** Ends the milking: funcionou when the bucket was filled. */
	public static void finished(boolean funcionou) {
		// Clearing ativo makes the next blit or tap start over with zeroed counts.
		ativo = false;
		ClassContainer.renderer.terminoudeleite(funcionou);
	}

	public static void entradaXY(boolean pressdown, boolean down, float x, float y, float x2, float y2, boolean segundo) {
		if (!pressdown) return;
		// A tap can start the game as well as blit, so the first tap always counts.
		if (!ativo) comeca();
		// The middle zone is pos from 0.38 to 0.62.
		if (Math.abs(pos - 0.5f) <= ZONA) acertos++;
		else erros++;
		// Hits are checked first, so the tap that reaches ACERTOS wins even after earlier misses.
		if (acertos >= ACERTOS) finished(true);
		else if (erros >= ERROS) finished(false);
	}

	public static void blit(FrameBuffer fb) {
		if (!ativo) comeca();
		// Example: at 0.8 per second, a 50 ms frame moves the mark 0.04 of the bar.
		pos += dir * VELOCIDADE * MRenderer.deltaGDXms / 1000f;
		// At an end, pos is clamped to 0..1 and the mark turns back.
		if (pos > 1 || pos < 0) {
			dir = -dir;
			pos = Math.max(0, Math.min(1, pos));
		}
		int w = fbW / 2, h = UsualGui.mdestTH, x = (fbW - w) / 2, y = fbH / 4;
		Button_aux.blitTex(fb, "ig_bar", x, y, w, h);
		// The fill marks the zone: it starts at 0.38 of the bar and is 0.24 of it wide.
		Button_aux.blitTex(fb, "ig_barfill", (int) (x + w * (0.5f - ZONA)), y, (int) (w * 2 * ZONA), h);
		// The mark is h/2 wide, centred on pos, and sticks out h/4 above and below the bar.
		Button_aux.blitTex(fb, "ig_marca", (int) (x + w * pos) - h / 4, y - h / 4, h / 2, h + h / 2);
		String t = Textos.getString(R.string.ig_leite) + " " + acertos + "/" + ACERTOS;
		ClassContainer.renderer.glFont3.blitString(fb, t, x, y + 2 * h, 10, erros > 0 ? GameConfigs.RGB_YELLOW : RGBColor.WHITE);
	}
}
