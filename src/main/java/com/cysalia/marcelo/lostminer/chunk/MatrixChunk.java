package com.cysalia.marcelo.lostminer.chunk;

import com.cysalia.marcelo.lostminer.mobs.MyMobsList;

/**
 * One chunk of 4x4 cells. chunk[i][j][0] is the back layer, [1] the solid front one; the optional
 * layers (sujeira, objs, water, time_aux, plants) are null until MatrixChunkFuncs.inicializa*.
 * The object is also the lock of its own cells.
 */
public class MatrixChunk {
	public int[][][] chunk;
	/**
	 * This is the same 0..20 scale as Luminosity.MAXLUZ, where 20 means fully lit.
	 */
	public byte[][] chunk_luminosity; //0..20
	public boolean[][] sujeira;
	public int[][] objs;
	public int[][] water;
	public long[][] time_aux;
	public byte[][] plants;

	public int I, J, id;
	public int o; //blocos com grama na frente + objetos
	public int fornos;
	public long ultimotiquevisto;
	public int temSpawnMob; //bits de MobsValues.getOrdem
	public boolean temSpawnerEsp, temParticulas, nopool, ativo;
	public MyMobsList mobs;
}
