package com.cysalia.marcelo.lostminer.menus.offgame;

import com.threed.jpct.FrameBuffer;

import raft.glfont.android.AGLFont;

/**
 * A Dialog whose text is centred and whose two buttons (1 and 2) carry the given labels.
 */
public class Dialog2 extends Dialog {

	public Dialog2(AGLFont glFont, AGLFont glFont2, FrameBuffer fb, String texto, String botao1, String botao2) {
		// true centres every line; null labels would give the close box instead of the two
		// buttons.
		super(glFont, glFont2, fb, texto, true, botao1, botao2);
	}
}
