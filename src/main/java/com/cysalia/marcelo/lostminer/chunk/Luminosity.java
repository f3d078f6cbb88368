package com.cysalia.marcelo.lostminer.chunk;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.VertexAttributes;
import com.threed.jpct.World;

/**
 * The darkening over a window of blocosX by blocosY cells: one mesh, grande, with a quad per cell
 * whose vertices carry the cell's darkness (0 lit .. 1 dark) as the attribute "lumi" for the lumi
 * shader. reset centres the window on a cell and recomputes it.
 */
public class Luminosity {
	private static final float TILE = 10f;
	private static final int MAXLUZ = 20;
	private final int blocosX, blocosY;
	private final float[] escuro;
	private VertexAttributes atributo;
	public Object3D grande;

	public Luminosity(int blocosX, int blocosY) {
		this.blocosX = blocosX;
		this.blocosY = blocosY;
		// Six values per cell, one for each vertex of its two triangles, so each cell can carry
		// its own darkness.
		escuro = new float[blocosX * blocosY * 6];
	}

	public void set(World world) {
		grande = new Object3D(blocosX * blocosY * 2);
		for (int l = 0; l < blocosY; l++) {
			for (int c = 0; c < blocosX; c++) {
				float x = c * TILE, y = l * TILE;
				SimpleVector tl = new SimpleVector(x - TILE / 2f, y - TILE / 2f, 0), tr = new SimpleVector(x + TILE / 2f, y - TILE / 2f, 0);
				SimpleVector bl = new SimpleVector(x - TILE / 2f, y + TILE / 2f, 0), br = new SimpleVector(x + TILE / 2f, y + TILE / 2f, 0);
				grande.addTriangle(tl, 0, 0, bl, 0, 1, tr, 1, 0, 0);
				grande.addTriangle(tr, 1, 0, bl, 0, 1, br, 1, 1, 0);
			}
		}
		// Without this, corners would be shared between neighbouring cells and one cell's darkness
		// would leak into the next.
		grande.disableVertexSharing();
		atributo = new VertexAttributes("lumi", escuro, 1);
		atributo.setDynamic(true);
		grande.getMesh().addVertexAttributes(atributo);
		MRenderer r = ClassContainer.renderer;
		if (r != null && r.lumiShader != null) grande.setShader(r.lumiShader);
		grande.setSortOffset(-1e9f);
		grande.setTransparency(10);
		grande.build(false);
		world.addObject(grande);
	}

	/**
	 * Centres the window on cell (i, j): the cells under the open sky are clear, the others as dark
	 * as their light is low; cells of chunks not loaded are dark.
	 */
	public void reset(int i, int j, Atmosphere atmosphere) {
		// The window's first row and column, so that cell (i, j) sits at row blocosY/2 and column
		// blocosX/2 of the window.
		int i0 = i - blocosY / 2, j0 = j - blocosX / 2;
		for (int l = 0; l < blocosY; l++) {
			for (int c = 0; c < blocosX; c++) {
				int ig = i0 + l, jg = j0 + c;
				int luz;
				if (atmosphere != null && atmosphere.aoCeuAberto(ig, jg)) luz = MAXLUZ;
				else luz = MatrixChunkFuncs.getLumi(AllChunks.getMatrixChunkG(ig, jg), Math.max(ig, 0), Math.max(jg, 0));
				// Light 20 gives 0 (clear) and light 0 gives 1; light 5 gives 0.75.
				float e = 1f - luz / (float) MAXLUZ;
				int base = (l * blocosX + c) * 6;
				for (int k = 0; k < 6; k++) escuro[base + k] = e;
			}
		}
		// Before set() has run, only escuro is filled, and set() builds the attribute from it.
		if (grande == null) return;
		atributo.update(escuro, 0);
		grande.clearTranslation();
		// z -10.1 puts the mesh just behind the player's plane.
		grande.translate(j0 * TILE, i0 * TILE, -TILE - 0.1f);
	}
}
