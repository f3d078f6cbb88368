/*
 * Exercises the running renderer from end to end. Each test sets up state on the shared renderer r
 * and then feeds it touches at screen points and advances frames through the helpers inherited
 * from JogoTeste. It then checks the player, the world's blocks, the hand boxes, energy and menu
 * flags. World cells are given as (row, column), where CHAO is the row dug under the player and J0
 * is the player's column. The player's figure is in JPCT units, ten per block, which is why
 * expected positions are multiplied by 10. Smaller y is higher, so a jump lowers y and CHAO - 16
 * is above the ground.
 */
package com.cysalia.marcelo.lostminer.game;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.chunk.*;
import com.cysalia.marcelo.lostminer.globalvalues.*;
import com.cysalia.marcelo.lostminer.itens.*;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.mobs.PoolMobs;
import com.cysalia.marcelo.lostminer.mobs.actions.ActionCreator;
import com.cysalia.marcelo.lostminer.mobs.actions.TraderInvent;
import com.cysalia.marcelo.lostminer.objs.*;
import com.cysalia.marcelo.lostminer.utils.*;
import com.threed.jpct.Interact2D;
import com.threed.jpct.SimpleVector;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The renderer's jobs, driven by touches and frames. */
@RunWith(RobolectricTestRunner.class)
public class RendererTest extends JogoTeste {
	@Test
	public void stickAndJumpMoveThePlayerWhoFallsAndIsHurtLanding() throws Exception {
		ObjetoPlayer p = r.player;
		// the player's figure is in the world that is drawn
		assertTrue(r.world.getObjects().contains(p.obj));
		// Control points come from controles(). (c[0] + c[2] - 2, c[1]) is near the right edge of
		// the stick and pushes right, c[5] and c[6] are the jump button, and c[3] and c[4] are the
		// use control.
		float[] c = controles();
		float x0 = p.posJPCT.x, y0 = p.posJPCT.y;
		segura(c[0] + c[2] - 2, c[1], 10);
		// Ten frames of pushing right must carry the player more than one block, which is 10
		// units.
		assertTrue(p.posJPCT.x > x0 + 10);
		segura(c[5], c[6], 3);
		assertTrue(p.posJPCT.y < y0 - 5);
		quadros(30);
		assertTrue(p.no_chao);
		// After landing, the player is back at the starting height within one unit, and a jump's
		// short fall costs no heart out of 20.
		assertEquals(y0, p.posJPCT.y, 1f);
		assertEquals(20, r.energia.coracao_atual);
		// a fall of 15 blocks lands at a speed RigidBody turns into lost hearts
		r.playerToPos(CHAO - 16, J0);
		quadros(40);
		assertTrue(p.no_chao);
		assertEquals(y0, p.posJPCT.y, 1f);
		// The fall hurts but does not kill, so hearts end strictly between 0 and 20.
		assertTrue(r.energia.coracao_atual < 20 && r.energia.coracao_atual > 0);
	}

	@Test
	public void aTouchDigsTheBlockAndOneWithABlockInHandPlacesIt() throws Exception {
		float[] t = tela(CHAO, J0);
		dedo(true, t[0], t[1]);
		quadros(3);
		// qual_rachadura_atual is the crack stage of the block being dug. It must have started
		// within three frames while the block on layer 1 is still there.
		int fenda = r.cv.qual_rachadura_atual;
		assertTrue(fenda > 0);
		assertNotEquals(0, AllChunks.getBlockTipo(CHAO, J0, 1));
		// Digging needs real time as well as frames. The loop advances one frame and sleeps 10 ms
		// until the cell is empty, giving up after 100 rounds, and the asserts below then catch a
		// block that never broke.
		for (int k = 0; k < 100 && AllChunks.getBlockTipo(CHAO, J0, 1) != 0; k++) {
			quadros(1);
			Thread.sleep(10);
		}
		dedo(false, t[0], t[1]);
		assertTrue(r.cv.qual_rachadura_atual > fenda);
		assertEquals(0, AllChunks.getBlockTipo(CHAO, J0, 1));
		// Twenty frames let the dug block's drop be picked up into hand box 0.
		quadros(20);
		assertNotEquals(0, r.gui1.item_box[0]);
		// a block in hand: a touch on an empty cell puts it there (its back wall first)
		r.gui1.setItem(1, true, 7, false, 5, -1, null);
		// last_pos still holds the row of the cell touched last, the one just dug.
		assertEquals(CHAO, r.last_pos[0]);
		t = tela(CHAO - 1, J0 + 1);
		segura(t[0], t[1], 1);
		quadros(1);
		// The block goes on layer 0, and the pile of five given to the hand drops to 4.
		assertEquals(7, AllChunks.getBlockTipo(CHAO - 1, J0 + 1, 0));
		assertEquals(4, r.gui1.quant_box[0]);
	}

