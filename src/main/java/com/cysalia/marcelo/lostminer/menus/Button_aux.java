package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.HashSet;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Text button centred on (x, y). tipo 0 is the usual colour, 2 the highlighted one. A press is
 * tracked by has_touch and reported once by soltou.
 * tex gives the in-game GUI art (assets gui/NAME.png), loading it into the TextureManager the
 * first time it is asked for.
 */
public class Button_aux {
	/**
	 * Names whose asset failed to load. They are not tried again.
	 */
	private static final HashSet<String> faltam = new HashSet<String>();
	public int destWidth, destHeight;
	protected final String texto;
	private final int tipo;
	protected int x_ini, y_ini;
	protected boolean pressed = false;
	protected boolean disponivel = true;

	public Button_aux(Texture guis, String texto, int x, int y, int w, int h) {
		this(guis, texto, x, y, w, h, 0);
	}

	public Button_aux(Texture guis, String texto, int x, int y, int w, int h, int tipo) {
		// Converts the centre to the top-left corner. For example, x = 100 and w = 40 give x_ini =
		// 80.
		this(texto, tipo, x - w / 2, y - h / 2, w, h);
	}

	/** For the other buttons: (x, y) is the top-left corner. */
	Button_aux(String texto, int tipo, int x, int y, int w, int h) {
		this.texto = texto;
		this.tipo = tipo;
		destWidth = w;
		destHeight = h;
		x_ini = x;
		y_ini = y;
	}

	int getTipo() {
		return tipo;
	}

	public void setXY(int x, int y) {
		x_ini = x;
		y_ini = y;
	}

	public void setDisponibilidade(boolean disponivel) {
		this.disponivel = disponivel;
		// Disabling drops a press, so soltou will not report it.
		if (!disponivel) pressed = false;
	}

	public boolean soltou() {
		// A release is reported once, because pressed is cleared here.
		if (pressed) {
			ManejaEfeitos.getInstance().press(false);
			pressed = false;
			return true;
		}
		return false;
	}

	public boolean has_touch(int x, int y) {
		// Edges count as inside. A disabled button is never inside.
		boolean dentro = disponivel && x >= x_ini && x <= x_ini + destWidth && y >= y_ini && y <= y_ini + destHeight;
		// The press effect plays once, when the press starts, not on every move.
		if (dentro && !pressed) ManejaEfeitos.getInstance().press(true);
		// Sliding off clears pressed, so lifting outside the button is not a release.
		pressed = dentro;
		return dentro;
	}

	public static Texture tex(String nome) {
		TextureManager tm = TextureManager.getInstance();
		// Each texture is loaded once. Nothing is loaded without a context or for a name that
		// failed before.
		if (!tm.containsTexture(nome) && ClassContainer.context != null && !faltam.contains(nome)) {
			try {
				tm.addTexture(nome, new Texture(ClassContainer.context.getAssets().open("gui/" + nome + ".png"), true));
			} catch (Exception e) {
				faltam.add(nome);
			}
		}
		return tm.getTexture(nome);
	}

	/** Draws the whole of texture nome (w x h pixels) stretched over the rectangle. */
	public static void blitTex(FrameBuffer fb, String nome, int x, int y, int w, int h) {
		Texture t = tex(nome);
		// The whole texture is scaled onto w x h, with transparency 10 and no additive blending.
		if (t != null) fb.blit(t, 0, 0, x, y, t.getWidth(), t.getHeight(), w, h, 10, false);
	}

	public void blit(FrameBuffer fb, Rectangle r, Texture guis, AGLFont glFont, int transparencia) {
		blitTex(fb, !disponivel ? "ig_buttonoff" : pressed ? "ig_buttonp" : tipo == 2 ? "ig_button2" : "ig_button", x_ini, y_ini,
				destWidth, destHeight);
		// Fills r with the text's bounds to centre it.
		r = glFont.getStringBounds(texto, r);
		glFont.blitString(fb, texto, x_ini + (destWidth - r.width) / 2, y_ini + (destHeight + r.height) / 2, 10,
				disponivel ? RGBColor.WHITE : RGBColor.BLACK);
	}
}
