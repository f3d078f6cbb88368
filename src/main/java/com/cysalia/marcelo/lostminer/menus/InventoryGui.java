/*
 * Holds screen positions for seven slot areas in slotX and slotY, and reads and writes every area
 * only through le and grava. Those two map an area code and slot to the arrays of the hotbar, bag,
 * crafting table, chest, furnace, anvil or shop. modo picks the one upper area that is drawn and
 * hit-tested; setBau, setForno, setEnvil and setToShop switch it, and close returns it to
 * crafting. A press over a slot calls levanta, a release while carrying calls solta, and other
 * releases run the buttons.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.itens.Bau;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.itens.Book;
import com.cysalia.marcelo.lostminer.itens.CraftTable;
import com.cysalia.marcelo.lostminer.itens.EnvilManager;
import com.cysalia.marcelo.lostminer.itens.Forno;
import com.cysalia.marcelo.lostminer.itens.FornoManager;
import com.cysalia.marcelo.lostminer.itens.Inventory;
import com.cysalia.marcelo.lostminer.itens.ShopManager;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * The inventory screen: the bag (two rows of 8), the hand boxes of the HUD and an upper panel:
 * armour and crafting grid, or the open chest, furnace, anvil or shop.
 * A press on a slot lifts its pile (carregando_item); the release puts it down on another slot
 * (same items pile up, others swap places), back on its own slot (which selects that slot), or,
 * on the drop button or outside the panel, on the ground. The split button moves half of the
 * selected pile to a free slot.
 */
public class InventoryGui {
	/**
	 * Area codes index slotX and slotY. slotEm packs them with the slot as area*100+slot, which
	 * stays unambiguous while every area has fewer than 100 slots.
	 */
	static final int HOTBAR = 0, BAG = 1, CRAFT = 2, BAU = 3, FORNO = 4, ENVIL = 5, SHOP = 6;
	/**
	 * Largest pile that merging in solta builds in one slot.
	 */
	private static final int MAX_PILHA = 64;
	/** whether the second armour page can be chosen here */
	public static boolean exibeSegundaRoupa = false;

	/**
	 * True from levanta until solta or release_carregando. In that time the pile lives only in the
	 * c* fields and in no slot.
	 */
	public boolean carregando_item;
	public boolean colete_aceita_up;

	private final AGLFont glFont;
	private Rectangle r;
	private final UsualGui gui1;
	private Inventory inventory;
	private CraftTable craft;
	private int modo = CRAFT;
	private Bau bau;
	private int pagBau;
	private boolean porco;
	private Forno forno;

	private final int tam, gap;
	private final int px, py, pw, ph;
	/**
	 * One row per area code. The HOTBAR y row is gui1.yBox itself, so the hotbar hit boxes use
	 * gui1's own y positions.
	 */
	final int[][] slotX = new int[7][], slotY = new int[7][];
	final Button_alt botaoSplit, botaoDrop;
	private final Button_alt botaoPagina, botaoUp;
	private Button_aux botaoAcao;

	// the lifted pile and where it came from
	private int cId, cQuant, cDur, cArea, cK, cx, cy;
	private boolean cBloco;
	private Book cBook;
	/**
	 * The slot of the last drop: blit highlights it and divide splits it. selArea -1 means none.
	 */
	private int selArea = -1, selK;

	// scratch for the slot being read
	private int gId, gQuant, gDur;
	private boolean gBloco;
	private Book gBook;

