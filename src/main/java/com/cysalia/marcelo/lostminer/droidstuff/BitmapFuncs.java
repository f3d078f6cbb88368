package com.cysalia.marcelo.lostminer.droidstuff;

import com.threed.jpct.NPOTTexture;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * Textures made from others: itensBloody, a blood-red layer the size of the item atlas, made
 * again when the item atlas changes size (a texture pack) or when asked to.
 */
public class BitmapFuncs {
	public static Texture itensBloody;

	public static void refreshTextureBloodyItens(boolean forca) {
		Texture itens = TextureManager.getInstance().getTexture("itens");
		// With no atlas loaded, itensBloody keeps whatever it held, which may be null.
		if (itens == null) return;
		// The layer is rebuilt only when forced, missing, or of a different size than the atlas.
		if (!forca && itensBloody != null && itensBloody.getWidth() == itens.getWidth()
				&& itensBloody.getHeight() == itens.getHeight()) return;
		itensBloody = new NPOTTexture(itens.getWidth(), itens.getHeight(), new RGBColor(120, 0, 0));
	}
}
