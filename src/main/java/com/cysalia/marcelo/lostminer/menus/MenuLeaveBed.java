/*
 * Shows the sleeping text and a single button that wakes the player. The button is built on the
 * first touch or blit, because its place depends on the renderer's frame size. Presses and drags
 * only update the button's hit state. A release that soltou reports on the button calls
 * dorme(false, true, -1).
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
 * Shown while the player sleeps: a button to get out of bed before the night is over.
 */
public class MenuLeaveBed {
	private final AGLFont glFont;
	private Rectangle r;
	private Button_aux levantar;

	public MenuLeaveBed(AGLFont glFont, Rectangle r) {
		this.glFont = glFont;
		this.r = r;
	}

	private void inicia() {
		// Runs at the start of both touch and blit, so levantar is never null after it.
		if (levantar != null) return;
		MRenderer rd = ClassContainer.renderer;
		// Placed at half the frame width, 30 scaled units above the bottom edge, and sized 110 by
		// 22 scaled units.
		levantar = new Button_aux(null, Textos.getString(R.string.ig_levantar), rd.fbW / 2, rd.fbH - GameConfigs.getCorrecterTam(30),
				GameConfigs.getCorrecterTam(110), GameConfigs.getCorrecterTam(22));
	}

	public void touch(int p, boolean ow, float x, float y) {
		inicia();
		// A drag (-2) or a press (ow) only tracks the touch; any other event is a release.
		if (p == -2 || ow) levantar.has_touch((int) x, (int) y);
		else if (levantar.soltou()) ClassContainer.renderer.dorme(false, true, -1);
	}

	public void blit(FrameBuffer fb) {
		inicia();
		String t = Textos.getString(R.string.ig_dormindo);
		// The bounds go back into r so the text can be centred: on an 800-wide frame, 200-wide
		// text starts at x 300. The same r is then handed to the button's blit.
		r = glFont.getStringBounds(t, r);
		glFont.blitString(fb, t, (fb.getWidth() - r.width) / 2, fb.getHeight() / 3, 10, RGBColor.WHITE);
		levantar.blit(fb, r, null, glFont, 10);
	}
}
