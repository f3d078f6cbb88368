package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * A ring of small sprites thrown with a speed and a life (ms), falling with gravity; the oldest is
 * reused when all are out. The effect classes below are made of these.
 */
public class SistemaParticulas {
	public Object3D[] particulas;
	final float[] x, y, vx, vy, vida;
	float gravidade = 0.0002f;
	private int proxima = 0;
	private World world;

	SistemaParticulas(int n, float tam, World world) {
		this.world = world;
		particulas = new Object3D[n];
		x = new float[n];
		y = new float[n];
		vx = new float[n];
		vy = new float[n];
		vida = new float[n];
		for (int k = 0; k < n; k++) {
			particulas[k] = SpriteAux.criaSprite(tam, tam);
			particulas[k].setVisibility(false);
			if (world != null) world.addObject(particulas[k]);
		}
	}

	int lanca(float px, float py, float pvx, float pvy, float pvida) {
		int k = proxima;
		// The next slot wraps around, so with all slots in flight the oldest is taken over at
		// once, whatever life it had left.
		proxima = (proxima + 1) % particulas.length;
		x[k] = px;
		y[k] = py;
		vx[k] = pvx;
		vy[k] = pvy;
		vida[k] = pvida;
		Object3D o = particulas[k];
		o.clearTranslation();
		// Places the sprite at an absolute position here; processa then moves it by relative
		// steps.
		o.translate(px, py, -10.5f);
		o.setVisibility(true);
		return k;
	}

	/** A few pieces flying up and apart from (px, py), each showing cell (linha, coluna+k%2). */
	void explode(int quantos, float px, float py, String tex, int w, int h, int linha, int coluna) {
		for (int n = 0; n < quantos; n++) {
			// Each piece rises at 0.03 to 0.07 per ms, drifts sideways within ±0.03 per ms and
			// lives 500 to 900 ms.
			int k = lanca(px, py, (float) (Math.random() - 0.5) * 0.06f, -0.03f - (float) Math.random() * 0.04f,
					500f + (float) Math.random() * 400f);
			// Alternates between neighbouring cells: pieces 0, 2 and 4 show coluna, and pieces 1,
			// 3 and 5 show coluna+1.
			SpriteAux.setTexture(particulas[k], tex, w, h, linha, coluna + n % 2, false);
		}
	}

	public void processa(float ms) {
		for (int k = 0; k < particulas.length; k++) {
			// Dead slots are skipped, so a slot is hidden exactly once, when its life runs out.
			if (vida[k] <= 0) continue;
			vida[k] -= ms;
			if (vida[k] <= 0) {
				particulas[k].setVisibility(false);
				continue;
			}
			// Gravity is per ms squared: at 0.0002, an upward 0.05 per ms turns into a fall after
			// 250 ms.
			vy[k] += gravidade * ms;
			float dx = vx[k] * ms, dy = vy[k] * ms;
			x[k] += dx;
			y[k] += dy;
			particulas[k].translate(dx, dy, 0);
		}
	}

	public void free() {
		for (int k = 0; k < particulas.length; k++) {
			vida[k] = 0;
			particulas[k].setVisibility(false);
			// Sprites are removed only from a world given to the constructor; otherwise they are
			// just hidden.
			if (world != null) world.removeObject(particulas[k]);
		}
	}
}
