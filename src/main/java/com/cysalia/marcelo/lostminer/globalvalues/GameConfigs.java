package com.cysalia.marcelo.lostminer.globalvalues;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.threed.jpct.RGBColor;

import java.util.Date;
import java.util.TimeZone;

import raft.glfont.AGLFont;

/**
 * Game-wide settings and screen-size helpers. Sizes in the GUI are given in design pixels of a
 * 240-pixel-high screen and scaled to the real frame buffer by getCorrecterTam.
 */
public class GameConfigs {

	// Paid version; set by the purchase checks, false otherwise.
	public static boolean ehtop = false;
	public static boolean PRO_OFFERS = false;
	public static boolean pending = false;
	public static String preco;
	public static boolean preco_disponible = false;
	public static int root_error = 0;

	public static final int MULTIPLAYERVERSION = 1;
	public static boolean SERVER_GODMOD = false;

	// Debug switches, all off in a normal build.
	public static final boolean DEBUG_FOR_SCREENSHOTS = false;
	public static final boolean debugFREEFLY = false;
	public static final boolean debugVIEWFROMFAR = false;
	public static final boolean debugadjustCamera = false;
	public static final float debugMultFactor = 4f;
	public static final boolean CR_ONEHIT = false;

	// Camera: it sits at negative z looking toward +z; the background plane is behind the world.
	public static int ALTURA_CAM = -10;
	public static final int ALTURA_DEADEND = 40;
	public static float ZOOM_FACTOR = 2.5f;
	public static final float AJUSTE_GUI_FIX = 1f;
	public static final boolean HIDE_MOBS_ON_ZOOM = true;

	// Times in seconds, except MS_SLEEP (milliseconds a sleeper waits for the others).
	public static final float FPS_ANIMS = 0.1f;
	public static final float TEMPO_COMER = 1.2f;
	public static final float TEMPO_TO_DECAY_ITENS = 300f;
	public static final float TEMPO_TO_DECAY_ITENS_TRASH = 60f;
	public static float TEMPO_PARA_ATIVAR_TELEPORTES = 60f;
	public static final int MS_SLEEP = 10000;

	// Punches an object takes by hand when it has no rule of its own.
	public static final int SOCOS_PADRAO_QUEBRA = 4;

	// Options.
	public static boolean showBlood = true;
	public static boolean showNewParticles = true;
	public static boolean showWeatherEffects = true;
	public static boolean som_chat_newmessage = true;
	public static boolean compressTextures = false;
	public static int thisSkin = Skins.DEFAULTMALE;

	// Sort offsets of the sprite layers (middle objects, objects in front of everything).
	public static final float objmeio = 5f;
	public static final float objsfrenteall = -5f;

	// Sprite cell sizes in pixels of the item and block textures (set when they load).
	public static float sizeSpriteItem = 16f;
	public static float sizeSpriteBloco = 16f;

	/**
	 * These must be set before any GUI size is asked for. While either is 0, sizes come back
	 * unscaled.
	 */
	public static int fbW, fbH;
	public static float density = 1f;

	// Widest string a menu line must fit.
	public static final String baseTamString = "WWWWWWWWWWWWWWWWWWWW";

	public static RGBColor RGB_MONEY, RGB_YELLOW, RGB_GET;

	/**
	 * The RGB_ fields stay null until this runs.
	 */
	public static void initColors() {
		RGB_MONEY = new RGBColor(255, 215, 0);
		RGB_YELLOW = new RGBColor(255, 255, 0);
		RGB_GET = new RGBColor(120, 255, 120);
	}

	// Scales a size in design pixels to the frame buffer.
	public static int getCorrecterTam(float tam) {
		int menor = Math.min(fbW, fbH);
		// The smaller side is scaled to 240 design pixels. On a 480-pixel-high screen, tam 10
		// becomes 20.
		float fator = menor > 0 ? menor / 240f : 1f;
		return Math.round(tam * fator);
	}

	// The on-screen stick and buttons are kept smaller than the rest of the GUI.
	public static int getCorrecterTamControls(float tam) {
		// At 0.6, a 20-pixel control on a 480-pixel screen becomes 24 pixels, not 40.
		return getCorrecterTam(tam * 0.6f);
	}

	public static int getBordaControls() {
		return getCorrecterTam(4);
	}

	public static int getBordaControlsB() {
		return getCorrecterTam(6);
	}

	public static AGLFont getFonte(int tam, Resources res) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		// tam is in design pixels, so text keeps the same share of the screen on every device.
		paint.setTextSize(getCorrecterTam(tam));
		paint.setColor(Color.WHITE);
		return new AGLFont(paint);
	}

	// Calendar days from a to b in the local time zone (negative when b is before a).
	public static long daysBetween(Date a, Date b) {
		return dia(b) - dia(a);
	}

	private static long dia(Date d) {
		long t = d.getTime();
		// The zone offset is taken at the instant itself, so daylight saving is applied date by
		// date. Local midnight then falls on a multiple of a day.
		return (t + TimeZone.getDefault().getOffset(t)) / (24L * 60 * 60 * 1000);
	}
}
