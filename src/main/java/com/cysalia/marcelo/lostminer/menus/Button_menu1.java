package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Big title-screen button (PLAY, OP options, LEADERBOARD), fator times the base size, centred
 * on y. lado says where x is: 0 the centre, -1 the right edge (button to its left), 1 the left
 * edge.
 */
public class Button_menu1 extends Button_aux {
	public static final int PLAY = 0, OP = 1, LEADERBOARD = 2;
	private static final String[] ICONES = {"ig_play", "ig_opt", "ig_lb"};

	public Button_menu1(int x, int y, int qual, float fator, int lado) {
		super(null, qual, 0, 0, (int) (GameConfigs.getCorrecterTam(40) * fator), (int) (GameConfigs.getCorrecterTam(40) * fator));
		// For example, lado -1, x = 300 and width 60 give x_ini 240. y is always the centre.
		setXY(lado == 0 ? x - destWidth / 2 : lado < 0 ? x - destWidth : x, y - destHeight / 2);
	}

	@Override
	public void blit(FrameBuffer fb, Rectangle r, Texture guis2, AGLFont glFont, int transparencia) {
		blitTex(fb, pressed ? "ig_buttonp" : "ig_button", x_ini, y_ini, destWidth, destHeight);
		// qual must be PLAY, OP or LEADERBOARD, because it indexes ICONES.
		blitTex(fb, ICONES[getTipo()], x_ini, y_ini, destWidth, destHeight);
	}
}
