/*
 * Tests the item systems one at a time without a running game: dropped items, inventory stacking,
 * crafting, the furnace, chest save and load, the anvil, the shop, armour, the stable, fire and a
 * broken chest. Most of these are static managers, so each test first clears or inits the one it
 * uses. Tests that need the renderer, chunk grid or mob manager set just those pieces on
 * ClassContainer or AllChunks by hand. limpa nulls those shared references after each test so the
 * next one starts without them.
 */
package com.cysalia.marcelo.lostminer.itens;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunkFuncs;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ManageEnergia;
import com.cysalia.marcelo.lostminer.game.ManageMobs;
import com.cysalia.marcelo.lostminer.game.ObjetoPlayer;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.globalvalues.Precos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ItensTest {

	@After
	public void limpa() {
		ClassContainer.renderer = null;
		ClassContainer.cv = null;
		ClassContainer.mm = null;
	}

	@Test
	public void droppedItemIsPickedIntoFreeSlotsStackingUntilFull() {
		DroppedItem d = new DroppedItem();
		// playerpodepegarlogo lets the item be picked up at once. A point 3 right and 2 down of it
		// is in reach, but one 30 away is not.
		d.playerpodepegarlogo = true;
		d.translate(100f, 50f);
		assertTrue(d.podeSerPego(103f, 48f));
		assertFalse(d.podeSerPego(130f, 48f));

		Inventory inv = new Inventory();
		// joga_inventario returns a success flag and the amount left over. Ten of block 7 go into
		// slot 0, then 60 more fill slot 0 to 64 and spill 6 into slot 1.
		assertArrayEquals(new int[] {1, 0}, inv.joga_inventario(10, 7, false, true, -1, null));
		assertArrayEquals(new int[] {1, 0}, inv.joga_inventario(60, 7, false, true, -1, null));
		assertEquals(64, inv.quantidade[0]);
		assertEquals(6, inv.quantidade[1]);
		// The remaining slots get single items of id 100 with durability 16, so no slot is left
		// for a different item such as 101.
		for (int k = 2; k < Inventory.SLOTS; k++) inv.joga_inventario(1, 100, false, false, 16, null);
		assertArrayEquals(new int[] {0, 1}, inv.temespaco_inventario(1, 101, false, false, null));
		// Only slot 1 takes block 7: 6 + 98 = 104, capped at 64, leaves 40 over and a 0 flag.
		assertArrayEquals(new int[] {0, 40}, inv.joga_inventario(98, 7, false, true, -1, null));
		assertEquals(64, inv.quantidade[1]);
	}

	@Test
	public void recipeConsumesInputsAndGivesOutput() {
		CraftTable c = new CraftTable();
		// Blocks 36 in slots 1, 2 and 4 and items 6 in slots 5 and 7 form the recipe for item 101.
		// The output stays empty until the last ingredient is set, then carries 101's full
		// durability.
		c.setItem(1, 36, true, 2, false, -1, null);
		c.setItem(2, 36, true, 1, false, -1, null);
		c.setItem(4, 36, true, 1, false, -1, null);
		c.setItem(5, 6, false, 3, false, -1, null);
		assertEquals(0, c.pagina[CraftTable.SAIDA]);
		c.setItem(7, 6, false, 1, false, -1, null);
		assertEquals(101, c.pagina[CraftTable.SAIDA]);
		assertEquals(OtherTipos.maxGastavel(101, false), c.durabilidade[CraftTable.SAIDA]);
		// usaReceita takes one from each ingredient pile: slot 1 goes from 2 to 1, slot 5 from 3
		// to 2, and single piles empty. The output clears, so a second call finds no recipe.
		assertTrue(c.usaReceita());
		assertEquals(1, c.quantidade[1]);
		assertEquals(0, c.pagina[2]);
		assertEquals(0, c.pagina[4]);
		assertEquals(2, c.quantidade[5]);
		assertEquals(0, c.pagina[7]);
		assertEquals(0, c.pagina[CraftTable.SAIDA]);
		assertFalse(c.usaReceita());
	}

	@Test
	public void furnaceSmeltsWithFuelAndStopsWithout() {
		Forno f = new Forno();
		// Two of block 22 with one fuel item 24, run for 10000, give one item 7, use up the fuel
		// and leave the furnace lit.
		f.setItem(Forno.ENTRADA, 22, true, 2);
		f.setItem(Forno.COMBUSTIVEL, 24, false, 1);
		FornoManager.processaValores(f, 10000f);
		assertTrue(f.aceso);
		assertEquals(7, f.pagina[Forno.SAIDA]);
		assertEquals(1, f.quantidade[Forno.SAIDA]);
		assertEquals(0, f.quantidade[Forno.COMBUSTIVEL]);

		// Item 6 does not light the furnace, so even after 20000 nothing is smelted and both
		// inputs stay.
		Forno semFogo = new Forno();
		semFogo.setItem(Forno.ENTRADA, 22, true, 2);
		semFogo.setItem(Forno.COMBUSTIVEL, 6, false, 1);
		FornoManager.processaValores(semFogo, 20000f);
		assertFalse(semFogo.aceso);
		assertEquals(0, semFogo.quantidade[Forno.SAIDA]);
		assertEquals(2, semFogo.quantidade[Forno.ENTRADA]);
	}

	@Test
	public void chestKeepsItsItemsAcrossSaveAndReload() throws Exception {
		BauManager.init();
		// Chest type 12 sits at cell (5, 6). Slot 3 holds item 100 at durability 12 and slot 4
		// holds item 17 with a book, so the saved bytes must carry both the durability and the
		// book's text.
		Bau b = BauManager.addBau(12, 5, 6);
		Book livro = new Book(3);
		livro.texto = "ola";
		BauManager.setItemDirect(b, 3, 100, false, 1, 12, null, 0, true);
		BauManager.setItemDirect(b, 4, 17, false, 1, -1, livro, 0, true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		BauManager.save(new DataOutputStream(bytes));
		// clear drops the chest from the lookup, so only the reload below can bring it back.
		BauManager.clear();
		assertNull(BauManager.getBau(5, 6));

		BauManager.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		Bau lido = BauManager.getBau(5, 6);
		assertEquals(100, lido.paginab[3]);
		assertEquals(12, BauManager.getBauDur(lido, 0)[3]);
		assertEquals(1, BauManager.getBauQuantidade(lido, 0)[4]);
		assertEquals("ola", lido.books[4].texto);
	}

	@Test
	public void anvilRepairsAndFurnaceUpgradesForTheirPrice() {
		EnvilManager.clear();
		// Item 102 worn to durability 16 costs precoToFix to repair. Using the anvil moves it to
		// the output at full durability and empties the input.
		EnvilManager.setItem(EnvilManager.ENTRADA, 102, false, 1, 16, null);
		int preco = EnvilManager.calculaPreco();
		assertEquals(OtherTipos.precoToFix(102, false, 16), preco);
		assertTrue(preco > 0);
		EnvilManager.usaEnvil();
		assertEquals(102, EnvilManager.getIds()[EnvilManager.SAIDA]);
		assertEquals(OtherTipos.maxGastavel(102, false), EnvilManager.getDur()[EnvilManager.SAIDA]);
		assertEquals(0, EnvilManager.getIds()[EnvilManager.ENTRADA]);

		Forno f = new Forno();
		// A new furnace at upgrade 0 costs FORNO1_p2. Upgrading returns the unlit furnace id of
		// level 1 and makes smelting faster than the base TEMPO_FUNDIR.
		assertEquals(Precos.FORNO1_p2, Precos.getFornoPrice(f.upgrade));
		assertEquals(OtherTipos.getFornoApagado(1), FornoManager.upgrade(f));
		assertTrue(FornoManager.tempoFundir(f) < FornoManager.TEMPO_FUNDIR);
	}

	@Test
	public void shopBuysAndSellsForCoins() {
		ShopManager.clear();
		// Three of item 26 sell for three times the unit price, and selling empties the input.
		ShopManager.setItem(ShopManager.ENTRADA, 26, false, 3, -1, null);
		assertEquals(3 * ShopManager.getPreco(26, false), ShopManager.calculaPreco());
		ShopManager.usaShop();
		assertEquals(0, ShopManager.getIds()[ShopManager.ENTRADA]);

		// Block 35 is priced at 0, so usaShop leaves it where it is.
		ShopManager.setItem(ShopManager.ENTRADA, 35, true, 5, -1, null);
		assertEquals(0, ShopManager.calculaPreco());
		ShopManager.usaShop();
		assertEquals(35, ShopManager.getIds()[ShopManager.ENTRADA]);

		// compra returns the price paid, or -1 when the coins are one short of it.
		int preco = ShopManager.compra(0, 1000);
		assertTrue(preco > 0);
		assertEquals(-1, ShopManager.compra(0, preco - 1));
	}

	@Test
	public void armourPutOnChangesTheDefence() {
		// A bare renderer holding only energy and a player is enough for taking damage.
		MRenderer r = new MRenderer();
		ClassContainer.renderer = r;
		r.energia = new ManageEnergia();
		r.player = new ObjetoPlayer(new SimpleVector(), new World());
		r.energia.tiraCoracao(8, false);
		// The hearts lost from a hit of 8 with no armour are the baseline.
		int semArmadura = 20 - r.energia.coracao_atual;

		r.energia.reset_coracao();
		CraftTable c = new CraftTable();
		// Item 43 at full durability in craft slot 0 lowers the loss from the same hit. Emptying
		// the slot brings it back to the baseline.
		c.setItem(0, 43, false, 1, false, OtherTipos.maxGastavel(43, false), null);
		r.energia.tiraCoracao(8, false);
		assertTrue(20 - r.energia.coracao_atual < semArmadura);

		r.energia.reset_coracao();
		c.setItem(0, 0, false, 0, false, -1, null);
		r.energia.tiraCoracao(8, false);
		assertEquals(semArmadura, 20 - r.energia.coracao_atual);
	}

	@Test
	public void stableTakesAndKeepsAnAnimal() throws Exception {
		// The mob manager is replaced so only cell (7, 9) reports an animal. The stable there
		// takes it and sets achievement 38, while the one at (7, 20) stays empty.
		ClassContainer.mm = new ManageMobs() {
			@Override
			public boolean temMobAnimalAqui(int i, int j) {
				return i == 7 && j == 9;
			}
		};
		StableManager.init();
		StableManager.addStable(1, 7, 9);
		StableManager.addStable(1, 7, 20);
		StableManager.checkaAchievements();
		assertTrue(StableManager.temAnimal(7, 9));
		assertFalse(StableManager.temAnimal(7, 20));
		assertTrue(Achievements.jaFezO(38));

		// With a plain manager the stable leaves view, and the animal must still be kept after
		// save, exit and load.
		ClassContainer.mm = new ManageMobs();
		StableManager.removeuCampoVisao(7, 9);
		StableManager.checkaAchievements();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		StableManager.save(new DataOutputStream(bytes));
		StableManager.exit();
		StableManager.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertTrue(StableManager.temAnimal(7, 9));
	}

	@Test
	public void fireSpreadsToWhatBurnsAndGoesOut() {
		AllChunks.set();
		// Blocks 38 at (9, 9) and (9, 10) can burn, and block 36 at (9, 8) cannot, so putFire
		// fails there.
		AllChunks.todoschunks[2][2] = MatrixChunkFuncs.criaMatrixChunk(2, 2);
		AllChunks.setBlock(38, 9, 9, 1, false);
		AllChunks.setBlock(38, 9, 10, 1, false);
		AllChunks.setBlock(36, 9, 8, 1, false);
		PoolFire fogos = new PoolFire(new World());
		assertFalse(fogos.putFire(9, 8, PoolFire.LAVA, false));
		assertTrue(fogos.putFire(9, 9, PoolFire.LAVA, false));
		assertTrue(fogos.temalgum);

		// A step one past TEMPO_FOGO * 1000 burns out the first fire. By then it has spread to (9,
		// 10) but not to (9, 8).
		fogos.processa(PoolFire.TEMPO_FOGO * 1000f + 1f);
		assertFalse(fogos.temFogo(9, 9));
		assertTrue(fogos.temFogo(9, 10));
		assertFalse(fogos.temFogo(9, 8));
		AllChunks.release();
	}

	@Test
	public void aBrokenChestDropsWhatItHeld() throws Exception {
		MRenderer r = new MRenderer();
		ClassContainer.renderer = r;
		AllChunks.set();
		// Breaking a chest needs a world, a dropped-item list and the renderer's private object
		// pool, which is set by reflection.
		AllChunks.todoschunks[1][1] = MatrixChunkFuncs.criaMatrixChunk(1, 1);
		r.world = new World();
		r.visible_dps = new MyLinkedList<>();
		Field pool = MRenderer.class.getDeclaredField("poolobjs");
		pool.setAccessible(true);
		pool.set(r, PoolObjs.getInstance());
		assertTrue(AllChunks.addObj(null, 5, 6, 12, false, false));
		BauManager.init();
		Bau b = BauManager.addBau(12, 5, 6);
		BauManager.setItemDirect(b, 3, 100, false, 1, 12, null, 0, true);
		BauManager.setItemDirect(b, 4, 7, true, 9, -1, null, 0, true);

		// liberaItem returns the freed id 12, empties the cell and removes the chest. The chest
		// and both its slots then lie among the dropped items.
		assertEquals(12, AllChunks.liberaItem(null, 5, 6, false, false, null, true));
		assertEquals(0, AllChunks.getItem(5, 6));
		assertNull(BauManager.getBau(5, 6));
		int achados = 0;
		// reset starts iteration at the head, and size counts the getNext calls.
		r.visible_dps.reset();
		for (int k = r.visible_dps.size; k > 0; k--) {
			DroppedItem d = r.visible_dps.getNext();
			if (d.id_item == 100 && !d.eh_box && d.durabilidade == 12 || d.id_item == 7 && d.eh_box && d.quantidade == 9
					|| d.id_item == 12 && !d.eh_box) achados++;
		}
		assertEquals(3, achados);
		AllChunks.release();
	}
}
