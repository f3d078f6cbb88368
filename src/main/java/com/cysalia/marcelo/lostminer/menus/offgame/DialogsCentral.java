/*
 * Keeps one world dialog open at a time in static state shared by the renderer and the touch code.
 * showDialog sets qual and asks for a rebuild; the next blit runs monta, which turns qual plus va,
 * vb and indice into a text and button labels on a single reused Dialog. A release goes to
 * escolheu, which acts on the choice and either rebuilds in place (next page or destination) or
 * closes. Text dialogs open the keyboard, whose OK goes to escreveu. Waiting indicators, when
 * flagged, are drawn instead of any dialog.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.itens.Book;
import com.cysalia.marcelo.lostminer.itens.ObjetoPaupavel;
import com.cysalia.marcelo.lostminer.itens.Recipes;
import com.cysalia.marcelo.lostminer.menus.mykeyboard.MyKeyBoard;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;

/**
 * The dialogs of the world, one at a time (qual): teleporters, locked chests, signs, books,
 * treasures, the anvil, upgrades, jetpack fuel, achievements and recipes; and the waits for a
 * save, for a load and for the host. setVas gives the next dialog its two values (a cell, or a
 * quantity and a price). While one is open the renderer routes the touches here (dialog_pause).
 */
public class DialogsCentral {
	/**
	 * RECIPEBOOK and any unlisted number are built by monta's default branch.
	 */
	public static final int NO_DIALOG = 0, TELEPORT = 1, TELEPORTNEW = 2, LOCKEDBAU = 3, LOCKEDBAUNEW = 4, PLACA = 5,
			PLACATEXT = 6, BOOKTEXT = 7, TESOURO = 8, ENVIL = 9, UPGRADE = 10, COMBUSTIVEL = 11, ACHIEVEMENTS1 = 12,
			RECIPEBOOK = 13;
	// coins to open a treasure chest; recipes listed on one page of the recipe book
	private static final int PRECO_TESOURO = 100, RECEITAS_PAGINA = 6, CONQUISTAS = 200;
	/**
	 * Volatile: it is set from game code and read by the render loop.
	 */
	public static volatile int qual = NO_DIALOG;
	public static volatile boolean exibindosaving = false, exibindowaiting = false, exibindowaitinghost = false;
	/**
	 * Made with no size, so they draw full screen over the darkened background; kinds 0 saving, 1
	 * wait, 4 host.
	 */
	public static final DialogConnecting waitingsaving = new DialogConnecting(null, 0), waitingdialog = new DialogConnecting(null, 1),
			waitinghostdialog = new DialogConnecting(null, 4);
	/**
	 * va, vb: a cell (i, j) or, for fuel, a quantity and a price. indice counts Next presses for
	 * the open dialog.
	 */
	private static int va, vb, indice;
	/**
	 * While montar is true, touches skip the dialog so presses never reach buttons that are about
	 * to be rebuilt.
	 */
	private static volatile boolean montar = true, sairHost = false;
	private static Dialog dialog, dialogHost;
	private static final ArrayList<ObjetoPaupavel> destinos = new ArrayList<ObjetoPaupavel>();
	private static final MyKeyBoard.Alvo teclado = new MyKeyBoard.Alvo() {
		@Override
		public void digitou(String texto, boolean fim) {
			// Only the final text is used; intermediate edits are ignored.
			if (fim) escreveu(texto);
		}
	};

	/**
	 * Only a and b are kept, and they stay until the next call, so call this before showDialog.
	 */
	public static void setVas(int qual, int a, int b) {
		va = a;
		vb = b;
	}

	public static void showDialog(int q) {
		MRenderer rd = ClassContainer.renderer;
		boolean aberto = qual != NO_DIALOG;
		qual = q;
		indice = 0;
		montar = true;
		// Pause state changes only when opening, or when closing a dialog that was open.
		if (q != NO_DIALOG || aberto) rd.DialogPause(q != NO_DIALOG, false, false);
		if (ehTexto(q) && rd.keyboard != null) rd.keyboard.exibeTeclado("", teclado);
	}

	private static boolean ehTexto(int q) {
		return q == LOCKEDBAU || q == LOCKEDBAUNEW || q == PLACATEXT || q == BOOKTEXT;
	}

	public static void close() {
		MyKeyBoard k = ClassContainer.renderer.keyboard;
		// exibeTeclado(false) also drops the Alvo, so a pending OK cannot reach escreveu
		// afterwards.
		if (ehTexto(qual) && k != null && k.exibindokeyboard) k.exibeTeclado(false);
		showDialog(NO_DIALOG);
	}

	public static void onBack() {
		close();
	}

	/** Prices changed: the open dialog is written again. */
	public static void refresh() {
		montar = true;
	}

	public static void refreshTextures() {
		montar = true;
	}

