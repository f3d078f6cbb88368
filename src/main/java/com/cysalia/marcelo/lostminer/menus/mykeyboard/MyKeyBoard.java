/*
 * On-screen keyboard that draws a panel with the text being typed and five rows of keys, maps
 * touches to keys by a fixed grid, and edits a StringBuilder. Opening it with exibeTeclado(text,
 * alvo) resets the text and remembers the Alvo; touch() records the key under the finger on press
 * and acts on release; aperta() edits the text and reports to the Alvo, and OK closes the keyboard
 * before handing over the final text.
 */
package com.cysalia.marcelo.lostminer.menus.mykeyboard;

import com.cysalia.marcelo.lostminer.menus.Button_aux;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * The on-screen keyboard over the bottom half of the screen, with the text being typed above it.
 * Whoever opens it with a text and an Alvo hears of every change and, on OK, of the final text;
 * then the keyboard closes. A key acts when the finger is lifted on the key it went down on.
 */
public class MyKeyBoard {
	/**
	 * Receives the whole text after each edit with fim false, and once more with fim true when OK
	 * is pressed.
	 */
	public interface Alvo {
		void digitou(String texto, boolean fim);
	}

	/**
	 * Four character rows of exactly ten keys each; row 4 holds the special keys.
	 */
	private static final String[] LINHAS = {"1234567890", "qwertyuiop", "asdfghjkl'", "zxcvbnm,.?"};
	/**
	 * Special keys are negative so they never clash with the character codes that teclaEm returns
	 * for letters.
	 */
	private static final int SHIFT = -2, ESPACO = -3, APAGA = -4, OK = -5, MAX = 400;
	public boolean exibindokeyboard;

	private final int teclaW, teclaH, y0, fbW;
	private final StringBuilder texto = new StringBuilder();
	private final Rectangle r = new Rectangle();
	private Alvo alvo;
	private boolean maiusculas;
	/**
	 * Key pressed down and not yet released, or -1.
	 */
	private int apertada = -1;

	/**
	 * Grid: ten columns across the width, and a key height of one eleventh of the height, with
	 * five rows at the bottom. Example fbW 800, fbH 480: teclaW 80, teclaH 43, y0 265.
	 */
	public MyKeyBoard(int fbW, int fbH) {
		this.fbW = fbW;
		teclaW = fbW / 10;
		teclaH = fbH / 11;
		y0 = fbH - 5 * teclaH;
	}

	public void exibeTeclado(boolean exibe) {
		exibindokeyboard = exibe;
		// Dropping the Alvo means a later OK reaches nobody.
		if (!exibe) alvo = null;
	}

	public void exibeTeclado(String inicial, Alvo alvo) {
		texto.setLength(0);
		if (inicial != null) texto.append(inicial);
		this.alvo = alvo;
		// Starts in capitals only when the text starts empty, so the first letter is upper case.
		maiusculas = texto.length() == 0;
		exibindokeyboard = true;
	}

	/** The key under (x, y): a character, one of the special keys, or -1. */
	private int teclaEm(float x, float y) {
		// The int cast truncates toward zero, so a y just above y0 still gives row 0; the y < y0
		// test below catches that.
		int l = (int) ((y - y0) / teclaH), c = (int) (x / teclaW);
		if (y < y0 || l > 4 || c > 9 || x < 0) return -1;
		if (l < 4) return LINHAS[l].charAt(c);
		// Row 4 with teclaW 80: x 0–159 shift, 160–559 space, 560–639 backspace, 640–799 OK.
		if (c < 2) return SHIFT;
		if (c < 7) return ESPACO;
		return c < 8 ? APAGA : OK;
	}

	public void touch(boolean released, float x, float y) {
		int t = teclaEm(x, y);
		if (!released) {
			// Click sound only when the finger reaches a different real key.
			if (t != apertada && t != -1) ManejaEfeitos.getInstance().pressMini(true);
			apertada = t;
			return;
		}
		// Lifting on another key than the pressed one cancels.
		if (t != -1 && t == apertada) aperta(t);
		apertada = -1;
	}

	private void aperta(int t) {
		// Kept locally because exibeTeclado(false) below clears alvo.
		Alvo a = alvo;
		if (t == OK) {
			exibeTeclado(false);
			if (a != null) a.digitou(texto.toString(), true);
			return;
		}
		if (t == SHIFT) {
			maiusculas = !maiusculas;
			return;
		}
		if (t == APAGA) {
			if (texto.length() > 0) texto.setLength(texto.length() - 1);
		} else if (texto.length() < MAX) {
			// Nothing is added at MAX characters, but the Alvo is still told.
			char c = t == ESPACO ? ' ' : (char) t;
			texto.append(maiusculas ? Character.toUpperCase(c) : c);
			// Shift covers one character only.
			maiusculas = false;
		}
		if (a != null) a.digitou(texto.toString(), false);
	}

	public void blit(FrameBuffer fb) {
		AGLFont f = ClassContainer.renderer.glFont2;
		Button_aux.blitTex(fb, "ig_panel", 0, y0 - teclaH, fbW, 6 * teclaH);
		f.blitString(fb, texto + "_", teclaW / 4, y0 - teclaH / 3, 10, RGBColor.WHITE);
		for (int l = 0; l < 5; l++) {
			for (int c = 0; c < 10; c++) {
				// The +1 puts the probe inside the cell.
				int t = teclaEm(c * teclaW + 1, y0 + l * teclaH + 1);
				// Row 4 keys span several columns: a column with the same key as its left
				// neighbour was already drawn wide. Example: space is drawn once at c 2 with w 5 *
				// teclaW.
				if (l == 4 && c > 0 && teclaEm((c - 1) * teclaW + 1, y0 + l * teclaH + 1) == t) continue;
				int w = teclaW;
				while (l == 4 && c * teclaW + w < fbW && teclaEm(c * teclaW + w + 1, y0 + l * teclaH + 1) == t) w += teclaW;
				Button_aux.blitTex(fb, t == apertada ? "ig_buttonp" : "ig_button", c * teclaW + 1, y0 + l * teclaH + 1, w - 2, teclaH - 2);
				String s = t == SHIFT ? (maiusculas ? "ABC" : "abc") : t == ESPACO ? " " : t == APAGA ? "<-" : t == OK ? "OK"
						: String.valueOf(maiusculas ? Character.toUpperCase((char) t) : (char) t);
				f.getStringBounds(s, r);
				// Label centred in the key using the font's measured bounds.
				f.blitString(fb, s, c * teclaW + (w - r.width) / 2, y0 + l * teclaH + (teclaH + r.height) / 2, 10, RGBColor.WHITE);
			}
		}
	}
}
