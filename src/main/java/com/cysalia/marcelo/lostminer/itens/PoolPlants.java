package com.cysalia.marcelo.lostminer.itens;

import com.cysalia.marcelo.lostminer.chunk.MatrixChunk;
import com.cysalia.marcelo.lostminer.globalvalues.Plantas;
import com.cysalia.marcelo.lostminer.objs.Planta;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;

/**
 * The plant sprites of the visible window (16 cells per chunk). A plant's id is its place here
 * (Planta.posvetor); chunks keep those ids in ChunkEnvelope.plants_id. Plants that can still grow
 * are kept in filhotes.
 */
public class PoolPlants {
	private final Planta[] plantas;
	private final boolean[] usada;
	private final World world;
	private final ArrayList<Planta> filhotes = new ArrayList<Planta>();

	public PoolPlants(int maxVisX2, World world) {
		this.world = world;
		// maxVisX2 chunks per side, 16 plants per chunk. For example, 4 gives 4*4*16 = 256 ids.
		plantas = new Planta[maxVisX2 * maxVisX2 * 16];
		usada = new boolean[plantas.length];
	}

	/** Shows plant tipo at cell (i,j); returns its id, or -1 when the pool is full. */
	public int showFreePlant(int tipo, int i, int j, long plantada, MatrixChunk m, int I, int J) {
		// The lowest free id is taken. A freed slot keeps its Planta, so only a new Planta is
		// added to the world.
		for (int id = 0; id < plantas.length; id++) {
			if (!usada[id]) {
				Planta p = plantas[id];
				if (p == null) {
					p = new Planta(id);
					plantas[id] = p;
					world.addObject(p.obj);
				}
				usada[id] = true;
				p.mostra(tipo, i, j);
				if (Plantas.podeCrescer(tipo)) filhotes.add(p);
				return id;
			}
		}
		return -1;
	}

	public Planta getPlant(int id) {
		// An id that is out of range or already freed gives null, and freePlant ignores null.
		if (id < 0 || id >= plantas.length || !usada[id]) return null;
		return plantas[id];
	}

	public void freePlant(Planta p) {
		if (p == null) return;
		p.setInvisibility();
		usada[p.posvetor] = false;
		filhotes.remove(p);
	}

	public void freePlants(int[][] ids) {
		if (ids == null) return;
		for (int[] linha : ids) {
			for (int id : linha) {
				// -1 marks a cell with no plant.
				if (id != -1) freePlant(getPlant(id));
			}
		}
	}

	public void removePlantaFilhote(Planta p) {
		filhotes.remove(p);
	}

	/** A harvested plant went back a stage and grows again. */
	public void substitutePlantEsp(Planta p) {
		// The contains check keeps a plant in filhotes only once.
		if (!filhotes.contains(p)) filhotes.add(p);
	}

	/** Puts every shown plant back upright. */
	public void resetPivots() {
		for (int id = 0; id < plantas.length; id++) {
			if (usada[id]) plantas[id].obj.clearRotation();
		}
	}

	/** Shows stage tipo on the plant, where it stands. */
	public static void changePlantTexture(Planta p, int tipo) {
		SimpleVector t = p.obj.getTranslation();
		// Translation to cell: 10 units per cell, rounded, with y giving row i and x column j. For
		// example, x = 35 gives j = 4.
		p.mostra(tipo, Math.round(t.y / 10f), Math.round(t.x / 10f));
	}
}
