/*
 * Exercises the world layer without the game loop: terrain generated from a fixed seed, chunk
 * groups loaded and freed as the player moves, a group saved and reloaded, water and lava flow,
 * torch and sky light, and the day clock. The chunk store, save name and renderer are reached
 * through static members, so setUp registers fresh ones before each test. Only the tests that need
 * a chunk manager build one through novoCv, and tearDown releases it. A group g starts at column g
 * * GPJ and at chunk column g * CPG.
 */
package com.cysalia.marcelo.lostminer.chunk;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ManageChunks;
import com.cysalia.marcelo.lostminer.game.ManageMobs;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.utils.AnimPlants;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WorldTest {
	/**
	 * One seed for every generator and manager here, so that two generations can be compared cell
	 * by cell.
	 */
	private static final long SEED = 4242L;
	/**
	 * GPJ is the number of block columns in a group and CPG the number of chunk columns in it, so
	 * column j lies in group j / GPJ.
	 */
	private static final int GPJ = ChunkValues.J_PER_GRUPOCHUNK, CPG = ChunkValues.CHUNKPERGRUPO;
	private ManageChunks cv;

	@Before
	public void setUp() {
		ClassContainer.context = RuntimeEnvironment.getApplication();
		// the generator reports its progress to the renderer
		ClassContainer.renderer = new MRenderer();
		// No manager stays registered from an earlier test; novoCv registers a new one when a test
		// needs it.
		ClassContainer.cv = null;
		SDManage.currentnomefase = "teste";
		SDManage.newGameResetValues();
		// Runs on every test before any group is loaded, so the groups a test reads are only the
		// ones it loads itself.
		AllChunks.set();
	}

	@After
	public void tearDown() {
		// Null for tests that never called novoCv.
		if (cv != null) cv.release();
	}

	/**
	 * A new generator on each call: two of them built from the same seed must give the same
	 * terrain, as the first test checks.
	 */
	private static TerrainGenerator gerador() {
		TerrainGenerator gn = new TerrainGenerator();
		gn.setSeed(SEED, false);
		return gn;
	}

	/** The chunk manager as the renderer's start makes it, with no tutorial hints. */
	private ManageChunks novoCv() {
		MRenderer r = new MRenderer();
		// The renderer gets an 800x480 frame buffer and is registered before the manager is built.
		r.fb = new FrameBuffer(800, 480);
		ClassContainer.renderer = r;
		ManageMobs mm = new ManageMobs();
		ClassContainer.setManageMobs(mm);
		cv = new ManageChunks(SEED, mm, new AnimPlants(), new World());
		ClassContainer.setManageChunks(cv);
		ManageChunks.showUpB = ManageChunks.showUpBForno = ManageChunks.showUpBBau = false;
		ManageChunks.showUpBCama = ManageChunks.showUpBCabide = ManageChunks.showUpBMoldura = false;
		// Called only after the manager and the mob manager are registered in ClassContainer.
		cv.set(SEED, false);
		return cv;
	}

	/** Rows r0..r0+2 open in front between walls at c0 and c1, on a floor at r0+3. */
	private static void bacia(int r0, int c0, int c1) {
		for (int j = c0; j <= c1; j++) {
			for (int i = r0; i <= r0 + 3; i++) {
				// Example: bacia(r0, c0, c0 + 8) puts walls in columns c0 and c0 + 8 and a floor
				// in row r0 + 3, leaving 7 open cells in each of rows r0 to r0 + 2.
				boolean parede = i == r0 + 3 || j == c0 || j == c1;
				// addWater is called with 0 on every cell before its front block is set.
				AllChunks.addWater(null, i, j, 0, true, false);
				AllChunks.setBlock(parede ? 7 : 0, i, j, 1, false);
			}
		}
	}

	@Test
	public void mesmaSementeMesmoMundoEPartidaNoChao() {
		TerrainGenerator a = gerador();
		MatrixChunk[][] ca = a.createTerrain(5, false, null), cb = gerador().createTerrain(5, false, null);
		// the ground down to the sea (the back layer's tunnel pieces are random)
		for (int l = 0; l < ChunkValues.NIVELMAR / 4; l++)
			for (int c = 0; c < CPG; c++)
				for (int x = 0; x < 4; x++)
					for (int y = 0; y < 4; y++)
						assertEquals(ca[l][c].chunk[x][y][1], cb[l][c].chunk[x][y][1]);

		// the column a new game starts on, as the renderer picks it
		Random r = new Random(SEED);
		// Replays the renderer's draws from a Random built on the same seed; pos0 falls in [0,
		// NCHUNKS - 1), and biomes 3 and 9 are drawn again.
		int pos0 = (int) (r.nextFloat() * (ChunkValues.NCHUNKS - 1));
		while (a.biomes2[pos0] == 3 || a.biomes2[pos0] == 9) pos0 = (int) (r.nextFloat() * (ChunkValues.NCHUNKS - 1));
		// The biome's first column plus a random offset below (size - 1) * 4; with biomes_ini2 =
		// 10 and tamanhos2 = 3 this gives j from 40 to 47.
		int j = a.biomes_ini2[pos0] * 4 + (int) (r.nextFloat() * ((a.tamanhos2[pos0] - 1) * 4));
		// Only the group that holds column j is loaded before it is scanned.
		SDManage.loadGrupoChunk(j / GPJ, a);
		int i = 0;
		while (AllChunks.getBlockTipo(i, j, 1) == 0) i++;
		// Row 0 is open and the first solid block lies no lower than one row under sea level.
		assertTrue(i > 0 && i <= ChunkValues.NIVELMAR + 1);
		assertEquals(0, AllChunks.getBlockTipo(i - 1, j, 1));
	}

	@Test
	public void gruposCarregamESoltamComOJogador() throws Exception {
		novoCv();
		// Column 10 * GPJ + 5 (ten world units a column) lies in group 10; groups 9 to 12 are
		// loaded, and group 13 is not.
		cv.pre_restartGrupoChunks(new SimpleVector((10 * GPJ + 5) * 10f, 100f, -10f));
		cv.pos_restartGrupoChunks();
		assertTrue(cv.checkAllReady());
		int[] g = new int[4];
		cv.getGrupoChunks(g);
		assertArrayEquals(new int[]{9, 10, 11, 12}, g);
		assertNotNull(AllChunks.getMatrixChunk(0, 9 * CPG));
		assertNull(AllChunks.getMatrixChunk(0, 13 * CPG));

		// Moving to column 12 * GPJ + 2 shifts the window so that group 13 loads and group 9 is
		// freed.
		cv.calcIJ(new SimpleVector((12 * GPJ + 2) * 10f, 100f, -10f), new int[2], false);
		// The loads and the save run on the manager's executor, so it is shut down and awaited
		// before anything is checked.
		cv.executor.shutdown();
		assertTrue(cv.executor.awaitTermination(60, TimeUnit.SECONDS));
		assertNotNull(AllChunks.getMatrixChunk(0, 13 * CPG));
		assertNull(AllChunks.getMatrixChunk(0, 9 * CPG));
		// Freeing group 9 wrote its file.
		assertTrue(new File(SDManage.getFileDir("9.dat")).exists());
	}

	@Test
	public void mundoSalvoVoltaIgualEArquivoCurtoEhRefeito() throws Exception {
		TerrainGenerator gn = gerador();
		// Ten rows under sea level, column 9 of group 7.
		int g = 7, i = ChunkValues.NIVELMAR + 10, j = g * GPJ + 9;
		SDManage.loadGrupoChunk(g, gn);
		int original = AllChunks.getBlockTipo(i, j, 1);
		AllChunks.setBlock(35, i, j, 1, false);
		// The item goes into the cell above, at its position (i - 1) % 4, j % 4 inside its chunk.
		MatrixChunkFuncs.addObjSimple(AllChunks.getMatrixChunkG(i - 1, j), (i - 1) % 4, j % 4, 27);

		// Passing true also frees the group, as the next assert shows.
		SDManage.saveGrupoChunk(g, true);
		assertNull(AllChunks.getMatrixChunk(0, g * CPG));
		SDManage.loadGrupoChunk(g, gn);
		assertEquals(35, AllChunks.getBlockTipo(i, j, 1));
		assertEquals(27, AllChunks.getItem(i - 1, j));

		// The group file is cut down to 100 bytes, too short to load back.
		try (FileOutputStream out = new FileOutputStream(SDManage.getFileDir(g + ".dat"))) {
			out.write(new byte[100]);
		}
		// Freed first so that loadGrupoChunk reads the cut file; the group is made again from the
		// seed, with the original block and without the item.
		SDManage.freeGrupoChunk(g);
		SDManage.loadGrupoChunk(g, gn);
		assertEquals(original, AllChunks.getBlockTipo(i, j, 1));
		assertNotEquals(27, AllChunks.getItem(i - 1, j));
	}

	@Test
	public void aguaELavaEscorrem() {
		novoCv();
		// Two basins 20 rows under sea level, at columns c0 to c0 + 8 and c0 + 10 to c0 + 18, with
		// column c0 + 9 between them.
		int g = 3, r0 = ChunkValues.NIVELMAR + 20, c0 = g * GPJ + 4;
		SDManage.loadGrupoChunk(g, cv.gn);
		bacia(r0, c0, c0 + 8);
		bacia(r0, c0 + 10, c0 + 18);
		// Both sources start on the bottom open row, one cell inside the left wall: water in the
		// left basin, lava in the right.
		cv.addAguaEspecial(r0 + 2, c0 + 1, -1000);
		cv.addAguaEspecial(r0 + 2, c0 + 11, -1001);
		// After 40 cycles each fluid has crossed six cells, to the cell beside its right wall.
		for (int k = 0; k < 40; k++) BuildWater.nextCycle();
		assertTrue(OtherTipos.isAgua(AllChunks.getWater(r0 + 2, c0 + 7)));
		assertTrue(OtherTipos.isLava(AllChunks.getWater(r0 + 2, c0 + 17)));
		// where they meet the renderer makes the block (MobsAndEffectsTest)
	}

	@Test
	public void luzDaTochaEDoCeu() {
		int g = 4, i = ChunkValues.NIVELMAR + 60, j = g * GPJ + 20;
		SDManage.loadGrupoChunk(g, gerador());
		// The top row gets the full sky light of 20.
		assertEquals(20, MatrixChunkFuncs.getLumi(AllChunks.getMatrixChunkG(0, j), 0, j));

		// A 5x5 square around (i, j): a back block in layer 0 and an open front in layer 1, so no
		// sky light reaches the middle.
		for (int a = i - 2; a <= i + 2; a++)
			for (int b = j - 2; b <= j + 2; b++) {
				AllChunks.setBlock(7, a, b, 0, false);
				AllChunks.setBlock(0, a, b, 1, false);
			}
		assertEquals(0, MatrixChunkFuncs.getLumi(AllChunks.getMatrixChunkG(i, j), i, j));
		assertTrue(AllChunks.addObj(null, i, j, OtherTipos.TOCHA, false, false));
		assertEquals(20, MatrixChunkFuncs.getLumi(AllChunks.getMatrixChunkG(i, j), i, j));
		// Two cells from the torch the light has fallen from 20 to 17.
		assertEquals(17, MatrixChunkFuncs.getLumi(AllChunks.getMatrixChunkG(i, j + 2), i, j + 2));
		AllChunks.liberaItem(null, i, j, false, false, null, false);
		assertEquals(0, MatrixChunkFuncs.getLumi(AllChunks.getMatrixChunkG(i, j + 1), i, j + 1));
	}

	@Test
	public void horasDoDiaEDormirAteDeManha() {
		DayCycle.reset();
		// The cycle runs 480 units over 86400 seconds, so 22:00 is 79200 * 480 / 86400 = 440.
		DayCycle.setTimeByCommand((int) ((22 * 60 * 60) * 480f / 86400f));
		assertEquals("22:00", DayCycle.getHora());
		assertTrue(DayCycle.deNoite());
		// the bed sleeps until the day starts, past the end of the cycle
		DayCycle.dorme(DayCycle.cycle_time - DayCycle.segundo_atual + DayCycle.iniciodia);
		assertEquals(DayCycle.HoraToTotal(5, 0), DayCycle.segundo_atual, 0.01f);

		DayCycle.setDebugTime(12, 0, 20);
		assertFalse(DayCycle.deNoite());
		// With this setting it is full moon, yet a werewolf may spawn only at 23:00, not at noon.
		assertTrue(DayCycle.ehLuaCheia());
		assertFalse(DayCycle.CanSpawnWereWolf());
		DayCycle.setDebugTime(23, 0, 20);
		assertTrue(DayCycle.CanSpawnWereWolf());
	}
}
