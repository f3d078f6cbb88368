/*
 * Shows the quest under way in one of two views, picked by the renderer flag
 * exibindoMenuAvancadoQuest. While the flag is off, a small HUD panel at mid-height on the left
 * shows the prize icon and the kill count; while it is on, a centred panel shows the prize slot
 * with OK and give-up buttons. Only exibeMenuAvancado changes that flag, so touch and blit always
 * agree on the view. Both do nothing while quest is null, and giving up clears it.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.mobs.actions.QuestBase;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * The quest under way: a box on the HUD with the kills done and the prize; a tap opens the quest
 * menu (OK, or give the quest up). pos_mobI/J is where the quest giver was last seen (-1 while in
 * sight); the box then says which way to go.
 */
public class QuestBlit {
	public QuestBase quest;
	public boolean quest_completed;
	/**
	 * Only pos_mobJ is read here: it is compared with the player's column, rd.last_pos[1], to pick
	 * the arrow, and -1 hides the arrow.
	 */
	public int pos_mobI = -1, pos_mobJ = -1;

	private final AGLFont glFont;
	private Rectangle r;
	/**
	 * tam is the prize icon size; bx, by, bw and bh bound the HUD panel, whose top sits at half
	 * the screen height.
	 */
	private final int fbW, fbH, tam, bx, by, bw, bh;
	private final Button_aux ok, desistir;
	private boolean falando, apertou;

	public QuestBlit(AGLFont glFont3, Rectangle r, int fbW, int fbH) {
		glFont = glFont3;
		this.r = r;
		this.fbW = fbW;
		this.fbH = fbH;
		tam = GameConfigs.getCorrecterTam(20);
		bw = GameConfigs.getCorrecterTam(90);
		bh = tam + GameConfigs.getCorrecterTam(4);
		bx = GameConfigs.getCorrecterTam(2);
		by = fbH / 2;
		int h = GameConfigs.getCorrecterTam(22), w = GameConfigs.getCorrecterTam(90);
		// The two buttons sit symmetrically about the screen centre, each w/2 + h/4 to one side,
		// at 2h below the middle.
		ok = new Button_aux(null, Textos.getString(R.string.ig_ok), fbW / 2 - w / 2 - h / 4, fbH / 2 + 2 * h, w, h, 2);
		desistir = new Button_aux(null, Textos.getString(R.string.ig_desistir), fbW / 2 + w / 2 + h / 4, fbH / 2 + 2 * h, w, h);
	}

	public void setQuest(QuestBase quest) {
		this.quest = quest;
		// A new quest starts unfinished, so the HUD shows its count instead of the done text.
		quest_completed = false;
	}

	public void refreshTextures() {
	}

	/** Opens (or closes) the quest menu; falando when opened by talking to the giver. */
	public void exibeMenuAvancado(boolean exibe, boolean falando) {
		ClassContainer.renderer.exibindoMenuAvancadoQuest = exibe;
		// falando is kept only while the menu is open, so closing always clears it.
		this.falando = exibe && falando;
		// Resetting apertou stops a press recorded before the switch from opening the menu again
		// on its release.
		apertou = false;
	}

	private void fechaMenu() {
		// falando is copied first because exibeMenuAvancado clears it; releaseTalk then runs only
		// when the menu was opened from a talk.
		boolean f = falando;
		exibeMenuAvancado(false, false);
		if (f) ClassContainer.renderer.releaseTalk();
	}

	public void touch(int p, boolean ow, float x, float y) {
		MRenderer rd = ClassContainer.renderer;
		if (quest == null) return;
		if (!rd.exibindoMenuAvancadoQuest) {
			// A press records whether it fell in the panel, and only a release that is not a drag
			// opens the menu; with bx 2 and bw 90, x must lie in 2..92.
			if (ow) apertou = x >= bx && x <= bx + bw && y >= by && y <= by + bh;
			else if (p != -2 && apertou) exibeMenuAvancado(true, false);
			return;
		}
		// In the menu, presses and drags only update the buttons; they act on release.
		if (p == -2 || ow) {
			ok.has_touch((int) x, (int) y);
			desistir.has_touch((int) x, (int) y);
			return;
		}
		if (ok.soltou()) fechaMenu();
		if (desistir.soltou()) {
			// The renderer cancels the quest by its giver's id and the mob being talked to drops
			// its quest. quest is nulled before the menu closes, so the next blit and touch stop
			// at once.
			rd.cancelQuest(quest.id_mob);
			if (rd.talking != null) rd.talking.turnQuest(false);
			quest = null;
			fechaMenu();
		}
	}

	private String progresso() {
		if (quest_completed) return Textos.getString(R.string.ig_quest_feita);
		// With 3 kills of 5 targets this reads the quest label followed by 3/5.
		return Textos.getString(R.string.ig_quest) + " " + quest.mortos + "/" + quest.alvos;
	}

	public void blit(FrameBuffer fb) {
		if (quest == null) return;
		MRenderer rd = ClassContainer.renderer;
		String t = progresso();
		if (!rd.exibindoMenuAvancadoQuest) {
			Button_aux.blitTex(fb, "ig_panel", bx, by, bw, bh);
			UsualGui.blitItem(fb, quest.prize, quest.ehBlocoPrize, bx + 2, by + 2, tam);
			glFont.blitString(fb, t, bx + tam + 4, by + tam, 10, quest_completed ? GameConfigs.RGB_YELLOW : RGBColor.WHITE);
			if (pos_mobJ != -1 && rd.last_pos != null)
				glFont.blitString(fb, pos_mobJ < rd.last_pos[1] ? "<<" : ">>", bx, by + bh + tam, 10, GameConfigs.RGB_YELLOW);
			return;
		}
		// The menu panel covers the middle half of the screen, grown by 3 tam so it fits the
		// buttons.
		Button_aux.blitTex(fb, "ig_panel", fbW / 4, fbH / 4, fbW / 2, fbH / 2 + 3 * tam);
		r = glFont.getStringBounds(t, r);
		// The progress text is centred horizontally, two text heights below the panel top.
		glFont.blitString(fb, t, (fbW - r.width) / 2, fbH / 4 + 2 * r.height, 10, RGBColor.WHITE);
		UsualGui.blitSlot(fb, glFont, r, fbW / 2 - tam, fbH / 2 - tam, 2 * tam, quest.prize, quest.ehBlocoPrize, quest.quant, -1, false);
		ok.blit(fb, r, null, glFont, 10);
		desistir.blit(fb, r, null, glFont, 10);
	}
}
