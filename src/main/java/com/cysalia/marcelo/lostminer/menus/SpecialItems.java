/*
 * Keeps the one special item in static state shared by every instance and the static queries: the
 * item, its seconds left, and the last in-game second counted. setToItem starts an item and saves
 * it. atualiza runs on each hasItem(qual) and each blit, taking off the play seconds gone by since
 * the last look. initGame loads the saved item at game start, and exitToMenu saves the time left
 * and drops the item. An instance draws a bottom-left button with the title and an m:ss countdown;
 * a tap shows or hides the description.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.droidstuff.myPreferences;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;

/**
 * The special item won on the spin or in a treasure: one at a time, for DURACAO seconds of play
 * (LUCKBOX, COINBOX and NEWSKIN are given at once and have no time). hasItem says one is held;
 * the others ask hasItem(qual). Shown in the inventory; a tap on it tells what it does.
 */
public class SpecialItems {
	/**
	 * Ids run from 1 to 15 and index TITULOS, DESCS and the icon grid as qual - 1; atual 0 means
	 * no item.
	 */
	public static final int LUCK_COINS = 1, LUCK_LOOT = 2, LUCK_XP = 3, CLOVER1 = 4, CLOVER_ALL = 5, CLOVER_REVIVE = 6, LUCKBOX = 7,
			PLUSMINER = 8, PLUSSWORD = 9, NEWSKIN = 10, NODECAY = 11, NOHUNGRY = 12, NOFALL = 13, TRADE = 14, COINBOX = 15;
	private static final int[] TITULOS = {R.string.ig_sp1, R.string.ig_sp2, R.string.ig_sp3, R.string.ig_sp4, R.string.ig_sp5,
			R.string.ig_sp6, R.string.ig_sp7, R.string.ig_sp8, R.string.ig_sp9, R.string.ig_sp10, R.string.ig_sp11, R.string.ig_sp12,
			R.string.ig_sp13, R.string.ig_sp14, R.string.ig_sp15};
	private static final int[] DESCS = {R.string.ig_spd1, R.string.ig_spd2, R.string.ig_spd3, R.string.ig_spd4, R.string.ig_spd5,
			R.string.ig_spd6, R.string.ig_spd7, R.string.ig_spd8, R.string.ig_spd9, R.string.ig_spd10, R.string.ig_spd11,
			R.string.ig_spd12, R.string.ig_spd13, R.string.ig_spd14, R.string.ig_spd15};
	/**
	 * Seconds of play; getTime shows this as 600 / 60 = 10.
	 */
	private static final int DURACAO = 600;

	public static boolean hasItem;
	private static int atual, restante;
	/**
	 * The in-game second at which restante was last reduced.
	 */
	private static long ultimo;

	private final Button_alt botao;
	private boolean descricao;

	public SpecialItems(FrameBuffer fb) {
		int tam = UsualGui.mdestTH;
		botao = new Button_alt(null, 5, GameConfigs.getCorrecterTam(2), fb.getHeight() - tam - GameConfigs.getCorrecterTam(2), tam);
	}

	private static boolean temTempo(int qual) {
		return qual != LUCKBOX && qual != COINBOX && qual != NEWSKIN;
	}

	private static long agora() {
		// Without a renderer the clock reads 0, so no time is taken off.
		return ClassContainer.renderer == null ? 0 : ClassContainer.renderer.ingameseconds;
	}

	/** Takes off the seconds played since the last look; the item ends at 0. */
	private static void atualiza() {
		long t = agora();
		// Only a forward step counts; if the clock reads lower, ultimo just moves to it and
		// restante is kept.
		if (t > ultimo) restante -= (int) (t - ultimo);
		ultimo = t;
		// With 5 seconds left and 7 gone by, restante falls to -2 and the item ends.
		if (restante <= 0) atual = 0;
		// This only clears hasItem and never sets it.
		hasItem = atual != 0 && hasItem;
	}

	public static void setToItem(int qual) {
		atual = qual;
		// An untimed item gets restante 0 and hasItem false, so it ends at the next atualiza and
		// is saved as none.
		restante = temTempo(qual) ? DURACAO : 0;
		ultimo = agora();
		hasItem = temTempo(qual);
		guarda();
	}

	public static boolean hasItem(int qual) {
		atualiza();
		return hasItem && atual == qual;
	}

	private static void guarda() {
		// With no item held it saves 0, so initGame later restores nothing.
		myPreferences.putInt("special_item", hasItem ? atual : 0);
		myPreferences.putInt("special_segs", restante);
		myPreferences.commit();
	}

	/** {x, y} of the item's 16x16 icon in the prize sheet (guiad2). */
	public static int[] getIconPos(int qual) {
		// Eight icons per row from y 176: qual 10 gives {(9 % 8) * 16, 176 + (9 / 8) * 16} = {16,
		// 192}.
		return new int[] {((qual - 1) % 8) * 16, 176 + ((qual - 1) / 8) * 16};
	}

	public static String getTitle(int qual) {
		// qual must be 1..15, or the array index fails.
		return Textos.getString(TITULOS[qual - 1]);
	}

	public static String getDesc(int qual) {
		return Textos.getString(DESCS[qual - 1]);
	}

	public static String getTime(int qual) {
		return temTempo(qual) ? String.format(Textos.getString(R.string.ig_sp_tempo), DURACAO / 60) : "";
	}

	public void initGame() {
		atual = myPreferences.getInt("special_item", 0);
		restante = myPreferences.getInt("special_segs", 0);
		ultimo = agora();
		// ultimo is set to the current clock, so time spent outside the game is not taken off.
		hasItem = atual != 0 && restante > 0;
		descricao = false;
	}

	public void exitToMenu() {
		// atualiza runs first so the saved seconds include play up to now; clearing afterwards
		// leaves no item held in the menu.
		atualiza();
		guarda();
		hasItem = false;
		atual = 0;
	}

	public void touch(boolean pressdown, boolean down, float x, float y) {
		// Presses and drags only track the button; a release over it toggles the description.
		if (pressdown || down) botao.has_touch((int) x, (int) y);
		else if (botao.soltou()) descricao = !descricao;
	}

	public void blit(FrameBuffer fb) {
		atualiza();
		if (!hasItem) return;
		AGLFont f = ClassContainer.renderer.glFont2;
		botao.blit(fb, null, null, f, 10);
		// With restante 125 this reads the title followed by 2:05.
		String t = getTitle(atual) + " " + restante / 60 + ":" + String.format("%02d", restante % 60);
		// Text starts 3 scaled units right of the button: the title at its middle, the description
		// at its bottom.
		int x = botao.x_ini + botao.destWidth + GameConfigs.getCorrecterTam(3);
		f.blitString(fb, t, x, botao.y_ini + botao.destHeight / 2, 10, GameConfigs.RGB_YELLOW);
		if (descricao) f.blitString(fb, getDesc(atual), x, botao.y_ini + botao.destHeight, 10, RGBColor.WHITE);
	}
}
