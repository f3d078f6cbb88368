package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.mobs.actions.ActionCreator;
import com.cysalia.marcelo.lostminer.mobs.actions.QuestBase;
import com.cysalia.marcelo.lostminer.mobs.actions.TraderInvent;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * What a mob says when talked to, in a box at the top of the screen. A quest giver offers its
 * quest and a trader its trades (speaktradeblit); anyone else just speaks, and a tap ends the
 * talk.
 */
public class SpeakBlit {
	private static final int[] FALAS = {R.string.ig_fala1, R.string.ig_fala2, R.string.ig_fala3, R.string.ig_fala4};
	public SpeakTradeBlit speaktradeblit;

	private final AGLFont glFont;
	private Rectangle r;
	private final int px, py, pw, margem;
	private final ArrayList<String> linhas = new ArrayList<String>();
	private boolean oferta, apertou;

	public SpeakBlit(AGLFont glFont3, Rectangle r, FrameBuffer fb, InventoryGui gui2, SpeakTradeBlit speaktrade) {
		glFont = glFont3;
		this.r = r;
		speaktradeblit = speaktrade;
		margem = GameConfigs.getCorrecterTam(6);
		px = margem;
		py = margem;
		// The panel leaves room at the right for two HUD buttons: width minus both margins minus 2
		// * mdestTH.
		pw = fb.getWidth() - 2 * margem - UsualGui.mdestTH * 2;
	}

	public void refreshTextures() {
	}

	/** A new talk with a mob whose action is idAcao (seed semente, variation parte). */
	public void carregaVars(int idAcao, int semente, int parte, TraderInvent trader) {
		QuestBase q = ActionCreator.getQuest(idAcao, semente);
		if (q != null) {
			speaktradeblit.setQuest(q);
			setTexto(Textos.getString(R.string.ig_fala_quest), true);
		} else if (idAcao == ActionCreator.idTrade && trader != null) {
			// Math.abs keeps k from going negative, as setTrade takes it modulo the number of
			// offers.
			speaktradeblit.setTrade(trader, Math.abs(parte));
			setTexto(Textos.getString(R.string.ig_fala_troca), true);
		} else {
			// The sum picks one of the four lines: semente 7, parte -2 gives 5 % 4 = 1, so
			// ig_fala2.
			setTexto(Textos.getString(FALAS[Math.abs(semente + parte) % FALAS.length]), false);
		}
	}

	/** The mob only says this. */
	public void setFala(String fala) {
		setTexto(fala, false);
	}

	private void setTexto(String fala, boolean oferta) {
		this.oferta = oferta;
		// A touch from an earlier talk must not end this one.
		apertou = false;
		// linhas is refilled with the text wrapped to the panel width less both margins.
		Textos.getLinhas(fala, pw - 2 * margem, glFont, linhas);
	}

	public void touch(int p, boolean ow, float x, float y) {
		// With an offer shown every touch goes to the trade box; only its buttons end the talk.
		if (oferta) {
			speaktradeblit.touch(p, ow, x, y);
			return;
		}
		// the lift of the tap that began the talk must not end it
		if (ow) apertou = true;
		else if (p != -2 && apertou) ClassContainer.renderer.releaseTalk();
	}

	public void blit(FrameBuffer fb) {
		// "Wg" reaches both above and below the line, so its height is a full line.
		r = glFont.getStringBounds("Wg", r);
		// One spare line pads the panel: three lines of text make a panel four heights tall.
		int ph = (linhas.size() + 1) * r.height;
		Button_aux.blitTex(fb, "ig_panel", px, py, pw, ph);
		for (int k = 0; k < linhas.size(); k++)
			glFont.blitString(fb, linhas.get(k), px + margem, py + (k + 1) * r.height, 10, RGBColor.WHITE);
		if (oferta) speaktradeblit.blit(fb, py + ph + margem);
	}
}
