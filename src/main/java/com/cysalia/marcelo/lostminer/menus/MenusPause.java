/*
 * Builds five buttons lazily as a column centred on the screen. quantos leaves out the last one,
 * the command line, unless the game is in creative mode, and touch and blit both loop only up to
 * that count. A press or drag only tracks the touch. On a release, each button that soltou reports
 * runs its action. setTimeAtual stores the play time shown after the title, which is drawn just
 * above the first button.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * The pause menu: resume, save, options, save and exit to the title menu, and in creative mode
 * the command line; it shows the time played.
 */
public class MenusPause {
	/**
	 * Indices in the order of textos in inicia. COMANDOS is last so that quantos can hide it just
	 * by shortening the count.
	 */
	private static final int VOLTAR = 0, SALVAR = 1, OPCOES = 2, SAIR = 3, COMANDOS = 4;
	private final AGLFont glFont;
	private Rectangle r;
	Button_aux[] botoes;
	private String tempo = "";

	public MenusPause(AGLFont glFont, Rectangle r) {
		this.glFont = glFont;
		this.r = r;
	}

	public void setTimeAtual(String tempo) {
		// A null time is kept as an empty string, so the title never shows "null".
		this.tempo = tempo == null ? "" : tempo;
	}

	private void inicia() {
		if (botoes != null) return;
		MRenderer rd = ClassContainer.renderer;
		int[] textos = {R.string.ig_continuar, R.string.ig_salvar, R.string.ig_opcoes, R.string.ig_salvar_sair, R.string.ig_comandos};
		int h = GameConfigs.getCorrecterTam(22), w = GameConfigs.getCorrecterTam(110), gap = GameConfigs.getCorrecterTam(4);
		// Centres the column: with fbH 480, h 22 and gap 4, y0 = 240 - 130/2 + 11 = 186, so the
		// rows fall at 186, 212, 238, 264 and 290.
		int y0 = rd.fbH / 2 - (textos.length * (h + gap)) / 2 + h / 2;
		botoes = new Button_aux[textos.length];
		for (int k = 0; k < textos.length; k++)
			botoes[k] = new Button_aux(null, Textos.getString(textos[k]), rd.fbW / 2, y0 + k * (h + gap), w, h, k == VOLTAR ? 2 : 0);
	}

	private int quantos() {
		// Outside creative mode, the last button, the command line, is neither drawn nor
		// touchable.
		return MRenderer.CRIATIVO ? botoes.length : botoes.length - 1;
	}

	/** p 0 is a press (ow) or release, -2 a drag; the buttons act on release. */
	public void touch(int p, boolean ow, float x, float y) {
		inicia();
		MRenderer rd = ClassContainer.renderer;
		for (int k = 0; k < quantos(); k++) {
			if (p == -2 || ow) {
				botoes[k].has_touch((int) x, (int) y);
			} else if (botoes[k].soltou()) {
				if (k == VOLTAR) rd.despausa();
				if (k == SALVAR) rd.save(0, true, true);
				if (k == OPCOES) rd.showOptionsInGame(true);
				if (k == SAIR) rd.exitToMenu();
				if (k == COMANDOS) rd.terminal.abreTeclado();
			}
		}
	}

	public void blit(FrameBuffer fb) {
		inicia();
		Button_aux.blitTex(fb, "ig_panel", 0, 0, fb.getWidth(), fb.getHeight());
		String t = Textos.getString(R.string.ig_pausa) + "  " + tempo;
		r = glFont.getStringBounds(t, r);
		// The title's y is r.height above y_ini of the first button, so it sits over the column
		// wherever the column starts.
		glFont.blitString(fb, t, (fb.getWidth() - r.width) / 2, botoes[0].y_ini - r.height, 10, RGBColor.WHITE);
		for (int k = 0; k < quantos(); k++) botoes[k].blit(fb, r, null, glFont, 10);
	}
}
