/*
 * Host side of the multiplayer screen: while not hosting it offers local or online hosting, and
 * while hosting it shows the join id or address, the password and the player count, with a stop
 * button. The buttons are built lazily in inicia and rebuilt after open, reset or a language
 * change. MultiPlayer.PreparedToHost() decides which set is drawn and touched, and the connection
 * listener tears everything down and shows a toast on timeout or error.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_alt;
import com.cysalia.marcelo.lostminer.menus.Button_aux;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.multiplayer.NearbyConnectionsAux;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.lorneto.ListenerConnection;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * The host's screen in a game: open the game to the local network or online, then the id and
 * password the others join with and how many are in; or stop hosting.
 */
public class ScreenMultiHostDats {
	private final Texture guis;
	private Button_aux botaoLan, botaoNuvem, botaoParar;
	private Button_alt botaoX;
	private Rectangle r = new Rectangle();
	/**
	 * nuvem remembers whether hosting was last started online, which picks the address line shown.
	 */
	private boolean iniciou = false, nuvem = false;
	/**
	 * Last seen language counter; a change rebuilds the buttons with new labels.
	 */
	private int lastLang = -1;

	private final ListenerConnection estado = new ListenerConnection() {
		@Override
		public void timeout() {
			// A timeout is handled as an error with the default message.
			error(null);
		}

		@Override
		public void error(String msg) {
			// Stops all connections and clears the multiplayer state before telling the user.
			NearbyConnectionsAux.stopAll(false);
			MultiPlayer.clear();
			ClassePonte.showtoast(msg != null ? msg : Textos.getString(R.string.mp46));
		}
	};

	public ScreenMultiHostDats(FrameBuffer fb) {
		guis = TextureManager.getInstance().getTexture("guis");
	}

	public void reset() {
		iniciou = false;
	}

	/** The world's password (digits) is the one asked online; else one is drawn when hosting starts. */
	public void setPassword(String senha) {
		// One to nine digits always fits an int (at most 999,999,999); other strings leave the
		// password unchanged.
		if (senha != null && senha.matches("[0-9]{1,9}")) MultiPlayer.password = Integer.parseInt(senha);
	}

	/** The relay's id for this host, which the others type to join. */
	public void recebeuIp(String id) {
		MultiPlayer.idRemoto = id;
	}

	public void open() {
		iniciou = false;
	}

	public void closeScreen() {
	}

	public boolean onBack() {
		return true;
	}

	private void inicia(FrameBuffer fb) {
		int btam = GameConfigs.getCorrecterTam(16);
		int w = fb.getWidth() / 2, h = btam;
		// Local network just above the middle, online just below, stop at the bottom.
		botaoLan = new Button_aux(guis, Textos.getString(R.string.mp51), fb.getWidth() / 2, fb.getHeight() / 2 - h, w, h);
		botaoNuvem = new Button_aux(guis, Textos.getString(R.string.mp52), fb.getWidth() / 2, fb.getHeight() / 2 + h, w, h);
		botaoParar = new Button_aux(guis, Textos.getString(R.string.mp57), fb.getWidth() / 2, fb.getHeight() - h, w, h);
		botaoX = new Button_alt(guis, 1, -1, -1, btam);
		iniciou = true;
	}

	public void blit(FrameBuffer fb) {
		if (lastLang != Textos.reset_aux) {
			lastLang = Textos.reset_aux;
			iniciou = false;
		}
		if (!iniciou) inicia(fb);
		AGLFont f = ClassContainer.renderer.glFont, f2 = ClassContainer.renderer.glFont2;
		ManagerMenusOffGame.blitEscuro(fb);
		ClassContainer.menus0.blit_textTitle(fb, Textos.getString(R.string.mp6));
		botaoX.blit(fb, r, guis, f, 10);
		if (!MultiPlayer.PreparedToHost()) {
			botaoLan.blit(fb, r, guis, f, 10);
			botaoNuvem.blit(fb, r, guis, f, 10);
			return;
		}
		String id = MultiPlayer.idRemoto;
		String[] linhas = {
				Textos.getString(R.string.mp53) + ": " + (id != null ? id : nuvem ? Textos.getString(R.string.mp56) : MultiPlayer.ipLocal() + ":" + NearbyConnectionsAux.UDP_port),
				Textos.getString(R.string.mp54) + ": " + (MultiPlayer.password != MultiPlayer.passnulo ? MultiPlayer.password : "-"),
				Textos.getString(R.string.mp55) + ": " + MultiPlayer.getConectados()};
		int y = fb.getHeight() / 3;
		for (String l : linhas) {
			r = f2.getStringBounds(l, r);
			f2.blitString(fb, l, (fb.getWidth() - r.width) / 2, y, 10, RGBColor.WHITE);
			y += r.height * 2;
		}
		botaoParar.blit(fb, r, guis, f, 10);
	}

	public void touch(int tipo, boolean press, float xf, float yf) {
		// Buttons exist only after the first blit.
		if (!iniciou) return;
		int x = (int) xf, y = (int) yf;
		// Read once so press and release handling in this call look at the same button set.
		boolean hospedando = MultiPlayer.PreparedToHost();
		if (press || tipo == -2) {
			botaoX.has_touch(x, y);
			if (hospedando) botaoParar.has_touch(x, y);
			else {
				botaoLan.has_touch(x, y);
				botaoNuvem.has_touch(x, y);
			}
			return;
		}
		// Close does not return, so the other buttons are still checked on this release.
		if (botaoX.soltou()) ClassContainer.renderer.mostraMultiPlayerDats(false);
		if (hospedando && botaoParar.soltou()) {
			NearbyConnectionsAux.stopAll(false);
			MultiPlayer.clear();
		}
		// nuvem is set as the call is made, so the id line matches the chosen mode.
		if (!hospedando && botaoLan.soltou()) MultiPlayer.hospeda(nuvem = false, estado);
		if (!hospedando && botaoNuvem.soltou()) MultiPlayer.hospeda(nuvem = true, estado);
	}
}
