/*
 * Tests mobs, fluids, particles and death through the game loop that JogoTeste builds. Some tests
 * change static spawn chances and hardcore flags, so repoe puts them back after every test, before
 * the next one runs. Mobs are added on screen through the mob manager read from the renderer's
 * field mm, and the player walks right by holding the stick near its right edge. Cells and mobs
 * are reached on screen through tela, and private renderer state through le.
 */
package com.cysalia.marcelo.lostminer.game;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.chunk.*;
import com.cysalia.marcelo.lostminer.globalvalues.*;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.adsaux.AdControlEspecial;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.mobs.PoolMobs;
import com.cysalia.marcelo.lostminer.mobs.Spawner;
import com.cysalia.marcelo.lostminer.mobs.SpawnerMobsVolatil;
import com.cysalia.marcelo.lostminer.objs.ParticlesNew;
import com.cysalia.marcelo.lostminer.utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Mobs and the world's effects, driven by touches and frames. */
@RunWith(RobolectricTestRunner.class)
public class MobsAndEffectsTest extends JogoTeste {
	@After
	public void repoe() {
		// Static values carry over between tests, so the defaults are restored even when a test
		// fails.
		Spawner.CHANCE = 0.25f;
		SpawnerMobsVolatil.CHANCE = 0.2f;
		MRenderer.HARDCORE = MRenderer.FANTASMA_HARDCORE = false;
	}

	/**
	 * True if any hotbar box holds the id; which box depends on the order of pickup.
	 */
	private boolean temItem(int id) {
		for (int k = 0; k < r.gui1.item_box.length; k++) if (r.gui1.item_box[k] == id) return true;
		return false;
	}

	/** A sheep comes into view two blocks to the player's right. */
	private Mob ovelha() throws Exception {
		PoolMobs.free();
		// Type 1 with the full hearts of its kind, timed at the current tick.
		return ((ManageMobs) le("mm")).addMobVisivel(ManageMobs.MOB_SPAWN, 1, CHAO - 1, J0 + 2,
				MobsValues.getMaxCoracoes(1), DayCycle.tiques, DayCycle.tiques, 0, 0, 0, 0, 0, null);
	}

	@Test
	public void aTapWithASwordKillsASheepWhichDropsWoolAndMeat() throws Exception {
		Mob ovelha = ovelha();
		r.gui1.setItem(1, false, 123, false, 1, -1, null);
		quadros(5);
		// The position is taken after 5 frames, once the sheep has been drawn.
		float[] t = tela(ovelha);
		// With the sword in hand the tap kills the sheep rather than picking it up.
		segura(t[0], t[1], 1);
		assertNull(r.mob_carregando);
		assertTrue(ovelha.freethis);
		// the player walks over the drops and picks them up
		float[] c = controles();
		// Two pixels inside the stick's right edge, held for 12 frames, walks the player right
		// over the drops.
		segura(c[0] + c[2] - 2, c[1], 12);
		quadros(20);
		assertTrue(temItem(94));
		assertTrue(temItem(OtherTipos.CARNECRU_OVELHA));
	}

	@Test
	public void aSheepPickedUpByATapIsPutDownByAnotherAndWalksOnItsOwn() throws Exception {
		Mob ovelha = ovelha();
		quadros(5);
		float[] t = tela(ovelha);
		// With nothing in hand the same tap picks the sheep up.
		segura(t[0], t[1], 1);
		assertSame(ovelha, r.mob_carregando);
		assertTrue(r.player.carregando_animal);
		quadros(10);
		// A tap on an open cell two rows above the floor and three columns left puts the sheep
		// down.
		tocaCelula(CHAO - 3, J0 - 3);
		assertNull(r.mob_carregando);
		assertFalse(r.player.carregando_animal || ovelha.carregado);
		quadros(20);
		// After 20 frames it has fallen to the floor row.
		assertEquals(CHAO - 1, ovelha.i);
		float x = ovelha.posJPCT.x;
		// Waits up to 300 frames, 20 s, for it to move.
		for (int k = 0; k < 300 && ovelha.posJPCT.x == x; k++) quadros(1);
		assertNotEquals(x, ovelha.posJPCT.x, 0.01f);
		assertEquals(CHAO - 1, ovelha.i);
	}

	@Test
	public void atNightHostileMobsComeWithTheChunksComingIntoView() throws Exception {
		ManageMobs mm = (ManageMobs) le("mm");
		DayCycle.setHora(22, 0);
		// Every spawner roll succeeds and the volatile spawner never spawns.
		Spawner.CHANCE = 1;
		SpawnerMobsVolatil.CHANCE = 0;
		float[] c = controles();
		// 40 frames of walking bring new chunk columns into view.
		segura(c[0] + c[2] - 2, c[1], 40);
		int hostis = 0;
		for (int k = 0; k < mm.mobs_visiveis.size(); k++) {
			Mob m = mm.mobs_visiveis.get(k);
			// Counts only aggressive mobs in volatile mode above sea level (rows grow downward).
			if (m.thismob.agressivo && m.modo == ManageMobs.MOB_VOLATIL && m.i < ChunkValues.NIVELMAR) hostis++;
		}
		assertTrue(hostis > 0);
	}

