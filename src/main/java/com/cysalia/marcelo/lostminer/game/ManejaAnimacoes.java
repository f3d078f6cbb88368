/*
 * Builds sprite-sheet animations for animated objects. Each main animation gets its own quad,
 * cloned from a template cached per size. The quad is shifted so taller sprites rise above the 7.6
 * base size, then added to the world when one is given. Secondary animations reuse the main
 * animation's quad and offset instead of making a new one. The short overloads fill in 16-pixel
 * cells and the 7.6 size.
 */
package com.cysalia.marcelo.lostminer.game;

import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.HashMap;

/**
 * Builds animations from sprite sheets. One sprite quad is made per size and cloned for each new
 * main animation; free() drops those templates.
 */
public class ManejaAnimacoes {
	public static final int CELULA = 16;
	public static final float TAMANHO = 7.6f;

	private static final HashMap<String, Object3D> modelos = new HashMap<String, Object3D>();

	private static Object3D novoSprite(float w, float h) {
		// The key is the two floats as text, so 7.6 by 7.6 maps to "7.6x7.6".
		String chave = w + "x" + h;
		Object3D modelo = modelos.get(chave);
		if (modelo == null) {
			modelo = SpriteAux.criaSprite(w, h);
			modelos.put(chave, modelo);
		}
		// Cloning gives every caller a separate object, while the cached template stays out of the
		// world.
		return modelo.cloneObject();
	}

	public static BaseAnim criaBaseAnimMain(int id, String textura, int linha, int coluna, int quadros, World world,
			int offset, boolean transp, int largura, int altura, float w, float h) {
		Object3D obj = novoSprite(w, h);
		obj.setSortOffset(offset);
		if (transp) obj.setTransparency(10);
		BaseAnim a = new BaseAnim(id, obj, textura, linha, coluna, quadros, largura, altura);
		a.principal = true;
		// taller sprites grow upward from the feet of a small body
		a.offsetY = -(h - TAMANHO) * 0.5f;
		// With h = 15.2 the offset is -(15.2 - 7.6) * 0.5 = -3.8, which moves the quad up because
		// jPCT y grows downward.
		obj.translate(0, a.offsetY, 0);
		a.mostraQuadro();
		if (world != null) world.addObject(obj);
		return a;
	}

	public static BaseAnim criaBaseAnim(BaseAnim main, int id, String textura, int linha, int coluna, int quadros,
			World world, int offset, boolean transp, int largura, int altura, float w, float h) {
		// principal stays false here, so ObjetoAnimado.addAnim does not add this shared quad to
		// the parent a second time.
		BaseAnim a = new BaseAnim(id, main.obj, textura, linha, coluna, quadros, largura, altura);
		a.offsetY = main.offsetY;
		return a;
	}

	public static BaseAnim criaBaseAnim(int id, String textura, int linha, int coluna, int quadros, World world,
			int offset, boolean transp) {
		// With the base size the vertical offset works out to 0.
		return criaBaseAnimMain(id, textura, linha, coluna, quadros, world, offset, transp, CELULA, CELULA, TAMANHO, TAMANHO);
	}

	public static BaseAnim criaAnimMain(ObjetoAnimado o, int id, String textura, int linha, int coluna, int quadros,
			World world, int offset, boolean transp) {
		BaseAnim a = criaBaseAnim(id, textura, linha, coluna, quadros, world, offset, transp);
		o.addAnim(a);
		return a;
	}

	public static void criaAnim(BaseAnim main, ObjetoAnimado o, int id, String textura, int linha, int coluna,
			int quadros, World world, int offset, boolean transp) {
		o.addAnim(criaBaseAnim(main, id, textura, linha, coluna, quadros, world, offset, transp, CELULA, CELULA, TAMANHO, TAMANHO));
	}

	public static void setAnimTransp(BaseAnim a, int transp) {
		a.obj.setTransparency(transp);
	}

	public static void free() {
		// Clones already handed out remain; only later sprites get new templates.
		modelos.clear();
	}
}
