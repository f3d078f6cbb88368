/*
 * Keeps the current screen code and voltar, a stack of codes pushed by setScreen and popped by
 * onBack; troca makes the switch and releases the screen being left. blit and touch dispatch on
 * the code to screen objects: most are built in instancia on the first frame, the network screens
 * when their screen first draws. JOGAR, OPCOES and creativeopts are built here as a column of text
 * buttons, whose string ids serve as both labels and action keys in acao. Starting a game clears
 * the stack, shows CARREGANDO and runs initGame on another thread.
 */
package com.cysalia.marcelo.lostminer.menus;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.adsaux.TelaSaidaAux;
import com.cysalia.marcelo.lostminer.menus.offgame.Dialog3SC;
import com.cysalia.marcelo.lostminer.menus.offgame.Screen1CN;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenLeaderBoards;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiJoin;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiJoinCloud;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiJoinLocal;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenPremium;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenSkinChooseNew;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenSplash;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenStartJoin;
import com.cysalia.marcelo.lostminer.mobs.Spawner;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;
import java.util.Random;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * The screens shown before and between games, and over a paused game (options, creative options,
 * skins): the splash, then one screen at a time, with the screens passed through kept for back.
 * The renderer draws it with blit while no game runs and hands it the touches and back.
 */
public class ManagerMenusOffGame {
	/**
	 * setInGame uses screen -1, which no case matches.
	 */
	public static final int TITULO = 0, JOGAR = 1, STARTJOIN = 2, LEADERBOARDS = 3, OPCOES = 4, nearby = 5,
			clientaux = 6, LOCAL = 7, creativeopts = 8, skinaux = 9, SKINS = 10, RATE = 11, PREMIUM = 12,
			CARREGANDO = 13, TELASAIDA = 14;
	public static final RGBColor cor = new RGBColor(38, 30, 24);

	/**
	 * While true, only the splash is drawn and touched.
	 */
	public volatile boolean splashlogo = true;
	public boolean iniciou = false, instanciou = false;
	/**
	 * Set by canShowPS; a back press while it is set only clears it.
	 */
	public volatile boolean watingPS = false;
	public MenuRate rate;
	public ScreenSkinChooseNew screenskin;
	public ScreenPremium screenpremium;
	public ScreenMultiJoin screenclientaux;

	private int screen = TITULO;
	private final ArrayList<Integer> voltar = new ArrayList<Integer>();
	private volatile boolean pausado = false;
	private boolean ingame = false, exibindoModo = false;
	/**
	 * Load progress from 0 to 1, shown as a whole percent: 0.456 shows as 45.
	 */
	private volatile float percent = 0;
	private AGLFont glFont, glFont2, glFont3;
	private Rectangle r = new Rectangle();
	private ScreenSplash splash;
	private Screen1CN screen1;
	private ScreenStartJoin startjoin;
	private ScreenLeaderBoards leaderboards;
	private ScreenMultiJoinCloud joincloud;
	private ScreenMultiJoinLocal joinlocal;
	private TelaSaidaAux telasaida;
	private Dialog3SC dialog3sc;
	private int[] textos;
	private Button_aux[] botoes;
	private Button_alt botaoX;

	public ManagerMenusOffGame() {
		// With no preferences the current sound and skin values stay.
		SharedPreferences p = ClassContainer.preferences;
		if (p != null) {
			ManejaEfeitos.playSound = p.getBoolean("som", true);
			GameConfigs.thisSkin = p.getInt("myskin", GameConfigs.thisSkin);
		}
	}

	private static Resources res() {
		return ClassContainer.context == null ? null : ClassContainer.context.getResources();
	}

