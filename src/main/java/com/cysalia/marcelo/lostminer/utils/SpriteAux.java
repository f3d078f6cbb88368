package com.cysalia.marcelo.lostminer.utils;

import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;
import com.threed.jpct.VertexAttributes;

import java.util.HashMap;

/**
 * Flat sprites: a quad of two triangles in the XY plane, centred on its origin (y grows down).
 * Polygon 0 is (top-left, bottom-left, top-right), polygon 1 (top-right, bottom-left, bottom-right).
 * Texture areas are given in pixels of the named texture.
 */
public class SpriteAux {
	/**
	 * This is null before init and after free. Models are still built then, just not cached.
	 */
	private static HashMap<String, Object3D> modelos;

	public static void init() {
		modelos = new HashMap<String, Object3D>();
	}

	public static void free() {
		modelos = null;
	}

	public static Object3D criaSprite(float w, float h) {
		// The key comes from the float text, for example "7.6x7.6". Sizes that print differently
		// are cached apart.
		String chave = w + "x" + h;
		Object3D m = modelos == null ? null : modelos.get(chave);
		if (m == null) {
			m = new Object3D(2);
			float x = w / 2f, y = h / 2f;
			SimpleVector tl = new SimpleVector(-x, -y, 0), tr = new SimpleVector(x, -y, 0);
			SimpleVector bl = new SimpleVector(-x, y, 0), br = new SimpleVector(x, y, 0);
			m.addTriangle(tl, 0, 0, bl, 0, 1, tr, 1, 0, 0);
			m.addTriangle(tr, 1, 0, bl, 0, 1, br, 1, 1, 0);
			if (modelos != null) modelos.put(chave, m);
		}
		// Each call returns a new object made from the model, whether it came from the cache or
		// not.
		return new Object3D(m, false);
	}

	public static void initObject(Object3D obj, boolean dinamico) {
		obj.compile(dinamico, !dinamico);
		obj.build(!dinamico);
	}

	public static void setTransparency(Object3D obj, int transp, float sortOffset) {
		obj.setTransparency(transp);
		obj.setSortOffset(sortOffset);
	}

	// corners in pixels: top-left, top-right, bottom-left, bottom-right
	public static void setSpriteTexture(Object3D obj, String tex, float x1, float y1, float x2, float y2, float x3,
			float y3, float x4, float y4) {
		TextureManager tm = TextureManager.getInstance();
		Texture t = tm.getTexture(tex);
		// With no such texture loaded, w and h are 1, so the pixel values pass through as UVs
		// unchanged.
		float w = t == null ? 1f : t.getWidth(), h = t == null ? 1f : t.getHeight();
		int id = tm.getTextureID(tex);
		PolygonManager pm = obj.getPolygonManager();
		// Polygon 0 is (top-left, bottom-left, top-right), so corners go in the order 1, 3, 2.
		// Polygon 1 is (top-right, bottom-left, bottom-right), so they go 2, 3, 4.
		pm.setPolygonTexture(0, new TextureInfo(id, x1 / w, y1 / h, x3 / w, y3 / h, x2 / w, y2 / h));
		pm.setPolygonTexture(1, new TextureInfo(id, x2 / w, y2 / h, x3 / w, y3 / h, x4 / w, y4 / h));
		obj.setTexture(tex);
	}

	// rectangle at (x, y) of w by h pixels
	public static void setSpriteTexture(Object3D obj, String tex, float x, float y, float w, float h) {
		setSpriteTexture(obj, tex, x, y, x + w, y, x, y + h, x + w, y + h);
	}

	// rectangle from pixel (x1, y1) to pixel (x2, y2), both included
	public static void setTexture(Object3D obj, String tex, float x1, float y1, float x2, float y2) {
		// The end pixel is included, so +1. Pixels 0 to 15 of a 64-wide texture span u from 0 to
		// 16/64.
		setSpriteTexture(obj, tex, x1, y1, x2 + 1, y1, x1, y2 + 1, x2 + 1, y2 + 1);
	}

	// cell (linha, coluna) of a grid of w by h pixel cells; espelha flips it left to right
	public static void setTexture(Object3D obj, String tex, int w, int h, int linha, int coluna, boolean espelha) {
		float x = coluna * w, y = linha * h;
		// Mirroring swaps the left and right x of both rows.
		if (espelha) setSpriteTexture(obj, tex, x + w, y, x, y, x + w, y + h, x, y + h);
		else setSpriteTexture(obj, tex, x, y, x + w, y, x, y + h, x + w, y + h);
	}

	// the same four values for each of the quad's vertices, as shader attribute nome
	public static void setSpriteVertexAtt(Object3D obj, String nome, float a, float b, float c, float d) {
		// This is four vertices times four values. It assumes the mesh has exactly the quad's four
		// vertices.
		float[] v = new float[16];
		for (int k = 0; k < 16; k += 4) {
			v[k] = a;
			v[k + 1] = b;
			v[k + 2] = c;
			v[k + 3] = d;
		}
		VertexAttributes va = new VertexAttributes(nome, v, 4);
		va.setDynamic(true);
		obj.getMesh().addVertexAttributes(va);
	}

	// a copy sharing the model's mesh, or an empty dummy when there is no model
	public static Object3D getADummnyClone(Object3D modelo) {
		return modelo == null ? Object3D.createDummyObj() : modelo.cloneObject();
	}

	public static float getRandomOffset(float max) {
		// The result is in [0, max).
		return (float) (Math.random() * max);
	}
}
