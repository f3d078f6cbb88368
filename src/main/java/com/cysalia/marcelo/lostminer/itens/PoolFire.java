package com.cysalia.marcelo.lostminer.itens;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.game.ManageChunks;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Fires and smoke puffs on cells. A fire burns TEMPO_FOGO seconds; then the burning blocks of its
 * cell (or, for PLANTA, the plant above it) are destroyed, the fire spreads to the neighbouring
 * cells whose blocks catch fire, and it goes out in a puff of smoke. Type 0 (an incendiary arrow)
 * may also burn in an empty cell; the others need something that burns.
 */
public class PoolFire {
	public static final float TEMPO_FOGO = 4f;
	public static final float TEMPO_FUMACA = 1.5f;
	public static final int LAVA = 11, PLANTA = 666;
	private static final int[][] VIZINHOS = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};

	private static class Fogo {
		int i, j, tipo;
		float t;
		boolean fumaca;
		Object3D obj;
	}

	private final World world;
	private final ArrayList<Fogo> fogos = new ArrayList<Fogo>();
	private final ArrayDeque<Object3D> livres = new ArrayDeque<Object3D>();
	public boolean temalgum = false;

	public PoolFire(World world) {
		this.world = world;
	}

	/** Lights a fire at (i,j); false when the cell already burns or has nothing that can. */
	public boolean putFire(int i, int j, int type, boolean veioDeFora) {
		if (temFogo(i, j)) return false;
		if (type == PLANTA) {
			ManageChunks cv = ClassContainer.cv;
			if (cv == null || !cv.temPlant(i - 1, j)) return false;
		} else if (!queima(i, j) && (type != 0 || AllChunks.getBlockTipo(i, j, 1) != 0)) {
			return false;
		}
		add(i, j, type, false, TEMPO_FOGO);
		return true;
	}

	public void putFumaca(int i, int j) {
		add(i, j, 0, true, TEMPO_FUMACA);
	}

	/** Puts out the fire at (i,j) without burning anything. */
	public void apagaFire(int i, int j, boolean veioDeFora) {
		for (int k = fogos.size() - 1; k >= 0; k--) {
			Fogo f = fogos.get(k);
			if (!f.fumaca && f.i == i && f.j == j) remove(k);
		}
	}

	public boolean temFogo(int i, int j) {
		for (Fogo f : fogos) {
			if (!f.fumaca && f.i == i && f.j == j) return true;
		}
		return false;
	}

	/** Runs the fires ms milliseconds. */
	public void processa(float ms) {
		float dt = ms / 1000f;
		for (int k = fogos.size() - 1; k >= 0; k--) {
			Fogo f = fogos.get(k);
			f.t -= dt;
			if (f.fumaca) {
				f.obj.translate(0f, -4f * dt, 0f);
				if (f.t <= 0) remove(k);
			} else if (f.t <= 0) {
				remove(k);
				queimou(f.i, f.j, f.tipo);
			}
		}
	}

	private void queimou(int i, int j, int tipo) {
		ManageChunks cv = ClassContainer.cv;
		if (tipo == PLANTA) {
			if (cv != null) cv.destroi_planta(null, i - 1, j);
		} else if (cv != null) {
			for (int h = 1; h >= 0; h--) {
				if (BlocosTipos.pegafogo(AllChunks.getBlockTipo(i, j, h))) cv.destroi(i, j, h, false);
			}
		}
		for (int[] v : VIZINHOS) {
			int vi = i + v[0], vj = j + v[1];
			if (queima(vi, vj)) putFire(vi, vj, LAVA, false);
		}
		putFumaca(i, j);
	}

	private static boolean queima(int i, int j) {
		return BlocosTipos.pegafogo(AllChunks.getBlockTipo(i, j, 0)) || BlocosTipos.pegafogo(AllChunks.getBlockTipo(i, j, 1));
	}

	private void add(int i, int j, int tipo, boolean fumaca, float tempo) {
		Fogo f = new Fogo();
		f.i = i;
		f.j = j;
		f.tipo = tipo;
		f.fumaca = fumaca;
		f.t = tempo;
		f.obj = livres.pollFirst();
		if (f.obj == null) {
			f.obj = SpriteAux.criaSprite(10f, 10f);
			world.addObject(f.obj);
		}
		SpriteAux.setTexture(f.obj, "anim", 32, 32, fumaca ? 1 : 0, 0, false);
		f.obj.clearTranslation();
		f.obj.translate(j * 10f, i * 10f, -1f);
		f.obj.setVisibility(true);
		fogos.add(f);
		temalgum = true;
	}

	private void remove(int k) {
		Fogo f = fogos.remove(k);
		f.obj.setVisibility(false);
		livres.addFirst(f.obj);
		temalgum = !fogos.isEmpty();
	}
}
