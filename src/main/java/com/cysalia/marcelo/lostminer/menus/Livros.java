/*
 * Splits the book's text into lines as wide as half the panel. It shows page pagina on the left
 * and pagina+1 on the right, each up to linhasPag lines, and the arrows move a whole spread of two
 * pages. Only books with id 0 get the write button. It opens the keyboard with this as the target,
 * and each digitou stores the text, splits it again and jumps to the last spread.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.itens.Book;
import com.cysalia.marcelo.lostminer.menus.mykeyboard.MyKeyBoard;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * An open book, two pages at a time: the game's own books (Book.id, a text of the game) or what
 * the player wrote (Book.texto). A book of the player's can be written on with the keyboard.
 */
public class Livros implements MyKeyBoard.Alvo {
	private static final RGBColor TINTA = new RGBColor(67, 61, 53);
	private final AGLFont glFont;
	private Rectangle r;
	private final int px, py, pw, ph, margem, linhasPag;
	private final ArrayList<String> linhas = new ArrayList<String>();
	private final Button_alt fechar;
	private final Button_aux anterior, proxima;
	final Button_aux escrever;
	private Book livro;
	private int pagina;

	public Livros(AGLFont glFont, Rectangle r, FrameBuffer fb, InventoryGui gui2) {
		this.glFont = glFont;
		this.r = r;
		margem = GameConfigs.getCorrecterTam(6);
		// Width is at most 300 scaled units; the height leaves four margins.
		pw = Math.min(fb.getWidth() - 2 * margem, GameConfigs.getCorrecterTam(300));
		ph = fb.getHeight() - 4 * margem;
		px = (fb.getWidth() - pw) / 2;
		py = 2 * margem;
		int tam = UsualGui.mdestTH;
		r = glFont.getStringBounds("Wg", r);
		// "Wg" measures a line with both tall and descending letters. Room for the button row and
		// two margins is taken off, and a page keeps at least one line.
		linhasPag = Math.max(1, (ph - 2 * margem - tam) / r.height);
		fechar = new Button_alt(null, 1, px + pw - tam, py, tam);
		anterior = new Button_aux(null, "<", px + tam, py + ph - tam / 2, 2 * tam, tam);
		proxima = new Button_aux(null, ">", px + pw - tam, py + ph - tam / 2, 2 * tam, tam);
		escrever = new Button_aux(null, Textos.getString(R.string.ig_escrever), px + pw / 2, py + ph - tam / 2, 5 * tam, tam);
	}

	public void carregaLivro(Book livro) {
		this.livro = livro;
		pagina = 0;
		// The player's text wins over id; with neither the book is empty.
		String t = livro.texto != null ? livro.texto : livro.id != 0 ? Textos.getString(livro.id) : "";
		Textos.getLinhas(t, pw / 2 - 2 * margem, glFont, linhas);
	}

	private boolean podeEscrever() {
		return livro != null && livro.id == 0;
	}

	/** The keyboard typed into the book: the text is kept at once and shown. */
	@Override
	public void digitou(String texto, boolean fim) {
		livro.texto = texto;
		carregaLivro(livro);
		pagina = Math.max(0, (linhas.size() - 1) / (2 * linhasPag) * 2);
	}

	public void touch(int p, boolean ow, float x, float y) {
		if (livro == null) return;
		if (p == -2 || ow) {
			fechar.has_touch((int) x, (int) y);
			anterior.has_touch((int) x, (int) y);
			proxima.has_touch((int) x, (int) y);
			if (podeEscrever()) escrever.has_touch((int) x, (int) y);
			return;
		}
		if (fechar.soltou()) ClassContainer.renderer.showLivro(false);
		if (anterior.soltou() && pagina > 0) pagina -= 2;
		// Forward only while lines remain after the spread: pagina 0, 10 per page and 25 lines
		// give 20 < 25, so it moves.
		if (proxima.soltou() && (pagina + 2) * linhasPag < linhas.size()) pagina += 2;
		if (podeEscrever() && escrever.soltou() && ClassContainer.renderer.keyboard != null)
			ClassContainer.renderer.keyboard.exibeTeclado(livro.texto, this);
	}

	public void blit(FrameBuffer fb) {
		if (livro == null) return;
		Button_aux.blitTex(fb, "ig_livro", px, py, pw, ph);
		r = glFont.getStringBounds("Wg", r);
		for (int lado = 0; lado < 2; lado++) {
			// The right page starts linhasPag lines after the left one.
			int ini = (pagina + lado) * linhasPag;
			for (int k = 0; k < linhasPag && ini + k < linhas.size(); k++)
				glFont.blitString(fb, linhas.get(ini + k), px + margem + lado * pw / 2, py + margem + (k + 1) * r.height, 10, TINTA);
		}
		fechar.blit(fb, r, null, glFont, 10);
		anterior.blit(fb, r, null, glFont, 10);
		proxima.blit(fb, r, null, glFont, 10);
		if (podeEscrever()) escrever.blit(fb, r, null, glFont, 10);
	}
}