	/** Back while waiting for the host asks whether to leave the game. */
	public static void waitindHostShowExit(boolean mostra) {
		sairHost = mostra;
	}

	public static void blit(FrameBuffer fb) {
		float dt = MRenderer.deltaGDXms;
		// Order of priority: saving, host wait, general wait, then the dialog; each wait returns
		// and hides what follows.
		if (exibindosaving) {
			waitingsaving.blit(fb, dt);
			return;
		}
		if (exibindowaitinghost) {
			waitinghostdialog.blit(fb, dt);
			if (sairHost) {
				// Built once on first need and reused.
				if (dialogHost == null) dialogHost = new Dialog(fonte(), fonte(), fb, Textos.getString(R.string.og_sair_host), true);
				dialogHost.blit(fb);
			}
			return;
		}
		if (exibindowaiting) {
			waitingdialog.blit(fb, dt);
			return;
		}
		if (qual == NO_DIALOG) return;
		if (montar) monta(fb);
		dialog.blit(fb);
	}

	/** botao -2 is a drag, apertou a press; the release chooses. The keyboard, when up, takes all. */
	public static void touch(int botao, boolean apertou, float x, float y) {
		MRenderer rd = ClassContainer.renderer;
		if (exibindosaving || (rd.keyboard != null && rd.keyboard.exibindokeyboard)) return;
		// Target: the leave question while waiting for the host, else the open, already built
		// dialog.
		Dialog d = exibindowaitinghost ? (sairHost ? dialogHost : null) : qual != NO_DIALOG && !montar ? dialog : null;
		if (d == null) return;
		if (apertou || botao == -2) {
			d.touch(botao, apertou, x, y);
			return;
		}
		int r = d.soltou();
		if (r == -1) return;
		if (d == dialogHost) {
			sairHost = false;
			if (r == 1) {
				// Yes leaves to the menu; No only hides the question.
				rd.showWaitingForHost(false);
				rd.exitToMenu();
			}
			return;
		}
		escolheu(r);
	}

	private static AGLFont fonte() {
		return ClassContainer.renderer.glFont3;
	}

	private static String s(int id) {
		return Textos.getString(id);
	}

	private static void monta(FrameBuffer fb) {
		MRenderer rd = ClassContainer.renderer;
		// Yes/No by default; a null sim makes Dialog show its close box, which answers 2.
		String t, sim = s(R.string.og_sim), nao = s(R.string.og_nao);
		switch (qual) {
			case TELEPORTNEW:
				t = String.format(s(R.string.og_tp_novo), (int) GameConfigs.TEMPO_PARA_ATIVAR_TELEPORTES);
				sim = s(R.string.og_video);
				nao = s(R.string.og_ok);
				break;
			case TELEPORT:
				destinos.clear();
				// Skips the teleporter at (va, vb), the one in use.
				for (ObjetoPaupavel o : rd.teleportes) if (o != null && (o.i != va || o.j != vb)) destinos.add(o);
				if (destinos.isEmpty()) {
					t = s(R.string.og_sem_tp);
					sim = null;
				} else {
					// The modulo wraps: with 3 destinations, indice 4 shows the second.
					ObjetoPaupavel o = destinos.get(indice % destinos.size());
					t = String.format(s(R.string.og_tp_ir), o.j, o.i);
					sim = s(R.string.og_ir);
					nao = s(R.string.og_proximo);
				}
				break;
			case LOCKEDBAU:
			case LOCKEDBAUNEW:
			case PLACATEXT:
			case BOOKTEXT:
				t = s(qual == LOCKEDBAU ? R.string.og_senha : qual == LOCKEDBAUNEW ? R.string.og_senha_nova
						: qual == PLACATEXT ? R.string.og_placa : R.string.og_livro);
				sim = s(R.string.og_escrever);
				break;
			case PLACA:
				t = "";
				// The last sign at that cell with text wins; none leaves the text empty.
				for (ObjetoPaupavel o : rd.placas) if (o != null && o.i == va && o.j == vb && o.text != null) t = o.text;
				sim = null;
				break;
			case TESOURO:
				t = String.format(s(R.string.og_tesouro), PRECO_TESOURO);
				sim = s(R.string.og_pagar);
				nao = s(R.string.og_video);
				break;
			case ENVIL:
			case UPGRADE:
				// A negative vb means there is nothing to work on, so only the close box is
				// offered.
				if (vb < 0) {
					t = s(R.string.og_envil_nada);
					sim = null;
				} else {
					t = String.format(s(qual == ENVIL ? R.string.og_envil : R.string.og_upgrade), vb);
					sim = s(R.string.og_pagar);
					nao = s(R.string.og_video);
				}
				break;
			case COMBUSTIVEL:
				t = String.format(s(R.string.og_combustivel), va, vb);
				break;
			case ACHIEVEMENTS1:
				int feitas = 0;
				// Counts done achievements among numbers 0 to 199.
				for (int n = 0; n < CONQUISTAS; n++) if (Achievements.jaFezO(n)) feitas++;
				t = String.format(s(R.string.og_conquistas), feitas);
				sim = null;
				break;
			default:
				t = receitas();
				sim = s(R.string.og_proximo);
				nao = s(R.string.og_ok);
		}
		if (dialog == null) dialog = new Dialog(fonte(), rd.glFont2, fb, t, false, sim, nao);
		else dialog.setTexto(fb, t, sim, nao);
		montar = false;
	}