	/** The screens are built (again after the textures were reloaded) on the first frame. */
	private void instancia(FrameBuffer fb) {
		MRenderer rd = ClassContainer.renderer;
		glFont = rd.glFont;
		glFont2 = rd.glFont2;
		glFont3 = rd.glFont3;
		splash = new ScreenSplash(this);
		screen1 = new Screen1CN(glFont, glFont2, glFont3, r, res(), this, "", ClassContainer.context, ClassContainer.main);
		startjoin = new ScreenStartJoin(glFont, glFont2, r, res(), this);
		leaderboards = new ScreenLeaderBoards(glFont, glFont2, glFont3, r, res(), this);
		rate = new MenuRate(glFont, r, res());
		screenskin = new ScreenSkinChooseNew(glFont, r, res(), this, ClassContainer.preferences);
		telasaida = new TelaSaidaAux();
		dialog3sc = new Dialog3SC(glFont, glFont2, glFont3, fb);
		if (screenpremium == null) screenpremium = new ScreenPremium();
		// The network screens and button column are nulled, so they are built again when next
		// needed; screenpremium survives a rebuild.
		joincloud = null;
		joinlocal = null;
		screenclientaux = null;
		botoes = null;
		botaoX = new Button_alt(null, 1, -1, -1, GameConfigs.getCorrecterTam(16));
		// troca releases screens only once this is true, since they do not exist before.
		instanciou = true;
	}

	/** One frame; the time since the last one is the renderer's frame time. */
	public void blit(FrameBuffer fb) {
		float dt = MRenderer.deltaGDXms;
		// dispose clears iniciou, so the next frame builds everything again.
		if (!iniciou) {
			instancia(fb);
			iniciou = true;
		}
		if (splashlogo) {
			splash.blit(fb);
			return;
		}
		switch (screen) {
			case TITULO:
				screen1.blit(fb, dt);
				break;
			case JOGAR:
				blitBotoes(fb, R.string.og_jogar);
				if (exibindoModo) dialog3sc.blit(fb);
				break;
			case STARTJOIN:
				startjoin.blit(fb);
				break;
			case LEADERBOARDS:
				leaderboards.blit(fb);
				break;
			case OPCOES:
				blitBotoes(fb, R.string.og_opcoes);
				break;
			case creativeopts:
				blitBotoes(fb, R.string.og_criativo);
				break;
			case nearby:
				if (joincloud == null) joincloud = new ScreenMultiJoinCloud(glFont, glFont2, glFont3, r, res(), this);
				joincloud.blit(fb, dt);
				break;
			case clientaux:
				if (screenclientaux == null) screenclientaux = new ScreenMultiJoin(ClassContainer.main.mGLView,
						ClassContainer.context, glFont, glFont2, r, res(), this);
				screenclientaux.blit(fb);
				break;
			case LOCAL:
				if (joinlocal == null) joinlocal = new ScreenMultiJoinLocal(ClassContainer.context, glFont, glFont2, glFont3, r, res(), this);
				joinlocal.blit(fb, dt);
				break;
			case SKINS:
			case skinaux:
				screenskin.blit(fb, dt);
				break;
			case RATE:
				rate.blit(fb);
				break;
			case PREMIUM:
				screenpremium.blit(fb);
				botaoX.blit(fb, r, null, glFont, 10);
				break;
			case CARREGANDO:
				String s = String.format(Textos.getString(R.string.og_carregando), (int) (percent * 100));
				r = glFont.getStringBounds(s, r);
				glFont.blitString(fb, s, (fb.getWidth() - r.width) / 2, fb.getHeight() / 2, 10, RGBColor.WHITE);
				break;
			case TELASAIDA:
				telasaida.blit(fb, dt);
				break;
		}
	}

	/** The screens drawn here: a title and a column of text buttons (textos), with the back box. */
	private void blitBotoes(FrameBuffer fb, int titulo) {
		// Nulling botoes (troca, the sound or mobs toggle) rebuilds the column and its labels on
		// the next frame.
		if (botoes == null) montaBotoes(fb);
		blit_textTitle(fb, Textos.getString(titulo));
		for (Button_aux b : botoes) b.blit(fb, r, null, glFont2, 10);
		botaoX.blit(fb, r, null, glFont, 10);
	}

