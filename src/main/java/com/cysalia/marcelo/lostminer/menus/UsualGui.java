package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.itens.Book;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * The HUD: the four hand boxes (a column at the right edge, under the button row), the buttons
 * inventory, creative inventory (creative mode only) and pause at the top right (the hearts,
 * hunger and level are ManageEnergia's). selected is the chosen box counted from 1; 0 is the empty
 * hand.
 */
public class UsualGui {
	public static final int BOXES = 4;
	/**
	 * The largest pile a box holds.
	 */
	private static final int MAX_PILHA = 64;
	/** size of the HUD buttons, top of the button row, left edge of the button row */
	public static int mdestTH, YIni, Xq;

	public int[] item_box = new int[BOXES];
	public int[] quant_box = new int[BOXES];
	public boolean[] is_block_box = new boolean[BOXES];
	public int[] durab_box = new int[BOXES];
	public Book[] book = new Book[BOXES];
	public int selected = 1;
	public int item_box_atual;
	public boolean is_block_box_atual;
	public boolean tocando_bloco_sel;
	public int Yfinal_botao4;

	private final AGLFont glFont;
	private Rectangle r;
	private boolean criativo, invent, outro;
	final int tamBox, xBox;
	final int[] yBox = new int[BOXES];
	private final Button_alt botaoInv, botaoCria, botaoPausa;

	public UsualGui(AGLFont glFont, Rectangle r, int fbW) {
		this.glFont = glFont;
		this.r = r;
		int borda = GameConfigs.getCorrecterTam(2);
		mdestTH = GameConfigs.getCorrecterTam(20);
		YIni = borda;
		tamBox = GameConfigs.getCorrecterTam(24);
		xBox = fbW - borda - tamBox;
		// Boxes run down from just under the button row. If getCorrecterTam returns its argument,
		// they start at y 24, 50, 76, 102, and Yfinal_botao4 is 126.
		for (int k = 0; k < BOXES; k++) yBox[k] = YIni + mdestTH + borda + k * (tamBox + borda);
		Yfinal_botao4 = yBox[BOXES - 1] + tamBox;
		botaoPausa = new Button_alt(null, 4, fbW - borda - mdestTH, YIni, mdestTH);
		botaoInv = new Button_alt(null, 2, fbW - 2 * (borda + mdestTH), YIni, mdestTH);
		botaoCria = new Button_alt(null, 3, fbW - 3 * (borda + mdestTH), YIni, mdestTH);
		// Xq follows the leftmost button shown; setCriativo moves it.
		Xq = fbW - 2 * (borda + mdestTH);
		clear();
	}

	/** Carries the boxes and the selection of the HUD this one replaces. */
	public void setTO(UsualGui antigo) {
		for (int k = 0; k < BOXES; k++)
			setItem(k + 1, antigo.is_block_box[k], antigo.item_box[k], false, antigo.quant_box[k], antigo.durab_box[k], antigo.book[k]);
		setCriativo(antigo.criativo);
		// tocaBot also refreshes the item in hand for the copied boxes.
		tocaBot(antigo.selected);
	}

	public void setCriativo(boolean criativo) {
		this.criativo = criativo;
		Xq = criativo ? botaoCria.x_ini : botaoInv.x_ini;
	}

	public void refreshTextures() {
	}

	public void mostrandoInvent(boolean invent) {
		this.invent = invent;
	}

	public void mostrandoOutro(boolean outro) {
		this.outro = outro;
	}

	public void clear() {
		for (int k = 0; k < BOXES; k++) limpa(k);
		atualiza();
	}

	public void reset() {
		clear();
		tocando_bloco_sel = false;
		invent = outro = false;
	}

	private void limpa(int k) {
		item_box[k] = 0;
		quant_box[k] = 0;
		is_block_box[k] = false;
		// -1 means no durability; piling needs it.
		durab_box[k] = -1;
		book[k] = null;
	}

	private void atualiza() {
		// Every change to the boxes or to selected must end in atualiza, or the item in hand goes
		// stale.
		item_box_atual = selected > 0 ? item_box[selected - 1] : 0;
		is_block_box_atual = selected > 0 && is_block_box[selected - 1];
	}

	/** Selects box qual (from 1; 0 empties the hand). */
	public void tocaBot(int qual) {
		// Out of range becomes the empty hand rather than an index error.
		selected = qual < 0 || qual > BOXES ? 0 : qual;
		atualiza();
	}

	public int getIdSelected() {
		return item_box_atual;
	}

	/** 0 nothing in hand, 1 a block, 2 an item. */
	public int getTypeSelected() {
		if (item_box_atual == 0) return 0;
		return is_block_box_atual ? 1 : 2;
	}

	/** The selected box now holds one item id (a captured mob goes into its box this way). */
	public void setIdSelected(int id) {
		if (selected == 0) return;
		setItem(selected, false, id, false, 1, -1, null);
	}

	public Book getBookItem() {
		return selected > 0 ? book[selected - 1] : null;
	}

	/** Puts quant of id in box slot (counted from 1); id 0 or quant 0 empties it. */
	public void setItem(int slot, boolean bloco, int id, boolean ehescada, int quant, int durab, Book livro) {
		int k = slot - 1;
		// An id of 0 or a count of 0 or less both leave the box empty.
		if (id == 0 || quant <= 0) {
			limpa(k);
		} else {
			item_box[k] = id;
			is_block_box[k] = bloco;
			quant_box[k] = quant;
			durab_box[k] = durab;
			book[k] = livro;
		}
		atualiza();
	}

	public void subtractItem() {
		if (selected > 0) subtractItem(selected - 1, 1);
	}

	/** Takes q from box k (counted from 0). */
	public void subtractItem(int k, int q) {
		quant_box[k] -= q;
		// Taking more than is there also empties the box.
		if (quant_box[k] <= 0) limpa(k);
		atualiza();
	}

	/** The selected item turns into id (a bucket filled or emptied); one of a pile changes alone. */
	public void replaceItem(int id) {
		if (selected == 0) return;
		int k = selected - 1;
		// A single item is swapped in its box and stays in hand. From a pile, one is taken off and
		// the new item goes to the inventory, or to the ground at the player's spot when res[0] is
		// 0.
		if (quant_box[k] <= 1) {
			setItem(selected, false, id, false, 1, -1, null);
		} else {
			subtractItem(k, 1);
			MRenderer rd = ClassContainer.renderer;
			int[] res = rd.joga_invetario(id, 1, false, false, false, -1, rd.last_pos[0], rd.last_pos[1], 0, 0, null, null, false);
			if (res[0] == 0) rd.joga_item_no_chao(id, false, 1, -1, null, rd.last_pos[0], rd.last_pos[1], true, false);
		}
	}

	/** Wears the tool in hand by one use; a worn-out tool breaks. */
	public void gastaItemAtual() {
		if (selected == 0) return;
		int k = selected - 1;
		// Only a positive durability wears; -1 and 0 never change, and the tool breaks exactly on
		// reaching 0.
		if (durab_box[k] > 0) {
			durab_box[k]--;
			if (durab_box[k] == 0) {
				// The id is kept before limpa so ItemBreak can be told what broke.
				int id = item_box[k];
				limpa(k);
				atualiza();
				ManejaEfeitos.getInstance().quebra();
				ClassContainer.renderer.ItemBreak(id, null);
			}
		}
	}

	/** Puts qt in the boxes (piles first, then empty boxes); returns what did not fit. */
	public int joga_boxes(boolean eh_colecionavel, boolean eh_block, int qual, boolean ehblockescada, int qt, int durab, Book livro) {
		return coloca(eh_colecionavel, eh_block, qual, qt, durab, livro, true);
	}

	/** What joga_boxes would leave over, storing nothing. */
	public int temespaco_boxes(boolean eh_colecionavel, boolean eh_block, int qual, boolean ehblockescada, int qt, Book livro) {
		return coloca(eh_colecionavel, eh_block, qual, qt, -1, livro, false);
	}

	private int coloca(boolean colecionavel, boolean bloco, int qual, int qt, int durab, Book livro, boolean grava) {
		// Only a collectible with no durability and no book piles; anything else takes one box
		// each.
		boolean empilha = colecionavel && durab == -1 && livro == null;
		// Matching piles are topped up first, then empty boxes are filled.
		for (int k = 0; k < BOXES && qt > 0 && empilha; k++) {
			if (item_box[k] == qual && is_block_box[k] == bloco && book[k] == null && durab_box[k] == -1 && quant_box[k] < MAX_PILHA) {
				int n = Math.min(qt, MAX_PILHA - quant_box[k]);
				if (grava) quant_box[k] += n;
				qt -= n;
			}
		}
		for (int k = 0; k < BOXES && qt > 0; k++) {
			if (item_box[k] == 0) {
				// 150 that pile into empty boxes go 64, 64, 22. Three that don't pile take three
				// boxes.
				int n = empilha ? Math.min(qt, MAX_PILHA) : 1;
				if (grava) setItem(k + 1, bloco, qual, false, n, durab, livro);
				qt -= n;
			}
		}
		atualiza();
		return qt;
	}

	/** The box under (x, y), from 0, or -1. */
	int boxEm(float x, float y) {
		if (x < xBox || x > xBox + tamBox) return -1;
		for (int k = 0; k < BOXES; k++)
			if (y >= yBox[k] && y <= yBox[k] + tamBox) return k;
		return -1;
	}

	/**
	 * p 1 is a press (pressdown) or release, -2 a drag. Answers whether the HUD took the touch,
	 * so it is no click on the world. Tapping a box selects it, tapping the selected one empties
	 * the hand; the buttons act on release.
	 */
	public boolean touch(int p, boolean pressdown, float x, float y, boolean segundo) {
		MRenderer rd = ClassContainer.renderer;
		boolean botoes = false;
		// Presses and drags only mark the buttons; the release acts.
		if (p == -2 || pressdown) {
			botoes |= botaoPausa.has_touch((int) x, (int) y);
			botoes |= botaoInv.has_touch((int) x, (int) y);
			if (criativo) botoes |= botaoCria.has_touch((int) x, (int) y);
		} else {
			tocando_bloco_sel = false;
			if (botaoPausa.soltou()) {
				rd.miniMenuAux(1);
				return true;
			}
			if (botaoInv.soltou()) {
				// Inside the creative inventory this button closes it through showGUICriativo.
				if (rd.exibindo_invent_criativo) rd.showGUICriativo();
				else rd.showGUI(null, null, false, false, false, false);
				return true;
			}
			if (criativo && botaoCria.soltou()) {
				rd.showGUICriativo();
				return true;
			}
		}
		if (botoes) return true;
		// With the inventory or another menu open, the boxes take no touches.
		if (invent || outro) return false;
		int k = boxEm(x, y);
		if (k == -1) return false;
		// Only a press selects, so a drag over the boxes is taken but changes nothing.
		if (p == 1 && pressdown) {
			tocando_bloco_sel = true;
			ManejaEfeitos.getInstance().pressMini(true);
			// Tapping the box already selected empties the hand.
			tocaBot(selected == k + 1 ? 0 : k + 1);
		}
		return true;
	}

	public void blit(FrameBuffer fb) {
		botaoPausa.blit(fb, r, null, glFont, 10);
		botaoInv.blit(fb, r, null, glFont, 10);
		if (criativo) botaoCria.blit(fb, r, null, glFont, 10);
		if (outro) return;
		for (int k = 0; k < BOXES; k++)
			blitSlot(fb, glFont, r, xBox, yBox[k], tamBox, item_box[k], is_block_box[k], quant_box[k], durab_box[k], selected == k + 1);
	}

	/** A box with its item, its count and what is left of its durability. */
	static void blitSlot(FrameBuffer fb, AGLFont font, Rectangle r, int x, int y, int tam, int id, boolean bloco, int quant, int durab,
			boolean sel) {
		Button_aux.blitTex(fb, sel ? "ig_slotsel" : "ig_slot", x, y, tam, tam);
		if (id == 0) return;
		int m = tam / 8;
		blitItem(fb, id, bloco, x + m, y + m, tam - 2 * m);
		if (quant > 1) {
			String q = String.valueOf(quant);
			r = font.getStringBounds(q, r);
			font.blitString(fb, q, x + tam - r.width, y + tam, 10, RGBColor.WHITE);
		}
		// Blocks get no bar. The fill scales with durability: 30 of 60 on a 20-pixel bar fills 10.
		int max = bloco ? 0 : OtherTipos.maxGastavel(id, false);
		if (durab > 0 && max > 0) {
			Button_aux.blitTex(fb, "ig_bar", x + m, y + tam - 2 * m, tam - 2 * m, m);
			Button_aux.blitTex(fb, "ig_barfill", x + m, y + tam - 2 * m, (tam - 2 * m) * Math.min(durab, max) / max, m);
		}
	}

	/** The icon of a block (terrain sheet, 16 cells a row) or an item (item sheet, 64 a row). */
	public static void blitItem(FrameBuffer fb, int id, boolean bloco, int x, int y, int tam) {
		Texture t = TextureManager.getInstance().getTexture(bloco ? "terrain" : "itens");
		if (t == null) return;
		float s = bloco ? GameConfigs.sizeSpriteBloco : GameConfigs.sizeSpriteItem;
		int col = bloco ? BlocosTipos.getColuna(id, 1) : OtherTipos.getColuna(id);
		int lin = bloco ? BlocosTipos.getLinha(id, 1) : OtherTipos.getLinha(id);
		// s is the sprite size on the sheet, so the icon starts at col * s, lin * s.
		fb.blit(t, col * s, lin * s, x, y, s, s, tam, tam, 10, false);
	}
}