	/** One page of the recipe book: what each recipe makes, from what. */
	private static String receitas() {
		ArrayList<int[]> rs = Recipes.getIntancia().getReceitas();
		// Ceiling division, at least one page so the modulo below never divides by zero. Example:
		// 13 recipes make 3 pages; indice 4 shows page 2, recipes 6 to 11.
		int paginas = Math.max(1, (rs.size() + RECEITAS_PAGINA - 1) / RECEITAS_PAGINA);
		int p = indice % paginas;
		StringBuilder sb = new StringBuilder(String.format(s(R.string.og_receitas), p + 1, paginas));
		for (int k = p * RECEITAS_PAGINA; k < Math.min(rs.size(), (p + 1) * RECEITAS_PAGINA); k++) {
			int[] rc = rs.get(k);
			// rc[0] is the item made and rc[2] its count; from index 3 come triples with the
			// ingredient at e and its count at e + 2. "/n" is Dialog's paragraph mark.
			sb.append("/n").append(rc[2]).append(' ').append(OtherTipos.getName(rc[0])).append(':');
			for (int e = 3; e + 2 < rc.length; e += 3) sb.append(' ').append(rc[e + 2]).append(' ').append(OtherTipos.getName(rc[e]));
		}
		return sb.toString();
	}

	private static void escolheu(int r) {
		MRenderer rd = ClassContainer.renderer;
		switch (qual) {
			case TELEPORTNEW:
				// Only the video choice acts; OK just closes below.
				if (r == 1) rd.showRewarderVideo(0, va, vb, 9);
				break;
			case TELEPORT:
				if (!destinos.isEmpty()) {
					ObjetoPaupavel o = destinos.get(indice % destinos.size());
					// Next advances and rebuilds without closing.
					if (r == 2) {
						indice++;
						montar = true;
						return;
					}
					// Closed first, then the teleport starts to the chosen destination.
					close();
					rd.comecouTeleporte(o.i, o.j);
					return;
				}
				break;
			case LOCKEDBAU:
			case LOCKEDBAUNEW:
			case PLACATEXT:
			case BOOKTEXT:
				if (r == 1 && rd.keyboard != null) {
					// Write opens the keyboard; the dialog stays so escreveu knows where the text
					// goes.
					rd.keyboard.exibeTeclado("", teclado);
					return;
				}
				break;
			case TESOURO:
				// Any other answer, i.e. 2, is the video choice.
				if (r == 1) rd.abriuTreasure(PRECO_TESOURO, va, vb);
				else rd.showRewarderVideo(0, va, vb, 1);
				break;
			case ENVIL:
				if (vb >= 0 && r == 1) rd.usaEnvil(vb);
				else if (vb >= 0) rd.showRewarderVideo(0, 0, 0, 2);
				break;
			case UPGRADE:
				// a paid upgrade closes the dialog itself once the coins were there
				if (vb >= 0 && r == 1) {
					rd.upgrade(vb);
					return;
				}
				if (vb >= 0) rd.showRewarderVideo(0, 0, 0, 10);
				break;
			case COMBUSTIVEL:
				// Arguments go in the order (vb, va).
				if (r == 1) rd.comprouCombustivel(vb, va);
				break;
			case RECIPEBOOK:
				if (r == 1) {
					indice++;
					montar = true;
					return;
				}
				break;
		}
		// Every choice that did not return above closes the dialog.
		close();
	}

	/** The keyboard's OK: the text goes where the open dialog says. */
	private static void escreveu(String texto) {
		MRenderer rd = ClassContainer.renderer;
		// Read before close(), which resets qual.
		int q = qual;
		// A dialog changed or closed meanwhile drops the text.
		if (!ehTexto(q)) return;
		close();
		if (q == LOCKEDBAU) rd.tryLockedPass(va, vb, texto);
		if (q == LOCKEDBAUNEW) rd.addLockedPass(va, vb, texto);
		if (q == PLACATEXT) rd.addDirectPlaca(va, vb, texto);
		if (q == BOOKTEXT) {
			Book l = rd.gui1.getBookItem();
			if (l != null) l.texto = texto;
		}
	}
}
