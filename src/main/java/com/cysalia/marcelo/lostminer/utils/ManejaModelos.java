package com.cysalia.marcelo.lostminer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.cysalia.marcelo.lostminer.droidstuff.myResources;
import com.cysalia.marcelo.lostminer.game.ObjetoPlayer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Loader;
import com.threed.jpct.NPOTTexture;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.io.InputStream;

import raft.glfont.AGLFont;

/**
 * Loads what the renderer draws with, from the assets: shaders (shaders/*.glsl), the font
 * (fonts/font.ttf) and textures (textures/NAME.png, skins/ID.png). A missing shader reads as
 * empty, a missing font falls back to the system one, and a missing texture is replaced by a
 * blank one of the size the game expects, each reported in the log.
 */
public class ManejaModelos {
	private static final String[] GUIS = {"guis", "guis2", "guis4", "guis5", "guis6", "guitut", "guiad", "guiad2", "ovo"};
	private static final String[] JOGO = {"control", "terrain", "itens", "anim", "plants", "plants2"};
	/**
	 * Pairs with JOGO by index: "itens" and "anim" are 1024, the rest 256. The size is used only
	 * for the blank replacement.
	 */
	private static final int[] TAM_JOGO = {256, 256, 1024, 1024, 256, 256};
	private static final int TAM_GUI = 512, TAM_SKIN = 64;

	public myResources res;
	public Object3D star;

	public ManejaModelos() {
		// Copied once here, so ClassContainer.res must be set before construction; the static
		// methods read it on every call.
		res = ClassContainer.res;
		star = SpriteAux.criaSprite(10f, 10f);
		star.setTexture("guiad");
		Object3DAux.guarda(star);
	}

	private static String leTexto(String nome) {
		try {
			return Loader.loadTextFile(ClassContainer.res.getAssets().open(nome));
		} catch (Exception e) {
			MLogger.println("asset ausente: " + nome);
			// A missing asset gives empty text and a log line instead of an exception.
			return "";
		}
	}

	public static GLSLShader LoadShader(String vertex, String fragment) {
		return new GLSLShader(leTexto(vertex), leTexto(fragment));
	}

	// ret[0] gets the vertex source, ret[1] the fragment source
	public static void getShader(String[] ret, String vertex, String fragment) {
		// ret must hold at least two entries.
		ret[0] = leTexto(vertex);
		ret[1] = leTexto(fragment);
	}

	public static AGLFont getFonte(int tam, boolean negrito) {
		Typeface tf;
		try {
			// A missing or unreadable font file throws here, and the system sans-serif font is
			// used instead.
			tf = Typeface.createFromAsset(ClassContainer.res.getAssets(), "fonts/font.ttf");
		} catch (Exception e) {
			tf = Typeface.SANS_SERIF;
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.create(tf, negrito ? Typeface.BOLD : Typeface.NORMAL));
		// The requested size is scaled by GameConfigs.getCorrecterTam before use.
		paint.setTextSize(GameConfigs.getCorrecterTam(tam));
		paint.setColor(Color.WHITE);
		return new AGLFont(paint);
	}

	public static Bitmap loadImage(InputStream in) {
		// BitmapFactory returns null for undecodable data; the caller keeps ownership of the
		// stream.
		return BitmapFactory.decodeStream(in);
	}

	private static Texture abre(String caminho, int tam) {
		try {
			return new Texture(ClassContainer.res.getAssets().open(caminho), true);
		} catch (Exception e) {
			MLogger.println("textura ausente: " + caminho);
			// A blank tam × tam texture, so drawing goes on without the file.
			return new NPOTTexture(tam, tam, null);
		}
	}

	private static void carrega(String nome, int tam, boolean comprime) {
		TextureManager tm = TextureManager.getInstance();
		// A name already registered is skipped, so a second call reloads nothing and keeps the
		// earlier compression setting.
		if (tm.containsTexture(nome)) return;
		Texture t = abre("textures/" + nome + ".png", tam);
		// Filtering and mipmaps are off, so texels are sampled unblended.
		t.setFiltering(false);
		t.setMipmap(false);
		t.setTextureCompression(comprime);
		tm.addTexture(nome, t);
	}

	// the menus' textures, needed before any menu is built
	public static void preInitTextures(boolean comprime) {
		for (String nome : GUIS) carrega(nome, TAM_GUI, comprime);
	}

	// the world's textures
	public void setTextures(boolean comprime) {
		for (int k = 0; k < JOGO.length; k++) carrega(JOGO[k], TAM_JOGO[k], comprime);
	}

	// the textures stay in the manager for the next world; this loader's own model goes
	public void textureFree() {
		if (star != null) star.clearObject();
		star = null;
	}

	public Texture getPlayerAnim(int skin) {
		// Reads the file on every call; only setPlayer keeps the result in the manager.
		Texture t = abre("skins/" + skin + ".png", TAM_SKIN);
		t.setFiltering(false);
		return t;
	}

	public ObjetoPlayer setPlayer(SimpleVector pos, World world) {
		String nome = "player_skin_" + GameConfigs.thisSkin;
		TextureManager tm = TextureManager.getInstance();
		// Cached by name; for example, skin 3 is stored as "player_skin_3" from skins/3.png and
		// loaded once.
		if (!tm.containsTexture(nome)) tm.addTexture(nome, getPlayerAnim(GameConfigs.thisSkin));
		return new ObjetoPlayer(pos, world);
	}
}
