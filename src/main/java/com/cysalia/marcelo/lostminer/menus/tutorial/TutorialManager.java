package com.cysalia.marcelo.lostminer.menus.tutorial;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_aux;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;

/**
 * The tutorial: scenes shown one after the other over a paused game. A text scene goes on with a
 * tap. An action scene (clickAux 1 to 7) lets the game run and waits for the player to do what it
 * says: tap the block beside (1, 2) or under (3) the player, or hold the stick and a button
 * (4 up and button 1, 5 right and button 1, 6 button 2, 7 down and button 1); MRenderer routes the
 * input and actSpecial says it was done. The corner button leaves the tutorial.
 */
public class TutorialManager {
	private static final int[] TEXTOS = {R.string.ig_tut0, R.string.ig_tut1, R.string.ig_tut2, R.string.ig_tut3, R.string.ig_tut4,
			R.string.ig_tut5, R.string.ig_tut6, R.string.ig_tut7, R.string.ig_tut8};
	// what each scene waits for (0 a tap on the text), and the button (lockToBot1) and stick
	// direction (lockToBot2: 2 up, 3 right, -2 down) it shows
	private static final int[] AUX = {0, 1, 2, 3, 4, 5, 6, 7, 0};
	private static final int[] BOT1 = {0, 0, 0, 0, 1, 1, 2, 1, 0};
	private static final int[] BOT2 = {0, 0, 0, 0, 2, 3, 0, -2, 0};
	/** seconds a scene shows before it takes input, and of praise after it is done */
	private static final float PRONTO = 0.5f, ELOGIO = 1f;

	public static boolean exibindoTutorial, exibeTutAdvanced;
	public static boolean firstceneGDXback, lastsceneGDXback;
	public static boolean TuaAuxReady, actscpecial, apertouTutAux;
	public static boolean actscpecialToPause, actscpecialToPause2;
	public static float dtaux;
	public static int lockToI, lockToJ, lockToBot1, lockToBot2;
	public static int bot = -1, dirLat, dirVert;

	private static int cena;
	private static float tempo;
	private static boolean apertou;
	private static Button_aux sair;
	private static final ArrayList<String> linhas = new ArrayList<String>();

	/** Starts the tutorial of a new world (with a little dirt in hand for scene 3). */
	public static void comeca() {
		exibindoTutorial = true;
		exibeTutAdvanced = true;
		setCena(0);
	}

	/**
	 * Resets all per-scene state. Clearing linhas makes blit wrap the new scene's text again, and
	 * clearing apertou keeps the release of the tap that ended the last scene from counting here.
	 */
	private static void setCena(int c) {
		cena = c;
		tempo = 0;
		apertou = false;
		actscpecial = false;
		actscpecialToPause = false;
		TuaAuxReady = false;
		firstceneGDXback = c == 0;
		// Only the last scene (index 8) sets this; firstceneGDXback is set only on scene 0.
		lastsceneGDXback = c == TEXTOS.length - 1;
		lockToBot1 = BOT1[c];
		lockToBot2 = BOT2[c];
		// -1 means no block is singled out yet for the scene's action.
		lockToI = lockToJ = -1;
		linhas.clear();
	}

	public static int clickAux() {
		return AUX[cena];
	}

	/** The scene where the player walks right while digging keeps the stick held. */
	public static boolean travadoNoAndar() {
		return clickAux() == 5;
	}

	/** The player did what an action scene asked (a block broken or placed). */
	public static void actSpecial() {
		if (clickAux() == 0 || actscpecial) return;
		actscpecial = true;
		actscpecialToPause = true;
		tempo = 0;
	}

	/** Leaves the tutorial; the game goes on. */
	public static void onBack() {
		exibindoTutorial = false;
		exibeTutAdvanced = false;
		firstceneGDXback = lastsceneGDXback = false;
		lockToBot1 = lockToBot2 = 0;
		bot = -1;
		dirLat = dirVert = 0;
		if (ClassContainer.renderer != null) ClassContainer.renderer.despausa();
	}

	private static void proxima() {
		// Going past the last scene ends the tutorial the same way the corner button does.
		if (cena + 1 >= TEXTOS.length) onBack();
		else setCena(cena + 1);
	}

	/** Every touch while the tutorial shows comes here first; all of them are the tutorial's. */
	public static boolean touch(boolean pressdown, boolean down, float x, float y) {
		// sair exists only after the first blit. A press or drag tracks it, and a release that
		// soltou accepts leaves the tutorial.
		if (sair != null) {
			if (pressdown || down) sair.has_touch((int) x, (int) y);
			else if (sair.soltou()) {
				onBack();
				return true;
			}
		}
		if (clickAux() == 0) {
			// A text scene moves on only after a full press and release, and only after PRONTO
			// seconds, so a fast double tap cannot skip a scene.
			if (pressdown) apertou = true;
			else if (!down && apertou && tempo >= PRONTO) proxima();
		}
		// Always true: no touch reaches the game's own handling here while the tutorial shows.
		return true;
	}

	public static void blit(FrameBuffer fb) {
		MRenderer rd = ClassContainer.renderer;
		// deltaGDXms is in milliseconds; tempo and dtaux count seconds.
		float dt = MRenderer.deltaGDXms / 1000f;
		tempo += dt;
		if (actscpecialToPause2) {
			dtaux += dt;
			if (dtaux >= PRONTO) actscpecialToPause2 = false;
		}
		if (clickAux() != 0) {
			// Input for the action is taken from PRONTO seconds in until the action is done.
			TuaAuxReady = tempo >= PRONTO && !actscpecial;
			// an action scene plays on the running game
			if (rd.pause) rd.despausa();
			// Scene 6 asks only for holding button 2, so no block event ends it; it is checked
			// here each frame.
			if (clickAux() == 6 && bot == 2) actSpecial();
		}
		// After the action, tempo restarts in actSpecial, so the praise shows for ELOGIO (1 s)
		// before the next scene.
		if (actscpecial && tempo >= ELOGIO) {
			proxima();
			// proxima may have called onBack; nothing is drawn then.
			if (!exibindoTutorial) return;
		}
		AGLFont f = rd.glFont3;
		int m = GameConfigs.getCorrecterTam(6), w = fb.getWidth() * 2 / 3;
		// The text is wrapped once per scene to the panel width less a margin on each side.
		if (linhas.isEmpty()) Textos.getLinhas(Textos.getString(TEXTOS[cena]), w - 2 * m, f, linhas);
		if (sair == null) {
			int t = UsualGui.mdestTH;
			sair = new Button_aux(null, Textos.getString(R.string.ig_pular), fb.getWidth() - 2 * t - m, fb.getHeight() - t, 3 * t, t);
		}
		// The panel is one line taller than the text and its bottom sits at mid-screen. With 3
		// lines and fontHeight 20, h = 80 and y = height/2 - 80.
		int h = (linhas.size() + 1) * f.fontHeight, x = (fb.getWidth() - w) / 2, y = fb.getHeight() / 2 - h;
		Button_aux.blitTex(fb, "ig_panel", x, y, w, h);
		for (int k = 0; k < linhas.size(); k++) f.blitString(fb, linhas.get(k), x + m, y + (k + 1) * f.fontHeight, 10, RGBColor.WHITE);
		if (actscpecial) f.blitString(fb, Textos.getString(R.string.ig_muito_bem), x + m, y + h + f.fontHeight, 10, GameConfigs.RGB_YELLOW);
		sair.blit(fb, null, null, f, 10);
	}
}
