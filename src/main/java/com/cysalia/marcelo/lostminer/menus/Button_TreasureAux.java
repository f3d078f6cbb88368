package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.Rectangle;

/**
 * OK button of the prize screens; with video it also shows the video mark (take the prize by
 * watching an ad). Placed by setXY (top-left corner).
 */
public class Button_TreasureAux extends Button_aux {
	private final boolean video;
	private final Rectangle r = new Rectangle();

	public Button_TreasureAux(boolean video) {
		// Sits at 0,0 until setXY places it. Size 50 x 22, scaled.
		super(Textos.getString(R.string.ig_ok), 0, 0, 0, GameConfigs.getCorrecterTam(50), GameConfigs.getCorrecterTam(22));
		this.video = video;
	}

	public void blit(FrameBuffer fb) {
		blitTex(fb, pressed ? "ig_buttonp" : "ig_button2", x_ini, y_ini, destWidth, destHeight);
		// The video mark is a square of the button's height, over its left end.
		if (video) blitTex(fb, "ig_video", x_ini, y_ini, destHeight, destHeight);
		ClassContainer.renderer.glFont2.getStringBounds(texto, r);
		// Text is centred: x by its width, the baseline half its height below the middle.
		ClassContainer.renderer.glFont2.blitString(fb, texto, x_ini + (destWidth - r.width) / 2, y_ini + (destHeight + r.height) / 2, 10,
				RGBColor.WHITE);
	}
}
