/*
 * Draws the shop's buy or decline button. qual 1 gets the highlighted background and the buy
 * label; any other qual gets the usual background and the decline label. Both sizes come from the
 * base sizes scaled by fator, and the label is centred in the font given at construction.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Shop dialog button: qual 1 buys, 2 declines. Placed by setXY (top-left corner).
 */
public class Button_loja extends Button_aux {
	private final AGLFont fonte;
	/**
	 * Reused on every draw to measure the label.
	 */
	private final Rectangle r = new Rectangle();

	public Button_loja(int qual, float fator, AGLFont fonte) {
		super(Textos.getString(qual == 1 ? R.string.ig_comprar : R.string.ig_nao), qual, 0, 0,
				(int) (GameConfigs.getCorrecterTam(50) * fator), (int) (GameConfigs.getCorrecterTam(20) * fator));
		this.fonte = fonte;
	}

	public void blit(FrameBuffer fb) {
		blitTex(fb, pressed ? "ig_buttonp" : getTipo() == 1 ? "ig_button2" : "ig_button", x_ini, y_ini, destWidth, destHeight);
		fonte.getStringBounds(texto, r);
		fonte.blitString(fb, texto, x_ini + (destWidth - r.width) / 2, y_ini + (destHeight + r.height) / 2, 10, RGBColor.WHITE);
	}
}
