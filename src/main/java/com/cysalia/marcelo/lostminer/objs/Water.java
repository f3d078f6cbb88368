package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * The sea beyond a beach: a strip of water tiles at sea level going out from the beach column on
 * side 0 (left) or 1 (right), and a wider strip of far tiles for the zoomed-out view. Below
 * ground it is not seen.
 */
public class Water {
	private final Object3D[] perto, longe;
	private final int maxVis;
	private boolean visivel = true, zoomed;

	public Water(int maxVis, int maxVisFar) {
		this.maxVis = maxVis;
		// Four tiles per chunk across the visible span on both sides: maxVis 2 gives 20 tiles.
		perto = tiles((2 * maxVis + 1) * 4, 10f);
		// Far tiles are 40 wide; there is always at least one.
		longe = tiles(Math.max(1, maxVisFar), 40f);
	}

	private static Object3D[] tiles(int n, float tam) {
		Object3D[] t = new Object3D[n];
		for (int k = 0; k < n; k++) {
			t[k] = SpriteAux.criaSprite(tam, tam);
			SpriteAux.setTexture(t[k], "anim", 16, 16, 7, 5, false);
			t[k].setTransparency(8);
			t[k].setVisibility(false);
		}
		return t;
	}

	public void addAll(World world) {
		for (Object3D o : perto) world.addObject(o);
		for (Object3D o : longe) world.addObject(o);
	}

	public void reset() {
		for (Object3D o : perto) o.setVisibility(false);
		for (Object3D o : longe) o.setVisibility(false);
	}

	/** The player at (i, j): the sea shows only from not far below its level up. */
	public void setAltura(int i, int j) {
		// This only records visibility; the tiles change at the next PutOnBeach or setZoomed.
		visivel = i <= ChunkValues.NIVELMAR + 8;
	}

	public void PutOnBeach(int lado, int i, int j) {
		// The beach column lies maxVis*4 columns in from the left end, or maxVis*4 columns in from
		// the right end at NCHUNKS*4.
		int praia = lado == 0 ? maxVis * 4 : ChunkValues.NCHUNKS * 4 - maxVis * 4;
		for (int k = 0; k < perto.length; k++) {
			// On the left, tiles run leftward from the column before the beach; on the right, they
			// run rightward from the beach column itself.
			int coluna = lado == 0 ? praia - 1 - k : praia + k;
			perto[k].clearTranslation();
			perto[k].translate(coluna * 10f, ChunkValues.NIVELMAR * 10f, -10.3f);
			perto[k].setVisibility(visivel && !zoomed);
		}
	}

	public void setZoomed(boolean zoomed, float camX) {
		this.zoomed = zoomed;
		// Touches only tiles that may need changing: zooming in hides the shown ones, and zooming
		// out shows the hidden ones if the sea is seen.
		for (Object3D o : perto) if (o.getVisibility() == zoomed) o.setVisibility(!zoomed && visivel);
		for (int k = 0; k < longe.length; k++) {
			longe[k].clearTranslation();
			// Far tiles are centred on the camera: with 5 tiles, k = 0..4 sit at camX -80, -40, 0,
			// 40 and 80.
			longe[k].translate(camX + (k - longe.length / 2) * 40f, ChunkValues.NIVELMAR * 10f, -10.3f);
			longe[k].setVisibility(zoomed && visivel);
		}
	}
}