	private void montaBotoes(FrameBuffer fb) {
		if (screen == JOGAR) {
			// Continue is offered only when saved data exists.
			textos = SDManage.jahTemDados() ? new int[] {R.string.ui7, R.string.og_novo, R.string.mp6}
					: new int[] {R.string.og_novo, R.string.mp6};
		} else if (screen == OPCOES) {
			textos = new int[] {ManejaEfeitos.playSound ? R.string.og_som_on : R.string.og_som_off, R.string.ui60,
					R.string.ui87, R.string.og_premium};
		} else {
			textos = new int[] {R.string.og_dia, R.string.og_noite, Spawner.spawner_ativo ? R.string.og_mobs_on : R.string.og_mobs_off};
		}
		int h = GameConfigs.getCorrecterTam(24), w = GameConfigs.getCorrecterTam(130), gap = GameConfigs.getCorrecterTam(5);
		// Centres a column n*(h+gap)-gap tall on half the screen height, then adds h/2. With 3
		// buttons, h 24 and gap 5, y0 = H/2 - 41 + 12.
		int y0 = fb.getHeight() / 2 - (textos.length * (h + gap) - gap) / 2 + h / 2;
		botoes = new Button_aux[textos.length];
		for (int k = 0; k < textos.length; k++)
			botoes[k] = new Button_aux(null, Textos.getString(textos[k]), fb.getWidth() / 2, y0 + k * (h + gap), w, h, k == 0 ? 2 : 0);
	}

	private void tocaBotoes(int botao, boolean apertou, float x, float y) {
		if (botoes == null) return;
		// Presses and drags only arm buttons. On release, X goes back, else the first button let
		// go runs its action.
		if (apertou || botao == -2) {
			for (Button_aux b : botoes) b.has_touch((int) x, (int) y);
			botaoX.has_touch((int) x, (int) y);
			return;
		}
		if (botaoX.soltou()) {
			onBack();
			return;
		}
		for (int k = 0; k < botoes.length; k++) {
			if (botoes[k].soltou()) {
				acao(textos[k]);
				return;
			}
		}
	}

	private void acao(int texto) {
		SharedPreferences p = ClassContainer.preferences;
		if (texto == R.string.ui7) {
			// Continue uses the mode stored with the world.
			comecaJogo(true, p.getBoolean("mundo_criativo", false));
		} else if (texto == R.string.og_novo) {
			dialog3sc.setTipo(false);
			exibindoModo = true;
		} else if (texto == R.string.mp6) {
			setScreen(STARTJOIN);
		} else if (texto == R.string.og_som_on || texto == R.string.og_som_off) {
			ManejaEfeitos.playSound = !ManejaEfeitos.playSound;
			if (!ManejaEfeitos.playSound) ManejaEfeitos.pauseMusicTitle();
			else if (!ingame) ManejaEfeitos.resumeMusicTitle();
			if (p != null) p.edit().putBoolean("som", ManejaEfeitos.playSound).apply();
			botoes = null;
		} else if (texto == R.string.ui60) {
			setScreen(SKINS);
		} else if (texto == R.string.ui87) {
			setScreen(LEADERBOARDS);
		} else if (texto == R.string.og_premium) {
			setScreen(PREMIUM);
		} else if (texto == R.string.og_dia || texto == R.string.og_noite) {
			// Day sets the clock to 8:00, night to 21:00.
			DayCycle.setHora(texto == R.string.og_dia ? 8 : 21, 0);
		} else if (texto == R.string.og_mobs_on || texto == R.string.og_mobs_off) {
			Spawner.spawner_ativo = !Spawner.spawner_ativo;
			botoes = null;
		}
	}

	/**
	 * A new world (its seed and mode kept for the next "continue") or the saved one is loaded by
	 * the renderer on a thread of its own while the loading screen shows its progress.
	 */
	private void comecaJogo(final boolean carregar, boolean criativo) {
		SharedPreferences p = ClassContainer.preferences;
		final long seed;
		if (carregar) {
			// A saved world uses its stored seed, 0 if none was kept.
			seed = p.getLong("mundo_seed", 0);
		} else {
			seed = new Random().nextLong();
			// The old world is deleted and the seed and mode are written with commit, which
			// returns once written, before loading starts.
			SDManage.apagaMundo();
			p.edit().putLong("mundo_seed", seed).putBoolean("mundo_criativo", criativo).commit();
		}
		MRenderer.CRIATIVO = criativo;
		percent = 0;
		voltar.clear();
		// troca rather than setScreen, so the loading screen is never pushed; the cleared stack
		// leaves nothing behind it.
		troca(CARREGANDO);
		final MRenderer rd = ClassContainer.renderer;
		LostMiner.startThread(new Thread() {
			@Override
			public void run() {
				rd.initGame(carregar, seed);
			}
		}, true);
	}

	public boolean touch_esp() {
		// The skin screens take touches through the scrolling overload.
		return !splashlogo && (screen == SKINS || screen == skinaux);
	}

