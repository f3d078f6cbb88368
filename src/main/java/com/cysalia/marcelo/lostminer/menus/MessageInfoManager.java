/*
 * Gathers message lines through addString until clear. Each text is wrapped with glFont3 to two
 * thirds of the frame width, and later texts are appended below earlier ones. blit draws the lines
 * on a centred panel three quarters of the frame wide, with a tap prompt at its bottom. start
 * disarms the close, so only a press seen after it counts, and the release that follows calls
 * releaseInfo.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * A message over the game (the lines of MRenderer.showInfo), closed by a tap that starts after
 * it is shown.
 */
public class MessageInfoManager {
	private final ArrayList<String> linhas = new ArrayList<String>();
	private final Rectangle r = new Rectangle();
	/**
	 * Armed by a press; a release closes the message only while this is set.
	 */
	private boolean apertou;

	public void clear() {
		linhas.clear();
	}

	/** Adds the text, broken into lines that fit in the box on fb. */
	public void addString(FrameBuffer fb, String texto) {
		AGLFont f = ClassContainer.renderer.glFont3;
		// Lines wrap narrower than the panel, which leaves margin: on a 900-wide frame, lines wrap
		// at 600 and the panel is 675 wide.
		linhas.addAll(Textos.getLinhas(texto, fb.getWidth() * 2 / 3, f, (ArrayList<String>) null));
	}

	public void start() {
		apertou = false;
	}

	public void touch(boolean pressdown, boolean down, float x, float y) {
		if (pressdown) apertou = true;
		else if (!down && apertou) {
			apertou = false;
			ClassContainer.renderer.releaseInfo();
		}
	}

	public void blit(FrameBuffer fb) {
		AGLFont f = ClassContainer.renderer.glFont3;
		// The height of "Wg" serves as the height of one row.
		f.getStringBounds("Wg", r);
		// The panel is the number of lines plus three rows tall: 4 lines with 20-pixel rows give
		// 140, centred on the frame.
		int h = (linhas.size() + 3) * r.height, w = fb.getWidth() * 3 / 4, x = (fb.getWidth() - w) / 2, y = (fb.getHeight() - h) / 2;
		Button_aux.blitTex(fb, "ig_panel", x, y, w, h);
		for (int k = 0; k < linhas.size(); k++)
			f.blitString(fb, linhas.get(k), x + GameConfigs.getCorrecterTam(6), y + (k + 1) * r.height, 10, RGBColor.WHITE);
		String t = Textos.getString(R.string.ig_toque);
		f.getStringBounds(t, r);
		// The prompt is centred half a row above the panel's bottom edge.
		f.blitString(fb, t, (fb.getWidth() - r.width) / 2, y + h - r.height / 2, 10, GameConfigs.RGB_YELLOW);
	}
}
