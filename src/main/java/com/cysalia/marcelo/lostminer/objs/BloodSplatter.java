package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;

/**
 * Blood stains left on the ground.
 */
public class BloodSplatter {
	/**
	 * A stain lying on the top of the first solid block at or up to two rows below (i, j), or null
	 * when there is none. The player's stain is the bigger one.
	 */
	public static Object3D getSurfaceObject3DofChunk(int i, int j, boolean player_splat) {
		// Rows grow downward, so this looks at row i and the two rows below it; the first solid
		// front block wins.
		for (int ii = i; ii <= i + 2; ii++) {
			if (AllChunks.getBlockTipo(ii, j, 1) > 0) {
				Object3D o = SpriteAux.criaSprite(10f, player_splat ? 4f : 3f);
				SpriteAux.setTexture(o, "anim", 16, 16, 7, player_splat ? 2 : 3, false);
				o.setTransparency(10);
				// Half a block (5) above the found block's centre, so the stain lies on its top
				// face.
				o.translate(j * 10f, ii * 10f - 5f, -10.2f);
				return o;
			}
		}
		return null;
	}
}
