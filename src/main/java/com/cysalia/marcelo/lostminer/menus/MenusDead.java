/*
 * Builds its buttons lazily from the renderer's frame size, stacked downward from the middle of
 * the screen. Touch passes presses and drags to each visible button. On a release it runs the
 * action of the button that soltou reports and sets escolheu, which blocks every later touch until
 * reset. The revive button is skipped in touch and in blit unless podeReviver holds.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * The death menu: respawn at the spawn point (in hardcore: go on as a ghost), revive where the
 * player fell when a revive clover is held, or exit to the title menu. A choice is taken once;
 * reset makes the menu answer again.
 */
public class MenusDead {
	/**
	 * Indices into botoes, in the same order as textos in inicia.
	 */
	private static final int RENASCER = 0, REVIVER = 1, SAIR = 2;
	private final AGLFont glFont;
	private Rectangle r;
	Button_aux[] botoes;
	/**
	 * While true, touch returns at once, so only one choice acts.
	 */
	private boolean escolheu;

	public MenusDead(AGLFont glFont, Rectangle r) {
		this.glFont = glFont;
		this.r = r;
	}

	public void reset() {
		escolheu = false;
		// With botoes null, the next touch or blit rebuilds the buttons, so the first label
		// follows the current HARDCORE value.
		botoes = null;
	}

	private void inicia() {
		if (botoes != null) return;
		MRenderer rd = ClassContainer.renderer;
		int[] textos = {MRenderer.HARDCORE ? R.string.ig_fantasma : R.string.ig_renascer, R.string.ig_reviver, R.string.ig_sair};
		int h = GameConfigs.getCorrecterTam(22), w = GameConfigs.getCorrecterTam(110), gap = GameConfigs.getCorrecterTam(4);
		botoes = new Button_aux[textos.length];
		// Row k sits at half the height plus k times (h + gap); with 22 and 4 scaled units, the
		// rows are 26 apart.
		for (int k = 0; k < textos.length; k++)
			botoes[k] = new Button_aux(null, Textos.getString(textos[k]), rd.fbW / 2, rd.fbH / 2 + k * (h + gap), w, h, k == RENASCER ? 2 : 0);
	}

	private boolean podeReviver() {
		// Never in hardcore; otherwise only while the revive clover is held.
		return !MRenderer.HARDCORE && SpecialItems.hasItem(SpecialItems.CLOVER_REVIVE);
	}

	public void touch(int p, boolean ow, float x, float y) {
		inicia();
		if (escolheu) return;
		MRenderer rd = ClassContainer.renderer;
		for (int k = 0; k < botoes.length; k++) {
			// A hidden revive button neither tracks touches nor acts on release.
			if (k == REVIVER && !podeReviver()) continue;
			if (p == -2 || ow) {
				botoes[k].has_touch((int) x, (int) y);
			} else if (botoes[k].soltou()) {
				// Set before the action runs, so a second release cannot start another choice.
				escolheu = true;
				if (k == RENASCER) {
					if (MRenderer.HARDCORE) rd.hardcorePhantom();
					else rd.restartByDeath(true);
				}
				if (k == REVIVER) {
					SpecialItems.hasItem = false;
					rd.relive();
				}
				if (k == SAIR) rd.exitToMenu();
			}
		}
	}

	public void blit(FrameBuffer fb) {
		inicia();
		// Dims the whole frame behind the title and buttons.
		Button_aux.blitTex(fb, "ig_panel", 0, 0, fb.getWidth(), fb.getHeight());
		String t = Textos.getString(R.string.ig_morreu);
		r = glFont.getStringBounds(t, r);
		// The title is red, centred, and a third of the way down.
		glFont.blitString(fb, t, (fb.getWidth() - r.width) / 2, fb.getHeight() / 3, 10, RGBColor.RED);
		for (int k = 0; k < botoes.length; k++)
			if (k != REVIVER || podeReviver()) botoes[k].blit(fb, r, null, glFont, 10);
	}
}
