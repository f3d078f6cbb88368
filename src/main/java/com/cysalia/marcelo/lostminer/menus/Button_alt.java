package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Square icon button of side tam. tipo picks the icon (0 exit, 1 close, 5 info, others from
 * ICONES). x and y -1 put it in the top-right corner of the screen.
 */
public class Button_alt extends Button_aux {
	static final String[] ICONES = {"ig_exit", "ig_x", "ig_inv", "ig_cria", "ig_pause", "ig_info", "ig_map", "ig_ach",
			"ig_chat", "ig_opt", "ig_split", "ig_drop", "ig_page", "ig_up"};

	public Button_alt(Texture guis, int tipo, int x, int y, int tam) {
		// Uses the top-left constructor, with tipo as the icon index.
		super(null, tipo, x, y, tam, tam);
		// Only both -1 places it, at the top-right with a border of 2 (scaled).
		if (x == -1 && y == -1) {
			int borda = GameConfigs.getCorrecterTam(2);
			setXY(ClassContainer.renderer.fbW - tam - borda, borda);
		}
	}

	@Override
	public void blit(FrameBuffer fb, Rectangle r, Texture guis, AGLFont glFont, int transparencia) {
		int tipo = getTipo();
		blitTex(fb, pressed ? "ig_buttonp" : "ig_panel", x_ini, y_ini, destWidth, destHeight);
		// A tipo past the end of ICONES shows index 1, the close icon.
		blitTex(fb, ICONES[tipo < ICONES.length ? tipo : 1], x_ini, y_ini, destWidth, destHeight);
	}
}