	/** Touches of the skin screen, which scrolls with the finger. */
	public void touch(boolean pressdown, boolean down, float x, float y, float x_nopress, float y_nopress, boolean useOpressmove) {
		if (pausado || !iniciou) return;
		// useOpressmove picks the coordinates without press.
		screenskin.touch(pressdown, down, useOpressmove ? x_nopress : x, useOpressmove ? y_nopress : y, 0, 0, false);
	}

	/** botao -2 is a drag, apertou a press; a release (neither) makes the buttons act. */
	public void touch(int botao, boolean apertou, float x, float y) {
		if (pausado || !iniciou) return;
		if (splashlogo) {
			splash.touch(botao, apertou, x, y);
			return;
		}
		switch (screen) {
			case TITULO:
				screen1.touch(botao, apertou, x, y);
				break;
			case JOGAR:
				// While the mode dialog shows, presses and drags go to it. A release it reports as
				// 2 starts a new world in the chosen mode.
				if (!exibindoModo) tocaBotoes(botao, apertou, x, y);
				else if (apertou || botao == -2) dialog3sc.touch(botao, apertou, x, y);
				else if (dialog3sc.soltou() == 2) {
					exibindoModo = false;
					comecaJogo(false, dialog3sc.isCreativo());
				}
				break;
			case STARTJOIN:
				startjoin.touch(botao, apertou, x, y);
				break;
			case LEADERBOARDS:
				leaderboards.touch(botao, apertou, x, y);
				break;
			case OPCOES:
			case creativeopts:
				tocaBotoes(botao, apertou, x, y);
				break;
			case nearby:
				if (joincloud != null) joincloud.touch(botao, apertou, x, y);
				break;
			case clientaux:
				if (screenclientaux != null) screenclientaux.touch(botao, apertou, x, y);
				break;
			case LOCAL:
				if (joinlocal != null) joinlocal.touch(botao, apertou, x, y);
				break;
			case RATE:
				rate.touch(botao, apertou, x, y);
				break;
			case PREMIUM:
				// The premium screen gets true for presses and drags, false on release.
				screenpremium.touch(apertou || botao == -2, x, y);
				if (apertou || botao == -2) botaoX.has_touch((int) x, (int) y);
				else if (botaoX.soltou()) onBack();
				break;
		}
	}

	/** Back: a dialog open on the screen closes; otherwise the screen before comes back. */
	public void onBack() {
		if (watingPS) {
			watingPS = false;
			return;
		}
		if (splashlogo || !iniciou) return;
		switch (screen) {
			case TITULO:
				// from the title, back asks whether to quit
				if (screen1.showingdialog) screen1.closeDialog(true);
				else if (screen1.exibindoinfo) screen1.showInfo(false);
				else screen1._showDialog();
				return;
			case JOGAR:
				if (exibindoModo) {
					exibindoModo = false;
					return;
				}
				break;
			case STARTJOIN:
				if (startjoin.showingdialoggps) {
					startjoin.showingdialoggps = false;
					return;
				}
				break;
			case LEADERBOARDS:
				if (leaderboards.showingdialoggps) {
					leaderboards.showingdialoggps = false;
					return;
				}
				break;
			case SKINS:
			case skinaux:
				// The skin screen may refuse back.
				if (!ScreenSkinChooseNew.podeOnBack()) return;
				break;
			case clientaux:
				// The client screen keeps back for itself when its onBack returns false.
				if (screenclientaux != null && !screenclientaux.onBack()) return;
				break;
			case RATE:
				// Here screen is RATE, so exit goes straight to the exit screen.
				exit();
				return;
			case CARREGANDO:
			case TELASAIDA:
				return;
		}
		// Over a game, back with an empty stack hands control back to the game.
		if (ingame && voltar.isEmpty()) {
			// the first screen opened over a game goes back to the game
			ClassContainer.renderer.menusoffgame = false;
			return;
		}
		// Pops the last screen; with an empty stack the title comes back.
		troca(voltar.isEmpty() ? TITULO : voltar.remove(voltar.size() - 1));
	}

	public void setScreen(int s) {
		// The current screen is pushed unless it is the same, none (-1), loading, exit or rate, so
		// back never returns to those.
		if (s != screen && screen >= 0 && screen != CARREGANDO && screen != TELASAIDA && screen != RATE) voltar.add(screen);
		troca(s);
	}

