/*
 * Draws a square search button: a pressed or normal background with the find icon stretched over
 * it; touch handling comes from Button_aux.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

/**
 * Square search button of side tam at (x, y).
 */
public class Button_search extends Button_aux {

	public Button_search(int x, int y, int tam, int tipo) {
		super(null, tipo, x, y, tam, tam);
	}

	public void blit(FrameBuffer fb, Texture guis) {
		blitTex(fb, pressed ? "ig_buttonp" : "ig_button", x_ini, y_ini, destWidth, destHeight);
		blitTex(fb, "ig_find", x_ini, y_ini, destWidth, destHeight);
	}
}
