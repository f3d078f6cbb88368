package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * The cracks on the block being dug: stage 0 to ESTAGIOS. setTipo picks the look: 0 a block that
 * drops, 2 one that does not, 1 and -1 a stair facing right or left.
 */
public class Rachadura {
	public static final int ESTAGIOS = 8;
	private final Object3D obj;
	private int linha = 14;

	public Rachadura() {
		obj = SpriteAux.criaSprite(10.2f, 10.2f);
		obj.setTransparency(10);
		obj.setVisibility(false);
	}

	public void addToWorld(World world) {
		world.addObject(obj);
	}

	public void setTipo(int tipo) {
		// Any kind other than 0 and 2 uses row 16, the stair look.
		linha = tipo == 2 ? 15 : (tipo == 0 ? 14 : 16);
		obj.clearRotation();
		// A left stair is mirrored by a half turn with culling inverted so the flipped face still
		// draws; the next setTipo clears this.
		if (tipo == -1) obj.rotateY((float) Math.PI);
		obj.invertCulling(tipo == -1);
	}

	/** Shows stage n (at most the last) on layer h of block (i, j); false once n reached the last. */
	public boolean setVisible(int i, int j, int h, int n) {
		SpriteAux.setTexture(obj, "anim", 16, 16, linha, Math.min(n, ESTAGIOS), false);
		obj.clearTranslation();
		obj.translate(j * 10f, i * 10f, h == 1 ? -10.2f : -9.8f);
		obj.setVisibility(true);
		// A stage past ESTAGIOS still shows the last picture; the false answer tells the caller
		// the block is done.
		return n < ESTAGIOS;
	}

	public void reset() {
		obj.setVisibility(false);
	}
}