	public InventoryGui(AGLFont glFont, Rectangle r, UsualGui gui1, FrameBuffer fb) {
		this.glFont = glFont;
		this.r = r;
		this.gui1 = gui1;
		int fbW = fb.getWidth(), fbH = fb.getHeight();
		tam = GameConfigs.getCorrecterTam(22);
		gap = GameConfigs.getCorrecterTam(2);
		pw = 8 * tam + 9 * gap;
		// pw is 8 slots with 9 gaps. ph is 6 slot rows with 9 gaps: a button row, the upper rows
		// and two bag rows.
		ph = 6 * tam + 9 * gap;
		px = Math.max(0, Math.min((fbW - pw) / 2, gui1.xBox - gap - pw));
		py = Math.max(0, (fbH - ph) / 2);
		int b = tam;
		int bx = px + pw - b - gap;
		// The four square buttons share the top row, placed right to left: split, drop, page, up.
		botaoSplit = new Button_alt(null, 10, bx, py + gap, b);
		botaoDrop = new Button_alt(null, 11, bx - b - gap, py + gap, b);
		botaoPagina = new Button_alt(null, 12, bx - 2 * (b + gap), py + gap, b);
		botaoUp = new Button_alt(null, 13, bx - 3 * (b + gap), py + gap, b);
		slotX[BAG] = new int[Inventory.SLOTS];
		slotY[BAG] = new int[Inventory.SLOTS];
		for (int k = 0; k < Inventory.SLOTS; k++) {
			slotX[BAG][k] = px + gap + (k % 8) * (tam + gap);
			// For k 0 to 7 this is two rows above the panel bottom, and for k 8 to 15 it is one
			// row above.
			slotY[BAG][k] = py + ph - (2 - k / 8) * (tam + gap);
		}
		slotX[HOTBAR] = new int[UsualGui.BOXES];
		slotY[HOTBAR] = gui1.yBox;
		// The hotbar is a single column, so every box has x gui1.xBox.
		java.util.Arrays.fill(slotX[HOTBAR], gui1.xBox);
		// crafting: 3x3 from the left (column 0 the armour), then the result after a gap
		slotX[CRAFT] = new int[CraftTable.SLOTS];
		slotY[CRAFT] = new int[CraftTable.SLOTS];
		for (int k = 0; k < 9; k++) {
			// Column 0 (k 0, 3, 6) is the armour; columns 1 and 2 are shifted half a slot right to
			// set the 2x3 grid apart.
			slotX[CRAFT][k] = px + gap + (k % 3) * (tam + gap) + (k % 3 == 0 ? 0 : tam / 2);
			slotY[CRAFT][k] = py + gap + (k / 3) * (tam + gap);
		}
		// The result slot sits four slots plus tam to the right, on the second row.
		slotX[CRAFT][CraftTable.SAIDA] = px + gap + 4 * (tam + gap) + tam;
		slotY[CRAFT][CraftTable.SAIDA] = py + gap + tam + gap;
		linha(FORNO, 3);
		linha(ENVIL, EnvilManager.SLOTS);
		linha(SHOP, ShopManager.SLOTS);
		linha(BAU, Bau.SLOTS);
		// linha lays these areas out in rows of 8. Here the anvil input moves to column 2, its
		// output to column 5 on the first row, and the shop input to column 6.
		slotX[ENVIL][EnvilManager.ENTRADA] = slotX[ENVIL][2];
		slotX[ENVIL][EnvilManager.SAIDA] = slotX[ENVIL][5];
		slotY[ENVIL][EnvilManager.SAIDA] = slotY[ENVIL][0];
		slotX[SHOP][ShopManager.ENTRADA] = slotX[SHOP][6];
	}

	/** Upper panel of n slots, in rows of 8. */
	private void linha(int area, int n) {
		slotX[area] = new int[n];
		slotY[area] = new int[n];
		for (int k = 0; k < n; k++) {
			slotX[area][k] = px + gap + (k % 8) * (tam + gap);
			// Upper rows start one tam below the panel top, under the button row.
			slotY[area][k] = py + gap + tam + (k / 8) * (tam + gap);
		}
	}

	public void setVars(Inventory inventory, CraftTable craft) {
		this.inventory = inventory;
		this.craft = craft;
	}

	public void refreshTextures() {
	}

	public void setBau(Bau bau, int pagina, boolean porco) {
		this.bau = bau;
		this.porco = porco;
		pagBau = pagina;
		modo = BAU;
	}

	public void setBotoesPorco(boolean porco) {
		this.porco = porco;
	}

	public void setForno(Forno forno) {
		this.forno = forno;
		modo = FORNO;
	}

	public void setEnvil() {
		modo = ENVIL;
		botaoAcao = new Button_aux(null, Textos.getString(R.string.ig_consertar), px + pw / 2, py + ph / 2, 4 * tam, tam);
	}

	public void setToShop() {
		modo = SHOP;
		botaoAcao = new Button_aux(null, Textos.getString(R.string.ig_vender), px + pw / 2, py + ph / 2, 4 * tam, tam);
	}

