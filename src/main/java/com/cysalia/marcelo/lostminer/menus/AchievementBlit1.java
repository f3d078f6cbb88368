package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;

/**
 * The banner that drops from the top for each achievement done for the first time
 * (Achievements.ordemExibicao), one after the other, for SEGS seconds each.
 */
public class AchievementBlit1 {
	private static final float SEGS = 4.8f;
	/** achievements waiting to be shown; the first is on screen */
	public static final ArrayList<Integer> achievementbanner = new ArrayList<Integer>();
	private static float tempo;

	public static void blit(FrameBuffer fb) {
		// Pending achievements are moved under the list's lock, so a writer holding the same lock
		// cannot add one between addAll and clear and lose it.
		synchronized (Achievements.ordemExibicao) {
			achievementbanner.addAll(Achievements.ordemExibicao);
			Achievements.ordemExibicao.clear();
		}
		// Set every frame, so it goes false on the first frame after the queue empties.
		ClassContainer.renderer.exibindo_achievement = !achievementbanner.isEmpty();
		if (achievementbanner.isEmpty()) return;
		// Elapsed seconds, from the frame delta in ms.
		tempo += MRenderer.deltaGDXms / 1000f;
		if (tempo >= SEGS) {
			tempo = 0;
			// After SEGS the banner goes, and the next one starts from 0 on the following frame.
			achievementbanner.remove(0);
			return;
		}
		AGLFont f = ClassContainer.renderer.glFont2;
		// The banner is half the screen wide and centred.
		int h = UsualGui.mdestTH * 2, w = fb.getWidth() / 2, x = (fb.getWidth() - w) / 2;
		// slides in during the first quarter second
		int y = (int) (Math.min(1f, tempo * 4f) * h) - h;
		Button_aux.blitTex(fb, "ig_panel", x, y, w, h);
		Button_aux.blitTex(fb, "ig_ach", x, y, h, h);
		f.blitString(fb, Textos.getString(R.string.ig_conquista), x + h + GameConfigs.getCorrecterTam(4), y + h / 2, 10, GameConfigs.RGB_YELLOW);
		f.blitString(fb, "#" + achievementbanner.get(0), x + h + GameConfigs.getCorrecterTam(4), y + h - 2, 10, RGBColor.WHITE);
	}
}
