/*
 * Draws, over the darkened screen, the title, a close button and the player list, one centred line
 * per player; a release on the close button hides the screen through the renderer. The button is
 * created lazily on first blit, and touches are ignored until then.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_alt;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.multiplayer.NearbyConnectionsAux;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * A client's screen in a game: who is playing (id and name, the ids the chat commands take).
 */
public class ScreenMultiClientDats {
	private final Texture guis;
	private Button_alt botaoX;
	private Rectangle r = new Rectangle();

	public ScreenMultiClientDats(FrameBuffer fb) {
		guis = TextureManager.getInstance().getTexture("guis");
	}

	public void open() {
		// Forces the button to be rebuilt on the next blit.
		botaoX = null;
	}

	public boolean onBack() {
		return true;
	}

	public void blit(FrameBuffer fb) {
		if (botaoX == null) botaoX = new Button_alt(guis, 1, -1, -1, GameConfigs.getCorrecterTam(16));
		AGLFont f2 = ClassContainer.renderer.glFont2;
		ManagerMenusOffGame.blitEscuro(fb);
		ClassContainer.menus0.blit_textTitle(fb, Textos.getString(R.string.mp58));
		botaoX.blit(fb, r, guis, ClassContainer.renderer.glFont, 10);
		int y = fb.getHeight() / 4;
		// getPlayersList gives the players joined by newlines; each line is centred and spaced two
		// line heights apart.
		for (String l : NearbyConnectionsAux.getPlayersList(false).split("\n")) {
			r = f2.getStringBounds(l, r);
			f2.blitString(fb, l, (fb.getWidth() - r.width) / 2, y, 10, RGBColor.WHITE);
			y += r.height * 2;
		}
	}

	public void touch(int tipo, boolean press, float xf, float yf) {
		// Nothing to touch before the first blit built the button.
		if (botaoX == null) return;
		// Press or drag (-2) marks the button; the release checks whether it was chosen.
		if (press || tipo == -2) botaoX.has_touch((int) xf, (int) yf);
		else if (botaoX.soltou()) ClassContainer.renderer.mostraMultiPlayerDats(false);
	}
}