	/** A page bought for the open chest: it grows and shows its new look. */
	public void upgradeCurrentBau() {
		if (bau == null) return;
		int t = BauManager.upgrade(bau);
		// A zero from BauManager.upgrade leaves the world object as it is. Otherwise the chest's
		// i, j and the result go to cv.refactObj.
		if (t != 0 && ClassContainer.cv != null) ClassContainer.cv.refactObj(bau.i, bau.j, t);
	}

	public void upgradeCurrentForno() {
		if (forno == null) return;
		int t = FornoManager.upgrade(forno);
		if (t != 0 && ClassContainer.cv != null) ClassContainer.cv.refactObj(forno.i, forno.j, t);
	}

	/** The screen closes: a lifted pile goes back and the panel returns to crafting. */
	public void close() {
		// This must run before bau and forno are cleared: putting the pile back reads its source
		// slot through le, which for a chest needs bau.
		release_carregando();
		modo = CRAFT;
		bau = null;
		forno = null;
		porco = false;
		selArea = -1;
	}

	/** Puts the lifted pile back where it was, else in the bag, else on the ground. */
	public void release_carregando() {
		if (!carregando_item) return;
		carregando_item = false;
		// The pile returns home only if that slot accepts it and is still empty. A crafting result
		// (aceita false) therefore always goes through guarda.
		if (podePor(cArea, cK, cId, cBloco, cDur, cBook) && le(cArea, cK) == 0) {
			grava(cArea, cK, cId, cBloco, cQuant, cDur, cBook);
			return;
		}
		guarda(cId, cBloco, cQuant, cDur, cBook);
	}

	private void guarda(int id, boolean bloco, int quant, int dur, Book book) {
		MRenderer rd = ClassContainer.renderer;
		int[] res = rd.joga_invetario(id, quant, bloco, false, false, dur, rd.last_pos[0], rd.last_pos[1], 0, 0, null, book, false);
		// When joga_invetario reports res[0] as 0, res[1] items are dropped at the renderer's
		// last_pos.
		if (res[0] == 0) rd.joga_item_no_chao(id, bloco, res[1], dur, book, rd.last_pos[0], rd.last_pos[1], true, false);
	}

	// ---- slots of every area ----

	private int n(int area) {
		// With no chest open, BAU counts zero slots, so the slot loops skip it.
		if (area == BAU && bau == null) return 0;
		return slotX[area].length;
	}

	/** Reads slot k of area into the scratch; returns its id. */
	private int le(int area, int k) {
		// The scratch is reset first, so areas without durability or books (the furnace) read as
		// -1 and null.
		gBook = null;
		gDur = -1;
		switch (area) {
			case HOTBAR:
				gId = gui1.item_box[k]; gBloco = gui1.is_block_box[k]; gQuant = gui1.quant_box[k]; gDur = gui1.durab_box[k]; gBook = gui1.book[k];
				break;
			case BAG:
				gId = inventory.pagina[k]; gBloco = inventory.pagina_aux[k]; gQuant = inventory.quantidade[k];
				gDur = inventory.durabilidade[k]; gBook = inventory.book[k];
				break;
			case CRAFT:
				gId = craft.pagina[k]; gBloco = craft.pagina_aux[k]; gQuant = craft.quantidade[k]; gDur = craft.durabilidade[k]; gBook = craft.book[k];
				break;
			case BAU:
				// The chest's ids and flags are one flat array over every page: slot k of page
				// pagBau is at pagBau*Bau.SLOTS+k. Quantity and durability come from per-page
				// arrays indexed by k.
				int kb = pagBau * Bau.SLOTS + k;
				gId = bau.paginab[kb]; gBloco = bau.is_block[kb]; gQuant = BauManager.getBauQuantidade(bau, pagBau)[k];
				gDur = BauManager.getBauDur(bau, pagBau)[k]; gBook = bau.books == null ? null : bau.books[kb];
				break;
			case FORNO:
				gId = forno.pagina[k]; gBloco = forno.pagina_aux[k]; gQuant = forno.quantidade[k];
				break;
			case ENVIL:
				gId = EnvilManager.getIds()[k]; gBloco = EnvilManager.getEhBox()[k]; gQuant = EnvilManager.getQuantidade()[k];
				gDur = EnvilManager.getDur()[k]; gBook = EnvilManager.getBooks()[k];
				break;
			default:
				gId = ShopManager.getIds()[k]; gBloco = ShopManager.getEhBox()[k]; gQuant = ShopManager.getQuantidade()[k];
				gDur = ShopManager.getDur()[k]; gBook = ShopManager.getBooks()[k];
		}
		// An empty slot reads as quantity 0, whatever its quantity array holds.
		if (gId == 0) gQuant = 0;
		return gId;
	}

