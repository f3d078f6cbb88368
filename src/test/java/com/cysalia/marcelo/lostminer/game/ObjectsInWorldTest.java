package com.cysalia.marcelo.lostminer.game;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.itens.Inventory;
import com.cysalia.marcelo.lostminer.mobs.PoolMobs;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Items placed in the world and what they do, driven by touches and frames. */
@RunWith(RobolectricTestRunner.class)
public class ObjectsInWorldTest extends JogoTeste {
	@Test
	public void aSignPlacedKeepsTheTextWrittenOnIt() throws Exception {
		r.gui1.setItem(1, false, 294, false, 1, -1, null);
		tocaCelula(CHAO - 1, J0 + 1);
		assertEquals(294, AllChunks.getItem(CHAO - 1, J0 + 1));
		for (String k : new String[]{"O", "l", "a", "OK"}) toca(k);
		tocaCelula(CHAO - 1, J0 + 1);
		assertNotNull(mostrado("Ola"));
	}

	@Test
	public void placedTeleportsTurnOnAfterTheirWaitAndTakeThePlayer() throws Exception {
		r.gui1.setItem(1, false, 293, false, 2, -1, null);
		for (int j : new int[]{J0 + 1, J0 - 1}) {
			tocaCelula(CHAO - 1, j);
			toca(Textos.getString(R.string.og_ok));
		}
		quadros((int) GameConfigs.TEMPO_PARA_ATIVAR_TELEPORTES * 15 + 20);
		tocaCelula(CHAO - 1, J0 + 1);
		toca(Textos.getString(R.string.og_ir));
		quadros(60);
		assertEquals((J0 - 1) * 10f, r.player.posJPCT.x, 1f);
	}

	@Test
	public void itemsOnTheGroundAreSavedAndLoaded() throws Exception {
		r.joga_item_no_chao(7, true, 3, -1, null, CHAO - 1, J0 + 8, true, false);
		// the blessed heart is offered, and had with a tap on its message
		r.getExtraHeartBlessed();
		segura(400, 240, 1);
		quadros(1);
		assertEquals(22, r.energia.BARRA_CORACAO);
		// the frame saves the game each minute
		quadros(61 * 15);
		for (int k = 0; k < 500 && r.saving; k++) Thread.sleep(20);
		assertFalse(r.saving);
		// a new game loads it, as initGame does behind its checks
		solta();
		cria();
		SDManage.loadWorldDats();
		java.lang.reflect.Method fim = MRenderer.class.getDeclaredMethod("loadDroppedItens");
		fim.setAccessible(true);
		fim.invoke(r);
		// the player walks there and picks them up
		float[] c = controles();
		segura(c[0] + c[2] - 2, c[1], 60);
		quadros(10);
		assertEquals(7, r.gui1.item_box[0]);
		assertEquals(3, r.gui1.quant_box[0]);
		// the player comes back with the heart had, which is not offered again
		SDManage.loadBasicDados(r.energia, new SimpleVector(), r.gui1, new int[1], new Inventory(), r.craft);
		assertEquals(22, r.energia.BARRA_CORACAO);
		assertFalse(r.energia.canExtraHeart(1));
	}

	@Test
	public void theHintsOverChestFurnaceHangerAndFrameStopOnceUsed() throws Exception {
		ManageChunks.showUpBBau = ManageChunks.showUpBForno = ManageChunks.showUpBCabide = ManageChunks.showUpBMoldura = true;
		// a wall behind the player, for the frame
		AllChunks.setBlock(7, CHAO - 1, J0, 0, true);
		int[] tipos = {12, 13, 300, 441};
		Object3D[] dicas = {r.player.tutbau1, r.player.tutforno1, r.player.tutcabide1, r.player.tutmoldura1};
		for (int k = 0; k < tipos.length; k++) {
			// the player stands on it once it is there: the "+" shows; a click uses it and it goes
			r.gui1.setItem(1, false, tipos[k], false, 1, -1, null);
			tocaCelula(CHAO - 1, J0);
			assertTrue("dica " + k, dicas[k].getVisibility());
			if (tipos[k] == 441) r.gui1.setItem(1, true, 7, false, 1, -1, null);
			segura(controles()[3], controles()[4], 1);
			quadros(2);
			assertFalse(dicas[k].getVisibility());
			if (r.exibindo_invent) r.run(new ClassePonte.MyRunnable(1));
			quadros(1);
			r.cv.deleteObj(CHAO - 1, J0);
		}
		// back on a chest, nothing shows again
		r.gui1.setItem(1, false, 12, false, 1, -1, null);
		tocaCelula(CHAO - 1, J0);
		quadros(2);
		assertFalse(r.player.tutbau1.getVisibility());
	}

	@Test
	public void theStatuesPiecesPlacedSummonTheFirstBoss() throws Exception {
		PoolMobs.free();
		ManageMobs mm = (ManageMobs) le("mm");
		r.gui1.setItem(1, false, 54, false, 1, -1, null);
		tocaCelula(CHAO - 1, J0 + 2);
		assertEquals(54, AllChunks.getItem(CHAO - 1, J0 + 2));
		r.gui1.setItem(1, false, 53, false, 1, -1, null);
		tocaCelula(CHAO - 2, J0 + 2);
		assertEquals(518, AllChunks.getItem(CHAO - 1, J0 + 2));
		assertEquals(517, AllChunks.getItem(CHAO - 2, J0 + 2));
		quadros(5);
		assertEquals(1, mm.getQuantMobVis(46));
	}
}
