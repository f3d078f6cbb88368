package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;

import raft.glfont.android.Rectangle;

/**
 * The chat button of a multiplayer game, left of the HUD buttons, with the count of messages not
 * read yet; a tap opens the chat, where messages and /commands are typed.
 */
public class BoxChat {
	final Button_alt botao;
	private final Rectangle r = new Rectangle();
	private int naoLidas;

	public BoxChat(FrameBuffer fb) {
		// Icon 8 is "ig_chat" in Button_alt.ICONES.
		botao = new Button_alt(null, 8, 0, UsualGui.YIni, UsualGui.mdestTH);
	}

	/** Where the offer boxes stand without chat (BoxManager moves them aside for it). */
	private void posiciona() {
		botao.setXY(UsualGui.Xq - UsualGui.mdestTH - GameConfigs.getCorrecterTam(3), UsualGui.YIni);
	}

	public void chegoumsg() {
		naoLidas++;
	}

	public void leumsg() {
		naoLidas = 0;
	}

	public void touch(boolean pressdown, boolean down, float x, float y) {
		// The button is placed again on every touch and blit, so it follows any change of Xq.
		posiciona();
		// Press and move track the finger. Lifting opens the chat only if the finger was still on
		// the button.
		if (pressdown || down) botao.has_touch((int) x, (int) y);
		else if (botao.soltou()) ClassContainer.renderer.mostraMultiPlayerChat(true);
	}

	public void blit(FrameBuffer fb) {
		posiciona();
		botao.blit(fb, r, null, ClassContainer.renderer.glFont2, 10);
		// The unread count is drawn at the button's bottom-right corner.
		if (naoLidas > 0)
			ClassContainer.renderer.glFontVs.blitString(fb, String.valueOf(naoLidas), botao.x_ini + botao.destWidth, botao.y_ini + botao.destHeight,
					10, GameConfigs.RGB_YELLOW);
	}
}
