/*
 * Builds one entry of the skin carousel as jPCT sprites: a base picture cut from a shared texture,
 * with a padlock and a marker added as children so they follow its position and scale. The skin
 * texture is loaded into the TextureManager once and reused by every button. Visibility of the
 * children is recomputed from the locked and in-use flags each time either flag or the overall
 * visibility changes.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.NPOTTexture;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

/**
 * One skin of the skin screen's carousel: the skin's picture (cell dx, dy of the skins texture)
 * standing at (x, 0, depth), a padlock in front of it while locked, and a mark under it when it is
 * the skin in use.
 */
public class BotaoSkin {
	private static final String TEXTURA = "skinslista";
	/**
	 * Side of one skin cell in pixels; dx, dy are cell indices.
	 */
	private static final int CELULA = 64;
	public final int id;
	public final float x;
	public boolean bloqueado = false;
	public final Object3D base;
	private final Object3D cadeado, marca;
	private boolean principal = false, visivel = true;

	public BotaoSkin(int id, float depth, float x, World world, int dx, int dy) {
		this.id = id;
		this.x = x;
		carregaTextura();
		// A 12 by 12 sprite showing a 64 by 64 pixel cell, e.g. dx 2, dy 1 reads pixels 128–191 by
		// 64–127.
		base = sprite(world, 12f, 12f, TEXTURA, dx * CELULA, dy * CELULA, CELULA, CELULA);
		base.setOrigin(new SimpleVector(x, 0, depth));
		cadeado = sprite(world, 5f, 5f, "guis", 130, 52, 12, 12);
		// Origins of children are relative to the base; the padlock sits slightly in front of the
		// picture.
		cadeado.setOrigin(new SimpleVector(0, 3f, -0.5f));
		// The mark reuses the padlock's texture region, stretched flat under the picture.
		marca = sprite(world, 8f, 1.5f, "guis", 130, 52, 12, 12);
		marca.setOrigin(new SimpleVector(0, 7.5f, 0));
		base.addChild(cadeado);
		base.addChild(marca);
		// Applies visibility once, so the padlock and mark start hidden.
		setPrincipal(false);
	}

	private static Object3D sprite(World world, float w, float h, String tex, float u, float v, float uw, float vh) {
		Object3D o = SpriteAux.criaSprite(w, h);
		// Passes the four corner UVs: top-left, top-right, bottom-left, bottom-right.
		SpriteAux.setSpriteTexture(o, tex, u, v, u + uw, v, u, v + vh, u + uw, v + vh);
		SpriteAux.initObject(o, false);
		world.addObject(o);
		return o;
	}

	private static void carregaTextura() {
		TextureManager tm = TextureManager.getInstance();
		// Texture already present: every later button shares it.
		if (tm.containsTexture(TEXTURA)) return;
		Texture t;
		try {
			t = new Texture(ClassContainer.res.getAssets().open("textures/" + TEXTURA + ".png"), true);
		} catch (Exception e) {
			// When the asset cannot be read a blank 512 by 448 texture (8 by 7 cells) is
			// registered instead.
			t = new NPOTTexture(8 * CELULA, 7 * CELULA, null);
		}
		tm.addTexture(TEXTURA, t);
	}

	public void selected(boolean sel) {
		// Enlarges the whole group, children included.
		base.setScale(sel ? 1.3f : 1f);
	}

	public void setBloqueado(boolean bloqueado) {
		this.bloqueado = bloqueado;
		setVis(visivel);
	}

	public void setPrincipal(boolean principal) {
		this.principal = principal;
		setVis(visivel);
	}

	public void setVis(boolean vis) {
		visivel = vis;
		base.setVisibility(vis);
		// Hiding the base hides both children too; showing it shows them only as the flags allow.
		cadeado.setVisibility(vis && bloqueado);
		marca.setVisibility(vis && principal);
	}

	public void clearTranslation() {
		base.clearTranslation();
	}
}
