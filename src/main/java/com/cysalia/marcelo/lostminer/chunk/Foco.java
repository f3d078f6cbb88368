/*
 * Tracks the cell under a touch. setValues reprojects the screen point onto the plane z -10 and
 * stores its world x and y in pos. It then moves a semi-transparent, tile-sized sprite to the
 * centre of that cell. getPosClicadaFloat returns the same array each time, and the next setValues
 * overwrites it.
 */
package com.cysalia.marcelo.lostminer.chunk;

import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * The highlight on the cell under a touch, and the world point touched (on the player's plane,
 * z -10).
 */
public class Foco {
	private static final float TILE = 10f, PLANO = -10f;
	private final Object3D quad;
	private final float[] pos = new float[2];

	public Foco(World world) {
		quad = SpriteAux.criaSprite(TILE, TILE);
		SpriteAux.initObject(quad, true);
		quad.setTransparency(4);
		quad.setVisibility(false);
		world.addObject(quad);
	}

	public void setValues(FrameBuffer fb, Camera cam, int x, int y) {
		SimpleVector c = cam.getPosition();
		// The depth given is the distance from the camera to the plane, and the result is then
		// offset by the camera's position.
		SimpleVector p = Interact2D.reproject2D3D(cam, fb, x, y, PLANO - c.z);
		pos[0] = c.x + p.x;
		pos[1] = c.y + p.y;
		// Cells are centred on multiples of TILE. Flooring keeps negatives right: y 14 gives
		// floor(1.9) = 1, and y -6 gives floor(-0.1) = -1.
		int i = (int) Math.floor((pos[1] + TILE / 2f) / TILE);
		int j = (int) Math.floor((pos[0] + TILE / 2f) / TILE);
		quad.clearTranslation();
		// The sprite sits 0.05 off the player's plane.
		quad.translate(j * TILE, i * TILE, PLANO - 0.05f);
		quad.setVisibility(true);
	}

	public void makeInvisible() {
		quad.setVisibility(false);
	}

	public float[] getPosClicadaFloat() {
		return pos;
	}
}
