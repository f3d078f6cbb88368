package com.cysalia.marcelo.lostminer.menus.offgame;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_alt;
import com.cysalia.marcelo.lostminer.menus.Button_aux;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Modal panel in the middle of the screen: a wrapped text ("/n" starts a paragraph) over two
 * buttons, yes (1) and no (2); with no button labels a close box (2) instead. Presses go to
 * touch, and soltou() on the release tells which was chosen (-1 none).
 */
public class Dialog {
	private static final RGBColor TINTA = new RGBColor(67, 61, 53);
	private final AGLFont glFont, glFont2;
	private final boolean centraliza;
	private final ArrayList<String> linhas = new ArrayList<String>();
	private Rectangle r = new Rectangle();
	private int px, py, pw, ph, lh, margem;
	private Button_aux botao1, botao2;
	private Button_alt fechar;

	public Dialog(AGLFont glFont, AGLFont glFont2, FrameBuffer fb, String texto) {
		this(glFont, glFont2, fb, texto, false);
	}

	public Dialog(AGLFont glFont, AGLFont glFont2, FrameBuffer fb, String texto, boolean centraliza) {
		this(glFont, glFont2, fb, texto, centraliza, Textos.getString(R.string.og_sim), Textos.getString(R.string.og_nao));
	}

	protected Dialog(AGLFont glFont, AGLFont glFont2, FrameBuffer fb, String texto, boolean centraliza, String sim, String nao) {
		this.glFont = glFont;
		this.glFont2 = glFont2;
		this.centraliza = centraliza;
		setTexto(fb, texto, sim, nao);
	}

	/** New text and buttons (null labels: the close box); the panel is laid out again. */
	public void setTexto(FrameBuffer fb, String texto, String sim, String nao) {
		margem = GameConfigs.getCorrecterTam(8);
		// The panel is 220 scaled units wide, but never wider than the screen less a margin on
		// each side.
		pw = Math.min(fb.getWidth() - 2 * margem, GameConfigs.getCorrecterTam(220));
		// The text wraps to the panel's inner width, which leaves a margin on both sides.
		Textos.getLinhas(texto, pw - 2 * margem, glFont, linhas);
		// "Wg" has both a tall letter and a descender, so every line gets the same height whatever
		// its letters.
		r = glFont.getStringBounds("Wg", r);
		lh = r.height;
		int bh = GameConfigs.getCorrecterTam(22);
		// The height is a top margin, the lines, a margin, the buttons and a bottom margin. For
		// example, margem 8, 3 lines of 12 and bh 22 give 82.
		ph = 3 * margem + linhas.size() * lh + bh;
		px = (fb.getWidth() - pw) / 2;
		py = (fb.getHeight() - ph) / 2;
		// The button row's centre sits half a button above the bottom margin.
		int by = py + ph - margem - bh / 2;
		botao1 = botao2 = null;
		fechar = null;
		if (sim != null) {
			// Yes and no are centred on a quarter and on three quarters of the panel, each half
			// the panel wide less two margins.
			botao1 = new Button_aux(null, sim, px + pw / 4, by, pw / 2 - 2 * margem, bh);
			botao2 = new Button_aux(null, nao, px + 3 * pw / 4, by, pw / 2 - 2 * margem, bh);
		} else {
			// The close box sits at the panel's top-right corner.
			fechar = new Button_alt(null, 1, px + pw - bh, py, bh);
		}
	}

	/** Always true: the callers close the dialog from what soltou() answers. */
	public boolean blit(FrameBuffer fb) {
		ManagerMenusOffGame.blitEscuro(fb);
		Button_aux.blitTex(fb, "ig_panel", px, py, pw, ph);
		for (int k = 0; k < linhas.size(); k++) {
			String s = linhas.get(k);
			int x = px + margem;
			if (centraliza) {
				r = glFont.getStringBounds(s, r);
				x = px + (pw - r.width) / 2;
			}
			// Line k is drawn (k + 1) line heights below the top margin.
			glFont.blitString(fb, s, x, py + margem + (k + 1) * lh, 10, TINTA, false);
		}
		if (botao1 != null) {
			botao1.blit(fb, r, null, glFont2, 10);
			botao2.blit(fb, r, null, glFont2, 10);
		} else {
			fechar.blit(fb, r, null, glFont2, 10);
		}
		return true;
	}

	/** A press or drag (-2) marks the button under the finger. */
	public void touch(int botao, boolean apertou, float x, float y) {
		if (botao1 != null) {
			botao1.has_touch((int) x, (int) y);
			botao2.has_touch((int) x, (int) y);
		} else {
			fechar.has_touch((int) x, (int) y);
		}
	}

	/**
	 * On a release: 1 yes, 2 no or close, -1 when the finger left every button.
	 */
	public int soltou() {
		if (botao1 != null) {
			if (botao1.soltou()) return 1;
			if (botao2.soltou()) return 2;
		} else if (fechar.soltou()) {
			return 2;
		}
		return -1;
	}
}
