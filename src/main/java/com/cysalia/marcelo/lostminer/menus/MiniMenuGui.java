package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.tutorial.TutorialManager;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;

/**
 * The column of small buttons at the left while an inventory is open (and on the first tutorial
 * scene): menu (pause), close,
 * map, achievements and, in creative mode, the creative options. Each goes to
 * MRenderer.miniMenuAux with its number.
 */
public class MiniMenuGui {
	/**
	 * These are the Button_alt icon numbers in button order. The creative options button is last,
	 * so quantos can drop it.
	 */
	private static final int[] ICONES = {9, 1, 6, 7, 3};
	private final Button_alt[] botoes = new Button_alt[ICONES.length];

	public MiniMenuGui() {
		int tam = UsualGui.mdestTH, borda = GameConfigs.getCorrecterTam(2);
		// The column is centred vertically on the frame.
		int y0 = ClassContainer.renderer.fbH / 2 - botoes.length * (tam + borda) / 2;
		for (int k = 0; k < botoes.length; k++) botoes[k] = new Button_alt(null, ICONES[k], borda, y0 + k * (tam + borda), tam);
	}

	private int quantos() {
		return MRenderer.CRIATIVO ? botoes.length : botoes.length - 1;
	}

	/** p 1 with ow a press, without it a release, -2 (or -1) a drag; the button acts on release. */
	public void touch(int p, boolean ow, float x, float y) {
		for (int k = 0; k < quantos(); k++) {
			if (p == -2 || ow) botoes[k].has_touch((int) x, (int) y);
			else if (botoes[k].soltou()) ClassContainer.renderer.miniMenuAux(k + 1);
		}
	}

	public void blit(FrameBuffer fb) {
		MRenderer rd = ClassContainer.renderer;
		// Drawn only while an inventory is open or on the first tutorial scene. touch has no such
		// check.
		if (!rd.exibindo_invent && !rd.exibindo_invent_criativo && !(TutorialManager.exibindoTutorial && TutorialManager.firstceneGDXback)) return;
		for (int k = 0; k < quantos(); k++) botoes[k].blit(fb, null, null, null, 10);
	}
}
