package com.cysalia.marcelo.lostminer.game;

import com.threed.jpct.GLSLShader;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;

import java.util.ArrayList;

/**
 * The graphic of an animated thing: a dummy parent carrying the sprites, and its animations by id
 * (11 standing, 2 walking, 4 jumping, 18 attacking; other ids are special moves).
 */
public class ObjetoAnimado {
	public static final int PARADO = 11, ANDANDO = 2, PULANDO = 4, ATACANDO = 18;
	public static final float Z = -10f;

	public Object3D obj;
	public int tipo;
	public BaseAnim atual;
	public RGBColor cor;
	private final ArrayList<BaseAnim> anims = new ArrayList<BaseAnim>();
	private int dir = 1;

	public ObjetoAnimado(int tipo, Object3D obj) {
		this.tipo = tipo;
		this.obj = obj;
	}

	public void addAnim(BaseAnim a) {
		anims.add(a);
		// Only main animations own a quad, and it is attached to the dummy parent once; the others
		// draw on that same quad.
		if (a.principal) obj.addChild(a.obj);
		// The first animation added becomes the current one.
		if (atual == null) atual = a;
	}

	public void set_animacao(int id, boolean reinicia) {
		for (int k = 0; k < anims.size(); k++) {
			BaseAnim a = anims.get(k);
			if (a.id == id) {
				// Asking again for the current animation keeps its frame unless reinicia is set,
				// so this can be called every frame. An unknown id leaves atual as it is.
				if (a != atual || reinicia) {
					atual = a;
					a.reinicia();
				}
				return;
			}
		}
	}

	public void anima(float dt) {
		// A false result from anima restarts the animation, so every animation loops here.
		if (atual != null && !atual.anima(dt)) atual.reinicia();
	}

	public void setVisible(boolean v) {
		obj.setVisibility(v);
		for (int k = 0; k < anims.size(); k++)
			if (anims.get(k).principal) anims.get(k).setVisible(v);
	}

	/**
	 * Places the graphic with its feet where a body of the small size would stand; dir -1 mirrors
	 * it.
	 */
	public void setPos(float x, float y, int dir) {
		// Clearing first makes x and y absolute rather than added to the last position.
		obj.clearTranslation();
		obj.translate(x, y, Z);
		// The rotation is rebuilt only when the facing changes. Half a turn about y shows the
		// quads from behind, so their culling is inverted to keep them drawn.
		if (dir != this.dir) {
			this.dir = dir;
			obj.clearRotation();
			if (dir < 0) obj.rotateY((float) Math.PI);
			for (int k = 0; k < anims.size(); k++)
				if (anims.get(k).principal) anims.get(k).obj.invertCulling(dir < 0);
		}
	}

	public void setColorShader(GLSLShader shader, RGBColor cor) {
		// The colour is only stored here; the shader goes on the main quads only.
		this.cor = cor;
		for (int k = 0; k < anims.size(); k++)
			if (anims.get(k).principal) anims.get(k).obj.setShader(shader);
	}
}