	@Test
	public void theCameraFollowsThePlayerAndTheMapZoomsOut() throws Exception {
		// The camera is read from the renderer's private field cam.
		MCamera cam = (MCamera) le("cam");
		float[] c = controles();
		segura(c[0] + c[2] - 2, c[1], 15);
		quadros(15);
		// After walking, the camera must be more than a block past column J0 (10 units each) and
		// sit on the player within one unit on both axes.
		assertTrue(cam.getX() > J0 * 10f + 10f);
		assertEquals(r.player.posJPCT.x, cam.getX(), 1f);
		assertEquals(r.player.posJPCT.y, cam.getY(), 1f);
		// the inventory button, then the map in the menu beside it
		int tam = UsualGui.mdestTH, borda = GameConfigs.getCorrecterTam(2), y0 = H / 2 - 5 * (tam + borda) / 2;
		segura(UsualGui.Xq + tam / 2f, UsualGui.YIni + tam / 2f, 1);
		assertTrue(r.exibindo_invent);
		segura(borda + tam / 2f, y0 + 2 * (tam + borda) + tam / 2f, 1);
		assertTrue(MRenderer.estazoom);
		quadros(10);
		// Ten frames bring the camera to the far height used while the map is shown.
		assertEquals(r.ALTURA_CAM_FAR, cam.getAltura(), 0.01f);
		// The top-right button leaves the map, and the camera height returns at once to
		// ALTURA_CAM.
		segura(W - borda - tam / 2f, borda + tam / 2f, 1);
		assertFalse(MRenderer.estazoom);
		assertEquals(GameConfigs.ALTURA_CAM, cam.getAltura(), 0.01f);
	}

	@Test
	public void hungerAndHeartsFallAndFill() throws Exception {
		ManageEnergia e = r.energia;
		// Emptying the satiety reserve lets hunger fall, and 460 frames take one point off 20.
		e.sat_fomeatual = 0;
		quadros(460);
		assertEquals(19, e.fome_atual);
		// With hunger at 0 the player starves, losing one heart within 65 frames.
		e.setDebugFome(0);
		quadros(65);
		assertEquals(19, e.coracao_atual);
		// Two of item 460 go into the hand. Holding the use control for 20 frames eats one,
		// refilling hunger to 20 and leaving 1.
		r.gui1.setItem(1, false, 460, false, 2, -1, null);
		segura(controles()[3], controles()[4], 20);
		assertEquals(20, e.fome_atual);
		assertEquals(1, r.gui1.quant_box[0]);
		// Fed again, the player heals back to 20 hearts within 50 frames.
		quadros(50);
		assertEquals(20, e.coracao_atual);
	}

	@Test
	public void dyingShowsTheDeathMenuAndRespawning() throws Exception {
		// A drop of about 40 blocks kills, so after 70 frames the death menu is up.
		r.playerToPos(CHAO - 40, J0 + 5);
		quadros(70);
		assertTrue(r.morreu);
		assertTrue(r.menu_showing);
		// A tap at the screen centre respawns the player with full hearts at column J0, one row
		// above CHAO.
		segura(W / 2f, H / 2f, 1);
		quadros(20);
		assertFalse(r.morreu);
		assertEquals(20, r.energia.coracao_atual);
		assertEquals(J0 * 10f, r.player.posJPCT.x, 1f);
		assertEquals((CHAO - 1) * 10f, r.player.posJPCT.y, 1f);
	}

	@Test
	public void sleepingInABedSkipsTheNight() throws Exception {
		// Object 27, the bed, is put at the player's cell. At 22:00 using it starts sleep.
		AllChunks.addObj(null, CHAO - 1, J0, 27, false, false);
		DayCycle.setHora(22, 0);
		r.energia.setDebugCoracao(10);
		segura(controles()[3], controles()[4], 1);
		quadros(1);
		assertTrue(r.sleeping);
		// Fifty frames of sleep end at daytime, with hearts refilled from 10 to 20.
		quadros(50);
		assertFalse(r.sleeping);
		assertFalse(DayCycle.deNoite());
		assertEquals(20, r.energia.coracao_atual);
	}

