/*
 * Holds one offer for the talk box as plain numbers, filled either by setTrade from a TraderInvent
 * or by setQuest from a QuestBase; one of them must run before blit or touch. touch lets the
 * buttons follow presses and drags, and acts on release. With a trader, the other-offer button
 * cycles through the trader's offers. Accept or refuse ends the talk through the renderer, which
 * is told 1 or 0. blit draws the quest text or the given slot, an arrow and the gained item's
 * name, then the gained slot and the buttons.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.mobs.actions.QuestBase;
import com.cysalia.marcelo.lostminer.mobs.actions.TraderInvent;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * The offer under a mob's speech: a trade (the player gives quantIn of idIn and gets quantOut of
 * idOut) or a quest (kill some monsters, get quantOut of idOut). Accept and decline go to
 * MRenderer.releaseTrade (1 accepts); another offer of the trader can be looked at.
 */
public class SpeakTradeBlit {
	/**
	 * The In side is what the player gives and the Out side what the player gets; the ehBox flags
	 * mark the id as a block.
	 */
	public int idIn, quantIn, idOut, quantOut;
	public boolean ehBoxIn, ehBoxOut;
	public boolean ehQuest, ehVideo;

	private final AGLFont glFont, glFontG;
	private final Rectangle r = new Rectangle();
	private final int tam, fbW, fbH;
	private final Button_aux aceita, outra;
	final Button_aux recusa;
	private TraderInvent trader;
	/**
	 * oferta indexes the trader's parallel arrays; alvos is the kill count shown in the quest
	 * text.
	 */
	private int oferta, alvos;

	public SpeakTradeBlit(AGLFont glFont3, AGLFont glFont, FrameBuffer fb) {
		this.glFont = glFont3;
		this.glFontG = glFont;
		fbW = fb.getWidth();
		fbH = fb.getHeight();
		tam = GameConfigs.getCorrecterTam(24);
		// All three buttons share the bottom row, y = fbH - h, spaced w + h/2 apart around the
		// screen centre.
		int h = GameConfigs.getCorrecterTam(22), w = GameConfigs.getCorrecterTam(80), y = fbH - h;
		aceita = new Button_aux(null, Textos.getString(R.string.ig_aceitar), fbW / 2 - w - h / 2, y, w, h, 2);
		recusa = new Button_aux(null, Textos.getString(R.string.ig_recusar), fbW / 2, y, w, h);
		outra = new Button_aux(null, Textos.getString(R.string.ig_outra), fbW / 2 + w + h / 2, y, w, h);
	}

	/** Shows the trader's offer number k (counted round its offers). */
	void setTrade(TraderInvent trader, int k) {
		this.trader = trader;
		ehQuest = false;
		ehVideo = false;
		// The modulo wraps the index, so with 3 offers k = 4 shows offer 1; touch relies on this
		// when it asks for oferta + 1.
		oferta = k % trader.itens_n;
		boolean compra = trader.compra[oferta];
		int id = trader.id[oferta], q = trader.packq[oferta], preco = trader.preco[oferta];
		// When the trader buys, the player gives q of the item and gets preco of trader.S1;
		// otherwise the player gives preco of S1 and gets q of the item. Only the item side can be
		// a block.
		idIn = compra ? id : trader.S1;
		ehBoxIn = compra && trader.ehBox[oferta];
		quantIn = compra ? q : preco;
		idOut = compra ? trader.S1 : id;
		ehBoxOut = !compra && trader.ehBox[oferta];
		quantOut = compra ? preco : q;
	}

	void setQuest(QuestBase q) {
		trader = null;
		ehQuest = true;
		ehVideo = false;
		// A quest asks nothing in return, so the given side is emptied.
		idIn = 0;
		quantIn = 0;
		idOut = q.prize;
		ehBoxOut = q.ehBlocoPrize;
		quantOut = q.quant;
		alvos = q.alvos;
	}

	/** The trade was made: the trader has one less of this offer. */
	public void comprou() {
		// For a quest there is no trader, and nothing changes.
		if (trader != null) trader.troca(oferta);
	}

	/** Answers true when the touch ended the talk. */
	boolean touch(int p, boolean ow, float x, float y) {
		if (p == -2 || ow) {
			aceita.has_touch((int) x, (int) y);
			recusa.has_touch((int) x, (int) y);
			if (trader != null) outra.has_touch((int) x, (int) y);
			return false;
		}
		// The other-offer button is checked first, so a release on it only browses and never ends
		// the talk.
		if (trader != null && outra.soltou()) {
			setTrade(trader, oferta + 1);
			return false;
		}
		// Accept counts only for a quest or an offer still in stock (qInterna above 0). An accept
		// on a sold-out offer is ignored, and only refuse can end the talk.
		boolean sim = aceita.soltou() && (ehQuest || trader.qInterna[oferta] > 0);
		if (sim || recusa.soltou()) {
			ClassContainer.renderer.releaseTrade(sim ? 1 : 0);
			return true;
		}
		return false;
	}

	void blit(FrameBuffer fb, int y) {
		// x starts 3 tam left of the centre for the given slot; the arrow goes 1.5 tam to its
		// right, then x moves 3 tam right for the gained slot. With tam 24 on a 480-wide screen,
		// the slots sit at 168 and 240.
		int x = fbW / 2 - 3 * tam;
		String t;
		if (ehQuest) {
			t = String.format(Textos.getString(R.string.ig_quest_oferta), alvos);
			glFont.blitString(fb, t, x, y, 10, RGBColor.WHITE);
		} else {
			UsualGui.blitSlot(fb, glFont, r, x, y, tam, idIn, ehBoxIn, quantIn, -1, false);
			glFontG.blitString(fb, "->", x + tam + tam / 2, y + tam, 10, RGBColor.WHITE);
			x += 3 * tam;
			// A sold-out offer shows the sold-out text in place of the item's name.
			t = trader.qInterna[oferta] > 0 ? OtherTipos.getName(idOut) : Textos.getString(R.string.ig_esgotado);
			glFont.blitString(fb, t, x + tam + tam / 4, y + tam, 10, GameConfigs.RGB_YELLOW);
		}
		// A quest's prize slot is centred and lowered by tam/2; a trade's slot goes at the shifted
		// x.
		UsualGui.blitSlot(fb, glFont, r, ehQuest ? fbW / 2 - tam / 2 : x, y + (ehQuest ? tam / 2 : 0), tam, idOut, ehBoxOut, quantOut, -1, false);
		aceita.blit(fb, r, null, glFont, 10);
		recusa.blit(fb, r, null, glFont, 10);
		if (trader != null) outra.blit(fb, r, null, glFont, 10);
	}
}
