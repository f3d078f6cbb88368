/*
 * Tests items and placed objects through the game loop that JogoTeste builds. Each test fills the
 * first hotbar box with setItem, taps cells with tocaCelula or holds a point with segura, and lets
 * frames pass with quadros. The results are read back through AllChunks and the renderer's fields,
 * with private fields read through le. The player stands at (CHAO - 1, J0) on the floor JogoTeste
 * lays, with open air around it.
 */
package com.cysalia.marcelo.lostminer.game;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.itens.Forno;
import com.cysalia.marcelo.lostminer.itens.FornoManager;
import com.cysalia.marcelo.lostminer.itens.Inventory;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.utils.DayCycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Items in the world, driven by touches and frames. */
@RunWith(RobolectricTestRunner.class)
public class ItemsInWorldTest extends JogoTeste {
	@Test
	public void aTouchWithAnItemInHandPlacesItOnAnEmptyCell() throws Exception {
		// Three of the item in box 0; placing one leaves 2.
		r.gui1.setItem(1, false, 79, false, 3, -1, null);
		tocaCelula(CHAO - 1, J0 + 1);
		assertNotEquals(0, AllChunks.getItem(CHAO - 1, J0 + 1));
		assertEquals(2, r.gui1.quant_box[0]);
		// a chest too, and then a tap on it opens it instead of placing another
		r.gui1.setItem(1, false, 12, false, 2, -1, null);
		tocaCelula(CHAO - 1, J0 - 1);
		assertEquals(12, AllChunks.getItem(CHAO - 1, J0 - 1));
		assertEquals(1, r.gui1.quant_box[0]);
		// The chest is already there, so the same tap opens the inventory and the count stays at
		// 1.
		tocaCelula(CHAO - 1, J0 - 1);
		assertTrue(r.exibindo_invent);
		assertEquals(1, r.gui1.quant_box[0]);
	}

	@Test
	public void aFurnaceSmeltsAndAFireBurnsAndSpreadsAsFramesPass() throws Exception {
		r.gui1.setItem(1, false, 13, false, 1, -1, null);
		tocaCelula(CHAO - 1, J0 + 1);
		Forno f = FornoManager.getForno(CHAO - 1, J0 + 1);
		assertNotNull(f);
		// Two of item 22 go into the input and one of item 24 into the fuel.
		f.setItem(Forno.ENTRADA, 22, true, 2);
		f.setItem(Forno.COMBUSTIVEL, 24, false, 1);
		// wooden planks on the floor; an explosion's fire starts on the first
		for (int j = J0 + 3; j <= J0 + 4; j++) AllChunks.setBlock(5, CHAO - 1, j, 1, false);
		r.putFireSimples(CHAO - 1, J0 + 3);
		// 165 frames of 1/15 s are 11 s of game time.
		quadros(165);
		// One item 7 has come out, and the furnace cell now holds the lit furnace.
		assertEquals(7, f.pagina[Forno.SAIDA]);
		assertEquals(1, f.quantidade[Forno.SAIDA]);
		assertEquals(OtherTipos.getFornoAceso(0), AllChunks.getItem(CHAO - 1, J0 + 1));
		assertEquals(0, AllChunks.getBlockTipo(CHAO - 1, J0 + 3, 1));
		// Both planks are gone, so the fire spread from the first to the second.
		assertEquals(0, AllChunks.getBlockTipo(CHAO - 1, J0 + 4, 1));
	}

