package com.cysalia.marcelo.lostminer.menus.offgame;

import com.threed.jpct.FrameBuffer;

import raft.glfont.android.AGLFont;

/**
 * The game's info box: five centred lines and a close box (soltou() 2 once it is released).
 */
public class SimpleDialogGameInfo extends Dialog {

	public SimpleDialogGameInfo(AGLFont glFont, FrameBuffer fb, String s1, String s2, String s3, String s4, String s5) {
		// All five strings are concatenated into the single text argument that Dialog takes.
		super(glFont, glFont, fb, s1 + "/n" + s2 + "/n" + s3 + "/n" + s4 + "/n" + s5, true, null, null);
	}
}
