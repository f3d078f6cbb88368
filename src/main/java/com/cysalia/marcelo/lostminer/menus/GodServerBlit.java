/*
 * Draws and runs a server panel for picking a connected player, then teleporting to them, kicking
 * or banning them, or closing the panel. refreshPlayers copies the MultiPlayer player list into
 * name/id pairs and selects the entry at indexAtual. touch turns presses into hover state and
 * releases into arrow moves and button actions. blit draws the panel each frame and carries out a
 * pending Go. touch and blit share the exit, go and go2 flags: actions only set them, and blit
 * returns false once on the frame after exit is set, so the caller can close the panel.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.itens.ObjetoPaupavel;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.multiplayer.game.PlayerDumb;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class GodServerBlit
{
	private  int Wpag = 480/10;

	private String PlayerAtual = "SERVER";
	private String	 empty = "EMPTY";
	private String PlayerTo="EMPTY";

	private boolean hasPrev = false;
	private boolean hasNext = false;
	private boolean onPrev = false;
	private boolean onNext = false;

	private boolean exit=false;
	private ArrayList<ObjetoPaupavel> players = new ArrayList<>();

	/**
	 * Time of the last Kick/Ban release and a count of releases that came within 100 ms of the
	 * previous one; kick runs once the count reaches 1.
	 */
	private float last_cliqued=0;
	private int cliques=0;

	/**
	 * Position of the selected entry in players, and the player id copied from it, which kick and
	 * Go look up through MultiPlayer.
	 */
	private int indexAtual = 0;
	private int id_atual = 0;

	/**
	 * go is set by the Go button. The next blit sets go2, and the blit after that performs the
	 * move, so one frame is drawn with the arrows shown unavailable while touch is ignored.
	 */
	private boolean go = false;
	private boolean go2 = false;

	private AGLFont glFont, glFont2;
	private Texture guis;

	private int fbW, H, destH, destH2, pixel, altura_borda1;
	/**
	 * Sizes without the dest suffix are texel sizes in the guis texture; the dest variants are the
	 * same sizes passed through GameConfigs.getCorrecterTam for on-screen drawing.
	 */
	public int  tamQ, tamQdest, Ws, Hs, Wsdest, Hsdest, Wpn, Hpn, Wpndest, Hpndest;
	private int destY;
	private Rectangle r;

	private Button_aux botao1, botao2, botaoKick, botaoBan;


	private int altura, largura;
	public int posYQa, posXQa, posYQb, posYs, posXs, posXQb;
	private int posXprev, posXnext, posYpn;
	public int posXQa2, posYQa2, posXQb2, posYQb2;

	/**
	 * Computes the whole layout once, from the frame buffer size and font metrics; nothing
	 * recalculates it later.
	 */
	public GodServerBlit(AGLFont glFont, AGLFont glFont2, FrameBuffer fb)
	{
		this.glFont = glFont;
		this.glFont2 = glFont2;


		guis = TextureManager.getInstance().getTexture("guis");

		fbW = fb.getWidth();
		H = 42;
		destH = GameConfigs.getCorrecterTam(H);
		destH2 = GameConfigs.getCorrecterTam(25);


		Wpag = GameConfigs.getCorrecterTam(149);

		int offset = GameConfigs.getCorrecterTam(13);
		pixel =  GameConfigs.getCorrecterTam(1);
		altura_borda1 = GameConfigs.getCorrecterTam(3);
		int Hbase = GameConfigs.getCorrecterTam(99);


		tamQ = 20;
		tamQdest = GameConfigs.getCorrecterTam(20);
		Ws = 27;
		Hs = 10;
		Wsdest = GameConfigs.getCorrecterTam(Ws);
		Hsdest = GameConfigs.getCorrecterTam(Hs);
		int offset_QuadY = GameConfigs.getCorrecterTam(5);
		int offset_QuadX = GameConfigs.getCorrecterTam(4);

		Wpn = 14;
		Hpn = 12;
		Wpndest = GameConfigs.getCorrecterTam(Wpn);
		Hpndest = GameConfigs.getCorrecterTam(Hpn);

		destY = fb.getHeight()/2 - (Hbase)/2;

		r = new Rectangle();
		// Every button is as wide as the ui7 string and twice its height, whatever its own label.
		r = glFont2.getStringBounds(Textos.getString(R.string.ui7), r);

		int clarea2 = r.width/2;
		int button_h = r.height*2;
		int um_quarto = r.height/4;
		int meio = button_h/2;
		int oitavo = button_h*8/32;
		int GAP = r.height/4;
		int posYB = destY + destH + destH2 - offset - button_h;
		// botao1 (exit) and botaoKick sit right of center, and botao2 (Go) and botaoBan sit left
		// of it, each offset by half the ui7 width plus an eighth of a button and a gap.
		botao1 = new Button_aux(guis, Textos.getString(R.string.ui40), fb.getWidth()/2 + clarea2 + oitavo + GAP, posYB, r.width, button_h);
		botao2 = new Button_aux(guis, Textos.getString(R.string.ui69), fb.getWidth()/2 - clarea2 - oitavo - GAP, posYB, r.width, button_h);
		botaoKick = new Button_aux(guis, "KIKAR!", fb.getWidth()/2 + clarea2 + oitavo + GAP, posYB + um_quarto*4 + button_h , r.width, button_h);
		botaoBan = new Button_aux(guis, "BANIR!", fb.getWidth()/2 - clarea2 - oitavo - GAP, posYB + um_quarto*4 + button_h , r.width, button_h);

		// Panel height: two button rows, both borders and half a button of spacing.
		altura = button_h*2 + altura_borda1*2 + meio;
		r = glFont2.getStringBounds("A", r);

		// Rounds the scaled Wpag down to whole widths of "A" and adds two. For example, Wpag 298
		// with a 14-pixel glyph gives (21+2)*14 = 322.
		largura = (Wpag/r.width +2)*r.width;

		posYQa = ((posYB - meio - destY)/2 + destY) - Hsdest/2;
		posYQa = offset_QuadX*2 + destY;

		// The two largura/2 terms cancel, so this centers a strip of two squares, the Ws-wide
		// middle piece and two gaps on the screen middle.
		posXQa = fb.getWidth()/2 - largura/2 + largura/2 - (Wsdest + tamQdest*2 + offset_QuadX*2)/2;
		posYQb = posYQa;
		posXs  = posXQa + tamQdest + offset_QuadX;
		posYs = posYQa + offset_QuadY;
		posXQb = posXs + Wsdest + offset_QuadX;
		// The arrows sit just inside the panel's left and right edges and are vertically centered
		// on the square row.
		posXprev = fb.getWidth()/2 - largura/2 + offset_QuadY;
		posXnext =  fb.getWidth()/2 + largura/2 - offset_QuadY - Wpndest;
		posYpn = posYQa + (tamQdest - Hpndest)/2;

		posXQa2 = posXQa;
		posYQa2 = posYQa;
		posXQb2 = posXQb;
		posYQb2 = posYQa;

		r = glFont.getStringBounds(PlayerTo, r);

	}

	/**
	 * players, the selected name and the arrow flags are rebuilt only here and in the arrow
	 * handlers, so a change in connected players shows only after this runs.
	 */
	public void refreshPlayers()
	{
		this.players.clear();
		ArrayList<PlayerDumb> list = new ArrayList<>();
		MultiPlayer.getPlayersList(list);

		for(int i=0, size = list.size() ; i<size ; i++)
		{
			PlayerDumb p = list.get(i);
			// text holds the display name and values_aux the player id, which is later read back
			// into id_atual.
			ObjetoPaupavel obj = new ObjetoPaupavel();
			obj.text = p.my_Name;
			obj.values_aux = p.my_ID;
			this.players.add(obj);
		}


		if(list.size() == 0)
		{
			botao2.setDisponibilidade(false);
			botao2.setDisponibilidade(true);
			botaoKick.setDisponibilidade(false);
			botaoBan.setDisponibilidade(false);
		}
		else
		{
			botao2.setDisponibilidade(true);
			botaoKick.setDisponibilidade(true);
			botaoBan.setDisponibilidade(true);
			if(indexAtual > list.size())
				indexAtual = 0;
			// Only a non-null lookup replaces the shown name and id, matching how hasNext and
			// hasPrev treat null as no entry.
			ObjetoPaupavel obj = ClassContainer.renderer.getObjetoPaupavel(players, indexAtual);
			if(obj != null)
			{
				setPlayerTo(obj.text);
				id_atual = obj.values_aux;
			}
		}

		// The arrow flags are cached so that blit and touch do not query the list on every frame.
		hasNext = hasNext();
		hasPrev = hasPrev();
	}

	/**
	 * When exit is set, this clears it, re-enables botao1, resets the kick counter and returns
	 * false, so the next opening starts fresh. Otherwise it draws and returns true.
	 */
	public boolean blit(FrameBuffer fb)
	{
		if(exit)
		{
			exit = false;
			botao1.setDisponibilidade(true);
			cliques = 0;
			last_cliqued = 0;
			return false;
		}

		// Nine-slice frame: the centre is stretched from one texel, the top and bottom edges from
		// 1x3 strips, the sides from 3x1 strips, and the corners from 3x3 tiles.
		fb.blit(guis, 5, 236,  fbW/2 - largura/2, destY, 1, 1, largura, altura, 10, false);
		fb.blit(guis, 5, 232,  fbW/2 - largura/2, destY - altura_borda1 + pixel, 1, 3, largura, altura_borda1, 10, false);
		fb.blit(guis, 5, 250,  fbW/2 - largura/2, destY + altura - pixel, 1, 3, largura, altura_borda1, 10, false);
		fb.blit(guis, 1, 236,  fbW/2 - largura/2 - altura_borda1, destY, 3, 1, altura_borda1, altura, 10, false);
		fb.blit(guis, 49, 236, fbW/2 + largura/2, destY, 3, 1, altura_borda1, altura, 10, false);
		fb.blit(guis, 1, 232,  fbW/2 - largura/2 - altura_borda1, destY - altura_borda1 + pixel, 3, 3, altura_borda1, altura_borda1, 10, false);
		fb.blit(guis, 49, 232, fbW/2 + largura/2, destY - altura_borda1 + pixel, 3, 3, altura_borda1, altura_borda1, 10, false);
		fb.blit(guis, 1, 250, fbW/2 - largura/2 - altura_borda1, destY + altura - pixel, 3, 3, altura_borda1, altura_borda1, 10, false);
		fb.blit(guis, 49, 250, fbW/2 + largura/2, destY + altura - pixel, 3, 3, altura_borda1, altura_borda1, 10, false);


		botao1.blit(fb, r, guis, glFont2, 10);
		botao2.blit(fb, r, guis, glFont2, 10);
		botaoBan.blit(fb, r, guis, glFont2, 10);
		botaoKick.blit(fb, r, guis, glFont2, 10);


		// Bar filling the gap between the two arrows, behind the selected name.
		fb.blit(guis, 3, 132,  posXprev + Wpndest, posYpn, 3, 3,  posXnext-(posXprev + Wpndest), Hpndest, 10, false);



		// r is handed to the button blits above, so the name's bounds are measured again before it
		// is centered horizontally.
		r = glFont.getStringBounds(PlayerTo, r);
		glFont.blitString(fb, PlayerAtual, fbW/2 - largura/2, destY + r.height, 10, RGBColor.BLACK, false);
		glFont.blitString(fb, PlayerTo, fbW/2 - r.width/2, posYpn + Hpndest/2 + r.height/4, 10, RGBColor.BLACK, false);


		// Sprites are picked by texture column: 100 while the finger is on the arrow, 82 at rest,
		// and 118 when there is no neighbour or a Go is pending. Row 100 holds the prev arrow and
		// row 82 the next one.
		if(hasPrev && !go)
		{
			if(onPrev)
				fb.blit(guis, 100,  100, posXprev,posYpn, Wpn, Hpn, Wpndest, Hpndest, 10, false);
			else
				fb.blit(guis, 82,  100, posXprev, posYpn, Wpn, Hpn, Wpndest, Hpndest, 10, false);

		}
		else
		{
			fb.blit(guis, 118,  100, posXprev, posYpn, Wpn, Hpn, Wpndest, Hpndest, 10, false);
		}

		if(hasNext && !go)
		{
			if(onNext)
				fb.blit(guis, 100,  82, posXnext, posYpn, Wpn, Hpn, Wpndest, Hpndest, 10, false);
			else
				fb.blit(guis, 82,  82, posXnext, posYpn, Wpn, Hpn, Wpndest, Hpndest, 10, false);

		}
		else
		{
			fb.blit(guis, 118,  82, posXnext, posYpn, Wpn, Hpn, Wpndest, Hpndest, 10, false);
		}
		// This is the second blit after the Go press. It moves the view to the selected player's
		// last stored I/J cell if that player is still known, then closes the panel either way.
		if(go2)
		{
			go = false;
			go2 = false;
			PlayerDumb plyr = MultiPlayer.getPlayer(id_atual);
			if(plyr != null)
			{

				int I = plyr.lastIJ[0];
				int J = plyr.lastIJ[1];

				ClassContainer.renderer.playerToPos(I, J);

				MLogger.println("clicou Go");
			}

			exit = true;
		}
		// Comes after the go2 check, so the first frame after the press only arms go2.
		if(go)
			go2 = true;
		return true;
	}


	/**
	 * While a Go is pending, touches are ignored. Otherwise id -2 is handled like a press and only
	 * updates hover state, and any other non-pressed event is a release that fires whatever is
	 * under the finger.
	 */
	public boolean touch(int id, boolean pressed, float x, float y)
	{

		if(go)
			return false;

		if(pressed || id == -2)
		{
			if(hasPrev)
			{
				// Entering the hit box plays the press effect once and marks the arrow, and
				// leaving clears the mark, so a release counts only if it ends on the arrow.
				if(x >= posXprev && x <= posXprev+Wpndest && y >= posYpn && y <= posYpn+Hpndest)
				{
					if(!onPrev)
					{
						ManejaEfeitos.getInstance().pressMini(true);
						onPrev = true;
					}
				}
				else
					onPrev = false;
			}
			if(hasNext)
			{
				if(x >= posXnext && x <= posXnext+Wpndest && y >= posYpn && y <= posYpn+Hpndest)
				{
					if(!onNext)
					{
						ManejaEfeitos.getInstance().pressMini(true);
						onNext = true;
					}
				}
				else
					onNext = false;
			}

			botao1.has_touch((int)x, (int)y);
			botao2.has_touch((int)x, (int)y);
			botaoBan.has_touch((int)x, (int)y);
			botaoKick.has_touch((int)x, (int)y);
		}
		else
		{
			if(onPrev && hasPrev)
			{
				ManejaEfeitos.getInstance().pressMini(false);
				clicouPrev();
			}
			if(onNext && hasNext)
			{
				ManejaEfeitos.getInstance().pressMini(true);
				clicouNext();
			}
			onPrev = false;
			onNext = false;

			if(botao1.soltou())
			{
				clicouExit();
			}

			if(botao2.soltou())
			{
				clicouGo();
			}

			// On the first release after a reset, last_cliqued is still 0, so it is set to the
			// current time before dt is taken. Later releases count only within 100 ms of the
			// previous one.
			if(botaoBan.soltou())
			{
				if(last_cliqued == 0)
					last_cliqued = System.currentTimeMillis();

				float dt = System.currentTimeMillis()-last_cliqued;
				last_cliqued = System.currentTimeMillis();
				if(dt <= 100)
					cliques++;
				else
					cliques = 0;
				if(cliques >= 1)
				{
					kick(true);
				}
			}

			if(botaoKick.soltou())
			{
				if(last_cliqued == 0)
					last_cliqued = System.currentTimeMillis();

				float dt = System.currentTimeMillis()-last_cliqued;
				last_cliqued = System.currentTimeMillis();
				if(dt <= 100)
					cliques++;
				else
					cliques = 0;
				if(cliques >= 1)
				{
					kick(false);
				}
			}
		}
		return false;
	}


	/**
	 * Asks the renderer helper for the neighbouring index and treats null as no neighbour. An
	 * empty list gives false without asking.
	 */
	private boolean hasNext()
	{
		return players.size() > 0 && ClassContainer.renderer.getObjetoPaupavel(players, indexAtual+1) != null;
	}
	private boolean hasPrev()
	{
		return players.size() > 0 && ClassContainer.renderer.getObjetoPaupavel(players, indexAtual-1) != null;
	}
	/**
	 * Keeps r holding the bounds of the selected name, which blit uses to center it.
	 */
	private void setPlayerTo(String str)
	{
		PlayerTo = str;
		r = glFont.getStringBounds(PlayerTo, r);
	}


	/**
	 * The index moves only when a neighbour exists, so presses at the end of the list leave the
	 * selection as it is. Resetting cliques stops taps made on the previous player from counting
	 * toward the next.
	 */
	private void clicouPrev()
	{
		ObjetoPaupavel obj = ClassContainer.renderer.getObjetoPaupavel(players, indexAtual-1);
		if(obj != null)
		{
			indexAtual--;
			setPlayerTo(obj.text);
			id_atual = obj.values_aux;
		}
		cliques = 0;
		last_cliqued = 0;
		hasNext = hasNext();
		hasPrev = hasPrev();
	}
	private void clicouNext()
	{
		ObjetoPaupavel obj = ClassContainer.renderer.getObjetoPaupavel(players, indexAtual+1);
		if(obj != null)
		{
			indexAtual++;
			setPlayerTo(obj.text);
			id_atual = obj.values_aux;
		}
		cliques = 0;
		hasNext = hasNext();
		hasPrev = hasPrev();
	}
	/**
	 * blit re-enables only botao1 on exit; refreshPlayers sets the others again.
	 */
	private void clicouGo()
	{
		this.botao1.setDisponibilidade(false);
		this.botao2.setDisponibilidade(false);
		this.botaoBan.setDisponibilidade(false);
		this.botaoKick.setDisponibilidade(false);
		go = true;
	}

	private void clicouExit()
	{
		MLogger.println("clicou exit");
		exit = true;
	}

	/**
	 * Closes the panel on the next blit, the same way the exit button does.
	 */
	public void onBack()
	{
		MLogger.println("clicou exit");
		exit  = true;
	}


	/**
	 * Looks up the selected player at the time of the release and asks MultiPlayer to remove them,
	 * with ban choosing between ban and kick. The panel closes even if the player is no longer
	 * found.
	 */
	private void kick(boolean ban)
	{
		PlayerDumb plyr = MultiPlayer.getPlayer(id_atual);
		if(plyr != null)
		{
			if(ban)
				MLogger.println("clicou banir"+plyr.my_Name);
			else
				MLogger.println("clicou kick"+plyr.my_Name);
			MultiPlayer.kickPlayer(plyr.my_ID, ban);
		}
		exit = true;
	}
}
