/*
 * Draws a square leaderboard button: a pressed or normal background, the leaderboard icon over it,
 * and its name centred below the square. The name uses the font given at construction rather than
 * the one passed to blit.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Square leaderboard button of side tam at (x, y), its name written under it with its own font.
 */
public class Button_leaderboard extends Button_aux {
	private final AGLFont fonte;

	public Button_leaderboard(Texture guis2, int qual, int x, int y, int tam, String nome, AGLFont fonte) {
		// (x, y) is the top-left corner; qual is stored as the tipo.
		super(nome, qual, x, y, tam, tam);
		this.fonte = fonte;
	}

	@Override
	public void blit(FrameBuffer fb, Rectangle r, Texture guis2, AGLFont glFont, int transparencia) {
		blitTex(fb, pressed ? "ig_buttonp" : "ig_button", x_ini, y_ini, destWidth, destHeight);
		blitTex(fb, "ig_lb", x_ini, y_ini, destWidth, destHeight);
		r = fonte.getStringBounds(texto, r);
		fonte.blitString(fb, texto, x_ini + (destWidth - r.width) / 2, y_ini + destHeight + r.height, 10, RGBColor.WHITE);
	}
}
