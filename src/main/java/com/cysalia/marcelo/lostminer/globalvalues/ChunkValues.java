package com.cysalia.marcelo.lostminer.globalvalues;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.SimpleVector;

/**
 * World size. A chunk is 4x4 blocks, a block is 10 world units wide. Columns of chunks are saved
 * in groups of CHUNKPERGRUPO (one file per group).
 */
public class ChunkValues {

	public static final int LADO_BLOCO = 10;

	public static final int NCHUNKS = 768;		// chunk columns
	public static final int AIRCHUNKS = 16;		// chunk rows above the sea
	public static final int MCHUNKS = 64;		// chunk rows in all
	/**
	 * 16 chunk rows of 4 blocks put the sea at block row 64.
	 */
	public static final int NIVELMAR = AIRCHUNKS * 4;	// sea-level block row
	public static final int LADOCHUNKS = NCHUNKS * 4;	// block columns

	public static final int CHUNKPERGRUPO = 16;
	public static final int J_PER_GRUPOCHUNK = CHUNKPERGRUPO * 4;
	/**
	 * 768 / 16 = 48 group files. NCHUNKS must stay a multiple of CHUNKPERGRUPO, or integer
	 * division drops the trailing columns.
	 */
	public static final int QUANTOSCHUNKDISK = NCHUNKS / CHUNKPERGRUPO;

	// What the camera sees, set from chunksVisiveis: chunks from the centre to a side, and blocks
	// across and down.
	public static int maxVis;
	public static int maxBlocosTotal;
	public static int maxBlocosTotalY;

	/**
	 * Measures the view of a camera at the given height: {chunks from the centre to the farthest
	 * side, blocks across, blocks down}, each with a block of margin on every side.
	 */
	public static int[] chunksVisiveis(Camera cam, float altura, FrameBuffer fb) {
		// reproject2D3D takes a distance from the camera, and the camera sits at negative z, so
		// the height is made positive.
		float d = Math.abs(altura);
		SimpleVector a = Interact2D.reproject2D3D(cam, fb, 0, 0, d);
		SimpleVector b = Interact2D.reproject2D3D(cam, fb, fb.getWidth(), fb.getHeight(), d);
		// The +2 adds one block of margin on each side.
		int blocosX = (int) Math.ceil(Math.abs(b.x - a.x) / LADO_BLOCO) + 2;
		int blocosY = (int) Math.ceil(Math.abs(b.y - a.y) / LADO_BLOCO) + 2;
		// Blocks from the centre to the farther side, rounded up to whole chunks, plus one chunk.
		// For a 200x120 unit view: blocosX 22, blocosY 14, (11 + 3) / 4 + 1 = 4.
		int vis = (Math.max(blocosX, blocosY) / 2 + 3) / 4 + 1;
		return new int[]{vis, blocosX, blocosY};
	}
}