	private void grava(int area, int k, int id, boolean bloco, int quant, int dur, Book book) {
		// A quantity of zero or less empties the slot, which is how levanta clears one.
		if (quant <= 0) id = 0;
		switch (area) {
			// gui1's boxes are numbered from 1.
			case HOTBAR: gui1.setItem(k + 1, bloco, id, false, quant, dur, book); break;
			case BAG:
				// Empty bag slots are normalised: not a block, quantity 0, durability -1, no book.
				inventory.pagina[k] = id; inventory.pagina_aux[k] = id != 0 && bloco; inventory.quantidade[k] = id == 0 ? 0 : quant;
				inventory.durabilidade[k] = id == 0 ? -1 : dur; inventory.book[k] = id == 0 ? null : book;
				break;
			case CRAFT: craft.setItem(k, id, bloco, quant, false, dur, book); break;
			case BAU: BauManager.setItemDirect(bau, k, id, bloco, quant, dur, book, pagBau, true); break;
			case FORNO: forno.setItem(k, id, bloco, quant); break;
			case ENVIL: EnvilManager.setItem(k, id, bloco, quant, dur, book); break;
			default: ShopManager.setItem(k, id, bloco, quant, dur, book);
		}
	}

	/** Whether the player may put things in slot k of area. */
	private boolean aceita(int area, int k) {
		if (area == CRAFT) return k != CraftTable.SAIDA;
		if (area == FORNO) return k != Forno.SAIDA;
		if (area == ENVIL) return k == EnvilManager.ENTRADA;
		if (area == SHOP) return k == ShopManager.ENTRADA;
		return true;
	}

	private boolean podePor(int area, int k, int id, boolean bloco, int dur, Book book) {
		if (!aceita(area, k)) return false;
		// The armour column takes only non-block items that OtherTipos counts as armour or a
		// backpack.
		if (area == CRAFT && k % 3 == 0) return !bloco && (OtherTipos.getArmorN(id) != -1 || OtherTipos.ehMochila(id, false));
		// The furnace refuses anything with durability or a book.
		if (area == FORNO) return dur == -1 && book == null;
		return true;
	}

	private boolean visivel(int area) {
		return area == HOTBAR || area == BAG || area == modo;
	}

	private boolean mostra(int area, int k) {
		if (area == ENVIL) return k == EnvilManager.ENTRADA || k == EnvilManager.SAIDA;
		// Only the anvil's input and output are shown. The shop shows its input and the stocked
		// goods slots before it.
		if (area == SHOP) return k == ShopManager.ENTRADA || (k < ShopManager.ENTRADA && ShopManager.getIds()[k] != 0);
		return true;
	}

	/** Area and slot under (x, y) as area*100+slot, or -1. */
	private int slotEm(float x, float y) {
		for (int a = 0; a < 7; a++) {
			if (!visivel(a)) continue;
			// Visible areas are tried in code order and the first slot containing the point wins;
			// edges are inclusive.
			for (int k = 0; k < n(a); k++) {
				if (mostra(a, k) && x >= slotX[a][k] && x <= slotX[a][k] + tam && y >= slotY[a][k] && y <= slotY[a][k] + tam)
					return a * 100 + k;
			}
		}
		return -1;
	}

	private boolean dentro(float x, float y) {
		return x >= px && x <= px + pw && y >= py && y <= py + ph;
	}

