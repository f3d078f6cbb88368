package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * What a ghost (a player dead in hardcore mode, only watching) can touch: leave to the menu and,
 * in multiplayer, the chat.
 */
public class MiniMenuGuiFantasma {
	private Button_aux sair;
	private Button_alt chat;
	private boolean exibeChat;
	private final Rectangle r = new Rectangle();

	public void exibe_multiplayerchat(boolean exibe) {
		exibeChat = exibe;
	}

	/**
	 * Built once, on first use, from the renderer's frame width.
	 */
	private void inicia() {
		if (sair != null) return;
		int tam = UsualGui.mdestTH, borda = GameConfigs.getCorrecterTam(2);
		int w = ClassContainer.renderer.fbW;
		// The leave button is centred at the top, 5 button heights wide.
		sair = new Button_aux(null, Textos.getString(R.string.ig_sair), w / 2, borda + tam / 2, 5 * tam, tam);
		// The chat button sits two button slots in from the right edge.
		chat = new Button_alt(null, 8, w - 2 * (tam + borda), borda, tam);
	}

	/** key 1 with down a press, without it a release, -2 a drag. */
	public void touch(int key, boolean down, float x, float y, boolean aux) {
		inicia();
		if (key == -2 || down) {
			sair.has_touch((int) x, (int) y);
			// The chat button tracks touches only while shown, so a hidden chat never opens on
			// release.
			if (exibeChat) chat.has_touch((int) x, (int) y);
			return;
		}
		if (sair.soltou()) ClassContainer.renderer.exitToMenu();
		if (exibeChat && chat.soltou()) ClassContainer.renderer.mostraMultiPlayerChat(true);
	}

	public void blit(FrameBuffer fb) {
		inicia();
		AGLFont f = ClassContainer.renderer.glFont2;
		sair.blit(fb, r, null, f, 10);
		if (exibeChat) chat.blit(fb, r, null, f, 10);
	}
}