	@Test
	public void waterReachingLavaMakesTheRenderersBlockWithSmoke() throws Exception {
		// in the floor right of the player: a pool of water, then lava with no wall behind it
		AllChunks.setBlock(0, CHAO, J0 + 1, 1, true);
		AllChunks.addWater(r.objetos, CHAO, J0 + 1, 302, true, true);
		AllChunks.setBlock(0, CHAO, J0 + 2, 1, true);
		AllChunks.setBlock(0, CHAO, J0 + 2, 0, true);
		// The lava cell has both its front and back blocks cleared, so water that reaches it meets
		// no wall.
		AllChunks.addWater(r.objetos, CHAO, J0 + 2, 328, true, true);
		quadros(2);
		// digging the block under the player lets the pool flow
		float[] t = tela(CHAO, J0);
		dedo(true, t[0], t[1]);
		// Stops as soon as a block shows in the lava cell's back layer, or after 150 frames.
		for (int k = 0; k < 150 && AllChunks.getBlockTipo(CHAO, J0 + 2, 0) == 0; k++) {
			quadros(1);
			Thread.sleep(10);
		}
		dedo(false, t[0], t[1]);
		// Block 36 takes the place of the lava, the fluid is cleared, and the fire pool holds
		// smoke.
		assertEquals(36, AllChunks.getBlockTipo(CHAO, J0 + 2, 0));
		assertEquals(0, AllChunks.getWater(CHAO, J0 + 2));
		assertTrue(r.fires.temalgum);
	}

	@Test
	public void torchesAndLavaStartTheirParticlesAsTheirChunkComesIntoView() throws Exception {
		(r.particlesNew = ParticlesNew.getInstance()).init(r.world);
		// in the first chunk column beyond the view: a torch on a wall and lava beside it
		int i = CHAO - 1, j = (J0 / 4 + r.cv.maxVis + 1) * 4;
		AllChunks.setBlock(0, i, j, 1, false);
		AllChunks.setBlock(1, i, j, 0, false);
		AllChunks.setBlock(0, i, j + 1, 1, false);
		assertTrue(AllChunks.addObj(null, i, j, OtherTipos.TOCHA, false, false));
		AllChunks.addWater(r.objetos, i, j + 1, 328, true, true);
		// No emitter runs before the column comes into view.
		assertEquals(0, emissores(i, j) + emissores(i, j + 1));
		float[] c = controles();
		segura(c[0] + c[2] - 2, c[1], 40);
		// Exactly one emitter each, so coming into view does not start one twice.
		assertEquals(1, emissores(i, j));
		assertEquals(1, emissores(i, j + 1));
	}

	/** How many particle emitters run at cell (i, j). */
	private int emissores(int i, int j) throws Exception {
		MyLinkedList<?> l = r.particlesNew.emmitter;
		int n = 0;
		// Resets the list's cursor so the walk starts from the head.
		l.reset();
		for (Object e = l.getNext(); e != null; e = l.getNext()) {
			// row and col are read by reflection on each emitter.
			Field fi = e.getClass().getDeclaredField("row"), fj = e.getClass().getDeclaredField("col");
			fi.setAccessible(true);
			fj.setAccessible(true);
			if (fi.getInt(e) == i && fj.getInt(e) == j) n++;
		}
		return n;
	}

	@Test
	public void aHardcoreGhostLeavesThroughItsMenu() throws Exception {
		MRenderer.HARDCORE = true;
		// Dropped 40 rows above the floor; 70 frames of falling kill the player.
		r.playerToPos(CHAO - 40, J0 + 5);
		quadros(70);
		assertTrue(r.morreu);
		// the death menu's first button goes on as a ghost
		segura(W / 2f, H / 2f, 1);
		quadros(20);
		assertTrue(MRenderer.FANTASMA_HARDCORE);
		int tam = UsualGui.mdestTH, borda = GameConfigs.getCorrecterTam(2);
		// Top centre, one border and half a box down from the top.
		segura(W / 2f, borda + tam / 2f, 1);
		assertTrue((Boolean) le("exittomenu"));
	}

	@Test
	public void aDeathCountsForTheAfterDeathAd() throws Exception {
		// The private static count of deaths, read before and after the fall.
		Field mortes = AdControlEspecial.class.getDeclaredField("deaths");
		mortes.setAccessible(true);
		int antes = mortes.getInt(null);
		r.playerToPos(CHAO - 40, J0 + 5);
		quadros(70);
		assertTrue(r.morreu);
		assertEquals(antes + 1, mortes.getInt(null));
	}
}