	/** p 1 with ow is a press, p 1 without it a release, -2 a drag. */
	public void touch(int p, boolean ow, float x, float y) {
		if (inventory == null) return;
		cx = (int) x;
		cy = (int) y;
		// On a press or drag the buttons arm, and a press lifts a pile only when none is already
		// carried.
		if (p == -2 || ow) {
			botaoSplit.has_touch(cx, cy);
			botaoDrop.has_touch(cx, cy);
			if (temPagina()) botaoPagina.has_touch(cx, cy);
			if (temUp()) botaoUp.has_touch(cx, cy);
			if (botaoAcao != null && (modo == ENVIL || modo == SHOP)) botaoAcao.has_touch(cx, cy);
			if (p == 1 && !carregando_item) levanta(slotEm(x, y));
			return;
		}
		if (carregando_item) {
			// && binds tighter than ||. A carried pile is dropped when released on the drop
			// button, or outside the panel and off every slot; hotbar boxes lie outside the panel,
			// hence the slotEm test.
			solta(slotEm(x, y), botaoDrop.soltou() || !dentro(x, y) && slotEm(x, y) == -1);
			return;
		}
		MRenderer rd = ClassContainer.renderer;
		if (botaoSplit.soltou()) divide();
		botaoDrop.soltou();
		if (botaoPagina.soltou()) {
			// Chest pages cycle with wrap-around; otherwise the armour page toggles between 0 and
			// 1.
			if (modo == BAU) pagBau = (pagBau + 1) % bau.paginas;
			else craft.changeArmorPage(1 - craft.armorPag);
		}
		if (botaoUp.soltou()) {
			if (modo == BAU) rd.DialogUpgrade(12, bau.paginas - 1);
			else if (modo == FORNO) rd.DialogUpgrade(13, forno.upgrade);
			else rd.DialogUpgrade(craft.getTorso(), 0);
		}
		if (botaoAcao != null && botaoAcao.soltou()) {
			if (modo == ENVIL) rd.DialogUpgrade(364, 0);
			if (modo == SHOP) rd.vendeuItem();
		}
	}

	/** Page button: the chest's pages, or the second armour page. */
	private boolean temPagina() {
		// In chest mode bau.paginas is read, so bau must be set while modo is BAU.
		return modo == BAU ? bau.paginas > 1 : exibeSegundaRoupa && modo == CRAFT;
	}

	private boolean temUp() {
		// Up shows for a chest unless porco, for a furnace, and in crafting only when
		// colete_aceita_up.
		return modo == BAU ? !porco : modo == FORNO || (modo == CRAFT && colete_aceita_up);
	}

	private void levanta(int s) {
		if (s == -1) return;
		int a = s / 100, k = s % 100;
		if (le(a, k) == 0) return;
		// A press on a goods slot buys one item instead of lifting it.
		if (a == SHOP && k != ShopManager.ENTRADA) {
			compra(k);
			return;
		}
		cId = gId; cBloco = gBloco; cQuant = gQuant; cDur = gDur; cBook = gBook;
		cArea = a;
		cK = k;
		carregando_item = true;
		// Lifting the crafting result uses the recipe through usaReceita instead of clearing the
		// slot.
		if (a == CRAFT && k == CraftTable.SAIDA) craft.usaReceita();
		else grava(a, k, 0, false, 0, -1, null);
	}

	private void compra(int k) {
		MRenderer rd = ClassContainer.renderer;
		// the seller's goods cost twice what he pays for them
		if (rd.comprouAlgo(2 * ShopManager.getPreco(gId, gBloco))) guarda(gId, gBloco, 1, gDur, null);
	}

	private void solta(int s, boolean joga) {
		// The flag is cleared first. Paths that send the pile home set it again, because
		// release_carregando does nothing while it is false.
		carregando_item = false;
		int a = s / 100, k = s % 100;
		// s == -1 is tested first: Java gives -1 % 100 = -1, which is not a slot index.
		if (s == -1 || !podePor(a, k, cId, cBloco, cDur, cBook)) {
			if (joga) {
				MRenderer rd = ClassContainer.renderer;
				rd.joga_item_no_chao(cId, cBloco, cQuant, cDur, cBook, rd.last_pos[0], rd.last_pos[1], false, false);
			} else {
				carregando_item = true;
				release_carregando();
			}
			return;
		}
		// The selection moves to the target even when the piles swap.
		selK = k;
		selArea = a;
		if (le(a, k) == 0) {
			grava(a, k, cId, cBloco, cQuant, cDur, cBook);
		} else if (empilha(gId, gBloco, gDur, gBook) && gId == cId && gBloco == cBloco) {
			// Example: 50 in the slot and 30 carried gives n = min(30, 14) = 14. The slot ends at
			// 64 and the other 16 go back through release_carregando.
			int n = Math.min(cQuant, MAX_PILHA - gQuant);
			grava(a, k, gId, gBloco, gQuant + n, -1, null);
			cQuant -= n;
			if (cQuant > 0) {
				carregando_item = true;
				release_carregando();
			}
		} else {
			// Swap: the target's pile takes the place of the carried one, and release_carregando
			// sends it to the slot it came from. levanta emptied that slot, unless it was the
			// crafting result.
			int id = gId, q = gQuant, d = gDur;
			boolean b = gBloco;
			Book l = gBook;
			grava(a, k, cId, cBloco, cQuant, cDur, cBook);
			cId = id; cBloco = b; cQuant = q; cDur = d; cBook = l;
			carregando_item = true;
			release_carregando();
		}
	}

