package com.cysalia.marcelo.lostminer.game;

import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * One animation: a run of frames side by side in a sheet row, shown on a sprite. The animations of
 * one ObjetoAnimado share the sprite of the main one and only change which cell it shows.
 */
public class BaseAnim {
	public static final float TEMPO_QUADRO = 150f;

	public int id;
	public Object3D obj;
	public boolean principal;
	public float offsetY;

	private String textura;
	private int linha, coluna, quadros, largura, altura;
	private int quadro = 0;
	private float tempo = 0;

	public BaseAnim(int id, Object3D obj, String textura, int linha, int coluna, int quadros, int largura, int altura) {
		this.id = id;
		this.obj = obj;
		this.textura = textura;
		this.linha = linha;
		this.coluna = coluna;
		// Kept at least 1 so the last frame, quadros - 1, is never negative.
		this.quadros = quadros < 1 ? 1 : quadros;
		this.largura = largura;
		this.altura = altura;
	}

	public void reinicia() {
		quadro = 0;
		tempo = 0;
		mostraQuadro();
	}

	public void mostraQuadro() {
		// Frame quadro is the column coluna + quadro of row linha.
		SpriteAux.setTexture(obj, textura, largura, altura, linha, coluna + quadro, false);
	}

	/**
	 * Advances by dt ms; false once the last frame has been shown its full time.
	 */
	public boolean anima(float dt) {
		tempo += dt;
		if (tempo < TEMPO_QUADRO) return true;
		// The overshoot is kept rather than dropped: tempo 160 leaves 10 toward the next frame.
		// Only one frame advances per call, however large dt is.
		tempo -= TEMPO_QUADRO;
		quadro++;
		if (quadro >= quadros) {
			// It stays on the last frame. Later calls return true again until another TEMPO_QUADRO
			// passes, then false once more.
			quadro = quadros - 1;
			return false;
		}
		mostraQuadro();
		return true;
	}

	public void setVisible(boolean v) {
		obj.setVisibility(v);
	}

	public void translate(SimpleVector pos) {
		obj.translate(pos);
	}

	public void release(World world) {
		obj.setVisibility(false);
		if (world != null) world.removeObject(obj);
	}
}