	public void setLocalGameScreen() {
		setScreen(LOCAL);
	}

	private void troca(int s) {
		if (instanciou) {
			if (screen == STARTJOIN) startjoin.release();
			if (screen == LEADERBOARDS) leaderboards.release();
			if (screen == nearby && joincloud != null) joincloud.release();
			if (screen == clientaux && screenclientaux != null) screenclientaux.release();
			if (screen == SKINS || screen == skinaux) screenskin.release();
			// Entering the skin screen clears its reentrou flag.
			if (s == SKINS || s == skinaux) screenskin.reentrou = false;
		}
		screen = s;
		botoes = null;
		exibindoModo = false;
	}

	/** Over a running game (no screen yet) the first screen shown goes back to it. */
	public void setInGame(boolean in) {
		ingame = in;
		voltar.clear();
		// With screen -1 nothing draws until setScreen. -1 is never pushed, so back from that
		// first screen finds an empty stack and returns to the game.
		if (in) screen = -1;
	}

	/** Quitting: the rate prompt first when it is due, then the exit screen. */
	public void exit() {
		// Rate first when vaiPedir says so; from the rate screen itself, straight to exit.
		if (screen != RATE && rate != null && rate.vaiPedir()) {
			troca(RATE);
			return;
		}
		troca(TELASAIDA);
	}

	public void resetToBack() {
		voltar.clear();
	}

	public void saiuDeUmMundo() {
		percent = 0;
		ManejaEfeitos.resumeMusicTitle();
	}

	public void percent(float p) {
		percent = p;
	}

	/** The world stopped loading (the host left): back to the title. */
	public void breakLoading() {
		if (screen == CARREGANDO) {
			voltar.clear();
			troca(TITULO);
		}
	}

	public void pause() {
		pausado = true;
	}

	public void Unpause() {
		pausado = false;
		watingPS = false;
	}

	/** The sign-in window may show only over the menus; the menus then wait for it. */
	public boolean canShowPS() {
		// Refused during a game, a pause or loading, or when the renderer is not showing the
		// menus.
		if (ingame || pausado || screen == CARREGANDO || !ClassContainer.renderer.menusoffgame) return false;
		watingPS = true;
		return true;
	}

	public void dispose() {
		if (screenpremium != null) screenpremium.dispose();
		screenpremium = null;
		instanciou = false;
		// The next blit rebuilds the screens.
		iniciou = false;
	}

	/** The game's name at the top of the title screen. */
	public void blit_title(FrameBuffer fb, int div2trh, int wtr) {
		String t = Textos.getString(R.string.app_name);
		AGLFont f = fonteTitulo();
		r = f.getStringBounds(t, r);
		f.blitString(fb, t, (fb.getWidth() - r.width) / 2, getTitleHeight(wtr), 10, RGBColor.WHITE);
	}

	/** Where the title ends, from the top of the screen. */
	public int getTitleHeight(int wtr) {
		r = fonteTitulo().getStringBounds(Textos.getString(R.string.app_name), r);
		// 10 scaled units of top margin plus the font's line height.
		return GameConfigs.getCorrecterTam(10) + r.height;
	}

	private AGLFont fonteTitulo() {
		AGLFont f = ClassContainer.renderer.glFontG;
		// glFontG is used when present, glFont otherwise.
		return f != null ? f : ClassContainer.renderer.glFont;
	}

	public void blit_textTitle(FrameBuffer fb, String texto) {
		AGLFont f = ClassContainer.renderer.glFont;
		r = f.getStringBounds(texto, r);
		f.blitString(fb, texto, (fb.getWidth() - r.width) / 2, GameConfigs.getCorrecterTam(6) + r.height, 10, RGBColor.WHITE);
	}

	/** Darkens the whole screen under a dialog. */
	public static void blitEscuro(FrameBuffer fb) {
		Texture t = TextureManager.getInstance().getTexture("guis");
		// An 8 by 8 texel area of the "guis" texture is stretched over the whole frame; with no
		// such texture nothing is drawn.
		if (t != null) fb.blit(t, 132, 42, 0, 0, 8, 8, fb.getWidth(), fb.getHeight(), 4, false);
	}
}