	private boolean empilha(int id, boolean bloco, int dur, Book book) {
		// Stackable means a block or a collectible, with durability -1 and no book.
		return (bloco || OtherTipos.isColecionavel(id)) && dur == -1 && book == null;
	}

	/** Half of the selected pile goes to the first free slot of the bag or the hand boxes. */
	private void divide() {
		if (selArea == -1 || le(selArea, selK) == 0 || gQuant < 2 || !empilha(gId, gBloco, gDur, gBook)) return;
		// Example: 7 leaves 4 in place and puts 3 in the first free slot, hotbar searched before
		// bag. Nothing moves when no slot is free.
		int metade = gQuant / 2;
		int id = gId, q = gQuant;
		boolean b = gBloco;
		for (int a = HOTBAR; a <= BAG; a++) {
			for (int k = 0; k < n(a); k++) {
				if (le(a, k) == 0) {
					grava(a, k, id, b, metade, -1, null);
					grava(selArea, selK, id, b, q - metade, -1, null);
					return;
				}
			}
		}
	}

	public void blit(FrameBuffer fb) {
		if (inventory == null) return;
		Button_aux.blitTex(fb, "ig_panel", px, py, pw, ph);
		int titulo = modo == BAU ? (porco ? R.string.ig_porco : R.string.ig_bau)
				: modo == FORNO ? R.string.ig_forno : modo == ENVIL ? R.string.ig_envil : modo == SHOP ? R.string.ig_loja : R.string.ig_inventario;
		String t = Textos.getString(titulo);
		r = glFont.getStringBounds(t, r);
		// The title sits just above the two bag rows.
		glFont.blitString(fb, t, px + gap, py + ph - 2 * (tam + gap) - gap, 10, RGBColor.WHITE);
		for (int a = 0; a < 7; a++) {
			if (!visivel(a)) continue;
			for (int k = 0; k < n(a); k++) {
				if (!mostra(a, k)) continue;
				le(a, k);
				UsualGui.blitSlot(fb, glFont, r, slotX[a][k], slotY[a][k], tam, gId, gBloco, gQuant, gDur, a == selArea && k == selK);
				if (a == SHOP && k < ShopManager.ENTRADA) {
					// Each goods slot shows its buy price underneath.
					String preco = "$" + 2 * ShopManager.getPreco(gId, gBloco);
					glFont.blitString(fb, preco, slotX[a][k], slotY[a][k] + tam + r.height, 10, GameConfigs.RGB_MONEY);
				}
			}
		}
		botaoSplit.blit(fb, r, null, glFont, 10);
		botaoDrop.blit(fb, r, null, glFont, 10);
		if (temPagina()) botaoPagina.blit(fb, r, null, glFont, 10);
		if (temUp()) botaoUp.blit(fb, r, null, glFont, 10);
		if (botaoAcao != null && (modo == ENVIL || modo == SHOP)) {
			botaoAcao.blit(fb, r, null, glFont, 10);
			int preco = modo == ENVIL ? EnvilManager.calculaPreco() : ShopManager.calculaPreco();
			// The total from the anvil or shop manager is printed right of the action button only
			// when above zero.
			if (preco > 0) glFont.blitString(fb, "$" + preco, px + pw / 2 + 2 * tam + gap, py + ph / 2, 10, GameConfigs.RGB_MONEY);
		}
		// The carried pile is drawn centred on the last touch point.
		if (carregando_item) UsualGui.blitSlot(fb, glFont, r, cx - tam / 2, cy - tam / 2, tam, cId, cBloco, cQuant, cDur, false);
	}
}
