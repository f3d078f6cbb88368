/*
 * Shows pages of BLOCOS in a panel with a title row, a LINHAS by COLS grid and a bottom row
 * holding the page buttons. setTop works out the geometry, and touch, blitSlot drawing and the hit
 * test in blocoEm all share px, py, tam, gap and pagina. Presses and drags arm the close and page
 * buttons, and a press on a grid cell gives that block to the hotbar through da. Releases act on
 * whichever buttons were armed: X leaves through the renderer, and the arrows turn the page with
 * wrap-around.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * The creative inventory: pages of every block; a tap puts a full pile of it in the selected hand
 * box (the first one when the hand is empty) and names it. Without the premium version the
 * bottom is left to the banner.
 */
public class InventoryCriativoGui {
	/**
	 * Block ids in page order, COLS*LINHAS = 24 per page, so these 40 ids fill page one and leave
	 * 16 on page two.
	 */
	static final int[] BLOCOS = {1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 30, 35, 36, 37, 38,
			45, 46, 49, 50, 53, 54, 55, 60, 128, 154, 155, 184};
	private static final int COLS = 8, LINHAS = 3, PILHA = 64;

	public boolean banner_on;
	public boolean exibindoNome;

	private final UsualGui gui1;
	private final int tam, gap;
	int px, py;
	private int pw, ph, pagina;
	private String nome;
	private final Rectangle r = new Rectangle();
	private Button_alt botaoX;
	private Button_aux anterior, proxima;

	public InventoryCriativoGui(UsualGui gui1, FrameBuffer fb) {
		this.gui1 = gui1;
		tam = GameConfigs.getCorrecterTam(22);
		gap = GameConfigs.getCorrecterTam(2);
		setTop(GameConfigs.ehtop, fb);
	}

	/** Lays the panel out; below it room for the banner unless top (premium). */
	public void setTop(boolean top, FrameBuffer fb) {
		pw = COLS * (tam + gap) + gap;
		// The height has LINHAS grid rows plus one title row and one button row, each tam+gap
		// tall, and one extra gap at the bottom.
		ph = (LINHAS + 2) * (tam + gap) + gap;
		// When top is false, 50 scaled units at the bottom are left out of the height the panel is
		// centred in.
		int livre = fb.getHeight() - (top ? 0 : GameConfigs.getCorrecterTam(50));
		// The panel is centred, but it is pulled left so its right edge stays a gap short of
		// gui1.xBox, the hotbar column, and it never goes past the left edge.
		px = Math.max(0, Math.min((fb.getWidth() - pw) / 2, gui1.xBox - gap - pw));
		py = Math.max(0, (livre - ph) / 2);
		botaoX = new Button_alt(null, 1, px + pw - tam - gap, py + gap, tam);
		int yb = py + ph - tam / 2 - gap;
		anterior = new Button_aux(null, "<", px + tam, yb, 2 * tam, tam);
		proxima = new Button_aux(null, ">", px + pw - tam, yb, 2 * tam, tam);
	}

	public void refreshTextures() {
	}

	public void start() {
		pagina = 0;
		exibindoNome = false;
		banner_on = false;
	}

	/** Closes the creative inventory. */
	public void finish() {
		banner_on = false;
		ClassContainer.renderer.exitInventCriativo();
	}

	private int paginas() {
		// Ceiling division, so a partly filled last page still counts: (40 + 23) / 24 = 2.
		return (BLOCOS.length + COLS * LINHAS - 1) / (COLS * LINHAS);
	}

	private int blocoEm(float x, float y) {
		// The cell index is measured from after the first gap for columns, and after the title row
		// (gap + tam + gap) for rows.
		int c = (int) ((x - px - gap) / (tam + gap)), l = (int) ((y - py - gap - tam - gap) / (tam + gap));
		// The int cast truncates toward zero, so a point slightly left of or above the grid would
		// give cell 0. The explicit bounds test rejects those points.
		if (x < px + gap || y < py + 2 * gap + tam || c >= COLS || l >= LINHAS) return -1;
		int n = pagina * COLS * LINHAS + l * COLS + c;
		// Empty cells past the last block on the final page give -1.
		return n < BLOCOS.length ? n : -1;
	}

	public void touch(int p, boolean ow, float x, float y) {
		// Drags (p -2) and presses only arm buttons. Only a press (p 1 with ow) picks a block, so
		// a drag across the grid gives nothing.
		if (p == -2 || ow) {
			botaoX.has_touch((int) x, (int) y);
			anterior.has_touch((int) x, (int) y);
			proxima.has_touch((int) x, (int) y);
			if (p == 1 && ow) {
				int n = blocoEm(x, y);
				if (n != -1) da(BLOCOS[n]);
			}
			return;
		}
		if (botaoX.soltou()) finish();
		// Adding paginas() before subtracting keeps the value non-negative, so going back from
		// page 0 lands on the last page.
		if (anterior.soltou()) pagina = (pagina + paginas() - 1) % paginas();
		if (proxima.soltou()) pagina = (pagina + 1) % paginas();
	}

	private void da(int id) {
		// Hotbar boxes are numbered from 1; with no box selected (0) the block goes to box 1.
		int box = gui1.selected == 0 ? 1 : gui1.selected;
		// Gives a block pile of PILHA (64) with no durability (-1) and no book, and flags ladders
		// from BlocosTipos.ehEscada.
		gui1.setItem(box, true, id, BlocosTipos.ehEscada(id) != 0, PILHA, -1, null);
		gui1.tocaBot(box);
		ManejaEfeitos.getInstance().pickItem();
		nome = Textos.getString(R.string.ig_bloco) + " " + id;
		// The name stays shown until start clears exibindoNome.
		exibindoNome = true;
	}

	public void blit(FrameBuffer fb) {
		AGLFont f = ClassContainer.renderer.glFont2;
		Button_aux.blitTex(fb, "ig_panel", px, py, pw, ph);
		String t = Textos.getString(R.string.ig_criativo) + " " + (pagina + 1) + "/" + paginas();
		f.blitString(fb, t, px + gap, py + tam, 10, RGBColor.WHITE);
		for (int l = 0; l < LINHAS; l++) {
			for (int c = 0; c < COLS; c++) {
				int n = pagina * COLS * LINHAS + l * COLS + c;
				if (n >= BLOCOS.length) break;
				UsualGui.blitSlot(fb, f, r, px + gap + c * (tam + gap), py + 2 * gap + tam + l * (tam + gap), tam, BLOCOS[n], true, 1, -1, false);
			}
		}
		botaoX.blit(fb, r, null, f, 10);
		anterior.blit(fb, r, null, f, 10);
		proxima.blit(fb, r, null, f, 10);
		if (exibindoNome) {
			f.getStringBounds(nome, r);
			f.blitString(fb, nome, px + (pw - r.width) / 2, py + ph - tam - 2 * gap, 10, GameConfigs.RGB_YELLOW);
		}
	}
}