	@Test
	public void anItemThrownFromTheInventoryCanBeTakenBackAfterAMoment() throws Exception {
		// The inventory panel is wired to the renderer's private inventory and craft table.
		r.gui2.setVars((Inventory) le("inventory"), r.craft);
		r.gui1.setItem(1, false, 460, false, 2, -1, null);
		// tam is the size of a hotbar box; b and t are screen sizes scaled by getCorrecterTam,
		// from which the press point is worked out.
		int tam = UsualGui.mdestTH, b = GameConfigs.getCorrecterTam(2), t = GameConfigs.getCorrecterTam(22);
		// Holding the centre of the first hotbar box opens the inventory.
		segura(UsualGui.Xq + tam / 2f, UsualGui.YIni + tam / 2f, 1);
		assertTrue(r.exibindo_invent);
		// the first box lifted and let go outside the panel
		dedo(true, W - b - GameConfigs.getCorrecterTam(24) + t / 2f, b + tam + b + t / 2f);
		quadros(1);
		// Let go at (5, H - 5), near the bottom left corner of the screen.
		dedo(false, 5, H - 5);
		quadros(1);
		// The same box closes the inventory again.
		segura(UsualGui.Xq + tam / 2f, UsualGui.YIni + tam / 2f, 1);
		assertFalse(r.exibindo_invent);
		assertEquals(0, r.gui1.item_box[0]);
		// One dropped item is on screen and box 0 is empty.
		assertEquals(1, r.visible_dps.size);
		// 45 frames, 3 s, pass before the drop can be taken back into box 0.
		quadros(45);
		assertEquals(0, r.visible_dps.size);
		assertEquals(460, r.gui1.item_box[0]);
	}

	@Test
	public void aTapOnAnAnvilOrTheShopsObjectOpensIt() throws Exception {
		AllChunks.addObj(null, CHAO - 1, J0 + 1, OtherTipos.ENVIL, false, false);
		AllChunks.addObj(null, CHAO - 1, J0 - 1, 551, false, false);
		tocaCelula(CHAO - 1, J0 + 1);
		assertTrue(r.exibindo_invent);
		// The anvil panel is told apart by a private flag, read through le.
		assertTrue((Boolean) le("exibindo_envil"));
		// the inventory button closes it
		int tam = UsualGui.mdestTH;
		segura(UsualGui.Xq + tam / 2f, UsualGui.YIni + tam / 2f, 1);
		assertFalse(r.exibindo_invent);
		tocaCelula(CHAO - 1, J0 - 1);
		assertTrue(r.exibindo_invent);
		assertTrue((Boolean) le("exibindo_shop"));
	}

	@Test
	public void aTouchWithTheRodOnWaterCastsAndATouchWhileAFishBitesLandsIt() throws Exception {
		// a bucket of water poured by touch beside the player
		r.gui1.setItem(1, false, 326, false, 1, -1, null);
		tocaCelula(CHAO - 1, J0 + 2);
		// The bucket poured water into the cell two columns right.
		assertTrue(OtherTipos.isAgua(r.cv.getFluid(CHAO - 1, J0 + 2)));
		// A rod with durability 16; landing the fish leaves it at 15.
		r.gui1.setItem(1, false, OtherTipos.FISHINGROD, false, 1, 16, null);
		tocaCelula(CHAO - 1, J0 + 2);
		assertTrue(r.fisgandopeixe);
		String puxe = Textos.getString(R.string.ig_puxe);
		// Waits up to 150 frames, 10 s, for the bite message.
		for (int k = 0; k < 150 && mostrado(puxe) == null; k++) quadros(1);
		assertNotNull(mostrado(puxe));
		tocaCelula(CHAO - 1, J0 + 2);
		assertFalse(r.fisgandopeixe);
		assertEquals(15, r.gui1.durab_box[0]);
		// The fish lands in box 1.
		assertNotEquals(0, r.gui1.item_box[1]);
	}

	@Test
	public void button1WithATimeCardUsesItOnce() throws Exception {
		DayCycle.setHora(23, 0);
		r.gui1.setItem(1, false, 888, false, 2, -1, null);
		// Indexes 3 and 4 of controles are the centre of button 1, held for 10 frames.
		segura(controles()[3], controles()[4], 10);
		quadros(2);
		assertFalse(DayCycle.deNoite());
		// The card took the clock to day, before 7:00, and used one card.
		assertTrue(DayCycle.segundo_atual < DayCycle.HoraToTotal(7, 0));
		assertEquals(1, r.gui1.quant_box[0]);
		// by day the night card waits
		segura(controles()[3], controles()[4], 10);
		assertEquals(1, r.gui1.quant_box[0]);
	}
}