	@Test
	public void pausingAndResumingKeepTheGame() throws Exception {
		r.gui1.setItem(2, true, 7, false, 9, -1, null);
		r.energia.setDebugCoracao(15);
		float x = r.player.posJPCT.x, y = r.player.posJPCT.y, hora = DayCycle.segundo_atual;
		// MyRunnable(0) pauses and MyRunnable(2) resumes. The 60 frames in between must not move
		// the player or the clock, nor change hearts or the pile in hand; the 0.5 tolerance on y
		// allows for settling.
		r.run(new ClassePonte.MyRunnable(0));
		assertTrue(r.pause);
		quadros(60);
		r.run(new ClassePonte.MyRunnable(2));
		quadros(1);
		assertFalse(r.pause);
		assertEquals(x, r.player.posJPCT.x, 0.01f);
		assertEquals(y, r.player.posJPCT.y, 0.5f);
		assertEquals(hora, DayCycle.segundo_atual, 0.05f);
		assertEquals(15, r.energia.coracao_atual);
		assertEquals(9, r.gui1.quant_box[1]);
		quadros(10);
		assertTrue(r.player.no_chao);
	}

	@Test
	public void aTapOnAHostileMobStrikesItAndATapOnATraderOpensItsTalk() throws Exception {
		ManageMobs mm = (ManageMobs) le("mm");
		// Pooled mobs are freed before the two test mobs are added.
		PoolMobs.free();
		// Mob type 10 spawns two columns right with full hearts. Type 5, two columns left, is
		// loaded as a trader with action idTrade and its own stock.
		Mob zumbi = mm.addMobVisivel(ManageMobs.MOB_SPAWN, 10, CHAO - 1, J0 + 2, MobsValues.getMaxCoracoes(10),
				DayCycle.tiques, DayCycle.tiques, 0, 0, 0, 0, 0, null);
		Mob vendedor = mm.addMobVisivel(ManageMobs.MOB_LOADED, 5, CHAO - 1, J0 - 2, 10, 0, 0, 0, 0,
				ActionCreator.idTrade, 77, 1, new TraderInvent(5, 77));
		quadros(5);
		int vida = zumbi.thismob.coracoes;
		float[] t = tela(zumbi);
		segura(t[0], t[1], 1);
		// An empty-handed hit takes getDanoMaterial(0, false) hearts and opens no talk.
		assertEquals(vida - OtherTipos.getDanoMaterial(0, false), zumbi.thismob.coracoes);
		assertFalse(r.exibindoFala);
		quadros(1);
		t = tela(vendedor);
		segura(t[0], t[1], 1);
		assertTrue(r.exibindoFala);
		assertSame(vendedor, r.talking);
	}

	@Test
	public void aTapWithAnEmptyBucketMilksAReadyCowOnly() throws Exception {
		ManageMobs mm = (ManageMobs) le("mm");
		PoolMobs.free();
		Mob[] vacas = new Mob[2];
		for (int k = 0; k < 2; k++) {
			// cow 2 was milked already; cow 22 is ready
			vacas[k] = mm.addMobVisivel(ManageMobs.MOB_SPAWN, k == 0 ? 2 : 22, CHAO - 1, J0 + 2, 8, DayCycle.tiques,
					DayCycle.tiques, 0, 0, 0, 0, 0, null);
			r.gui1.setItem(1, false, OtherTipos.BUCKET, false, 1, -1, null);
			float[] t = tela(vacas[k]);
			segura(t[0], t[1], 1);
			assertEquals(k == 1, r.milking);
			assertEquals(k == 1, vacas[k].freethis);
			vacas[k].freethis = true;
			quadros(2);
		}
		// Ending the milking game with success turns the bucket in hand box 0 into a milk bucket.
		com.cysalia.marcelo.lostminer.menus.Milking.finished(true);
		quadros(20);
		assertFalse(r.milking);
		assertEquals(OtherTipos.BUCKET_LEITE, r.gui1.item_box[0]);
	}
}
