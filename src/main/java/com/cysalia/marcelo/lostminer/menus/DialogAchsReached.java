/*
 * Draws a panel over the middle two thirds of the screen, with two centred lines and one OK
 * button. The first line is the all-achievements text in yellow and the second is the time set by
 * setTime, in white. A press or drag arms the button; a later release that the button reports as
 * let go calls onBack, which asks the renderer to close the dialog.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Shown when every achievement is done: the time it took, and OK.
 */
public class DialogAchsReached {
	private final Rectangle r = new Rectangle();
	private final Button_aux ok;
	private String tempo = "";

	public DialogAchsReached(FrameBuffer fb) {
		int h = GameConfigs.getCorrecterTam(22);
		// The OK button is h tall and four h wide, placed at half the screen width and two thirds
		// of its height.
		ok = new Button_aux(null, Textos.getString(R.string.ig_ok), fb.getWidth() / 2, fb.getHeight() * 2 / 3, 4 * h, h, 2);
	}

	public void setTime(String tempo, FrameBuffer fb) {
		this.tempo = tempo;
	}

	public void onBack() {
		ClassContainer.renderer.closeCompletouAchs();
	}

	public void touch(boolean down, boolean pressdown, float x, float y) {
		if (down || pressdown) ok.has_touch((int) x, (int) y);
		else if (ok.soltou()) onBack();
	}

	public void blit(FrameBuffer fb) {
		AGLFont f = ClassContainer.renderer.glFont3;
		Button_aux.blitTex(fb, "ig_panel", fb.getWidth() / 6, fb.getHeight() / 6, fb.getWidth() * 2 / 3, fb.getHeight() * 2 / 3);
		String[] t = {Textos.getString(R.string.ig_todas_conquistas), tempo};
		for (int k = 0; k < t.length; k++) {
			f.getStringBounds(t[k], r);
			// Each line is centred by its own measured width; the k-th line starts k*2*r.height
			// below a third of the screen height, so the time sits two line heights under the
			// title.
			f.blitString(fb, t[k], (fb.getWidth() - r.width) / 2, fb.getHeight() / 3 + k * 2 * r.height, 10, k == 0 ? GameConfigs.RGB_YELLOW : RGBColor.WHITE);
		}
		ok.blit(fb, r, null, f, 10);
	}
}
