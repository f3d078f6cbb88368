package com.cysalia.marcelo.lostminer.menus.offgame;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_aux;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * "Wait" indicator with dots that count the time since reset(): over the darkened screen, or, when
 * built with a size, in a small box at (x, y). tipo names what is awaited: 0 saving, 1 and 2 a
 * wait, 3 a search, 4 the host.
 */
public class DialogConnecting {
	/**
	 * Indexed by tipo; types 1 and 2 show the same text.
	 */
	private static final int[] TEXTOS = {R.string.og_salvando, R.string.og_espera, R.string.og_espera,
			R.string.og_procurando, R.string.og_esperahost};
	private final int tipo, w, x, y;
	private final Rectangle r = new Rectangle();
	private float tempo = 0;

	public DialogConnecting(FrameBuffer fb, int tipo) {
		// w 0 selects the full-screen form.
		this(fb, 0, 0, 0, tipo);
	}

	public DialogConnecting(FrameBuffer fb, int w, int x, int y, int tipo) {
		this.w = w;
		this.x = x;
		this.y = y;
		this.tipo = tipo;
	}

	public void reset() {
		tempo = 0;
	}

	public void blitBlack(FrameBuffer fb) {
		ManagerMenusOffGame.blitEscuro(fb);
	}

	public void blit(FrameBuffer fb, float dt) {
		blit(fb, dt, false);
	}

	/** cancelavel adds the line saying that back gives up the wait. */
	public void blit(FrameBuffer fb, float dt, boolean cancelavel) {
		tempo += dt;
		AGLFont f = ClassContainer.renderer.glFont2;
		// One more dot every 400 units of tempo, cycling from 0 to 3 dots; a tempo of 1300 gives
		// "...".
		String pontos = "...".substring(0, (int) (tempo / 400) % 4);
		if (w > 0) {
			Button_aux.blitTex(fb, "ig_panel", x, y, w, w);
			// Measured with all three dots, so the dots don't shift as they grow; the same is done
			// at 436 for the text.
			f.getStringBounds("...", r);
			f.blitString(fb, pontos, x + (w - r.width) / 2, y + (w + r.height) / 2, 10, RGBColor.WHITE);
			return;
		}
		blitBlack(fb);
		// A tipo outside the table falls back to the wait text.
		String s = Textos.getString(TEXTOS[tipo >= 0 && tipo < TEXTOS.length ? tipo : 1]);
		f.getStringBounds(s + "...", r);
		f.blitString(fb, s + pontos, (fb.getWidth() - r.width) / 2, fb.getHeight() / 2, 10, RGBColor.WHITE);
		if (cancelavel) {
			s = Textos.getString(R.string.og_volta_cancela);
			f.getStringBounds(s, r);
			f.blitString(fb, s, (fb.getWidth() - r.width) / 2, fb.getHeight() / 2 + 2 * r.height, 10, RGBColor.WHITE);
		}
	}
}
