package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * The zoomed-out map: one finger drags the view, two fingers pinch it nearer or farther, the
 * buttons zoom in, out and close the map.
 */
public class MenuZoomOut {
	/** world units the view moves per pixel dragged, and per pixel of pinch */
	private static final float PIXEL = 0.2f, PINCA = 0.1f;
	private final Button_alt fechar;
	private final Button_aux mais, menos;
	private final Rectangle r = new Rectangle();
	/**
	 * ultDist below zero means no pinch is running, so the first two-finger event only records the
	 * distance.
	 */
	private float ultX, ultY, ultDist = -1;
	private boolean arrastando;

	public MenuZoomOut(int fbH, int fbW) {
		int tam = UsualGui.mdestTH, borda = GameConfigs.getCorrecterTam(2);
		fechar = new Button_alt(null, 1, fbW - tam - borda, borda, tam);
		menos = new Button_aux(null, "-", fbW - tam / 2 - borda, fbH - tam / 2 - borda, tam, tam);
		mais = new Button_aux(null, "+", fbW - tam / 2 - borda, fbH - 3 * tam / 2 - 2 * borda, tam, tam);
	}

	/** Every event while zoomed; with two fingers down their distance pinches the view. */
	public void entradaXY(boolean pressdown, boolean down, float x, float y, float x2, float y2, boolean doisDedos, boolean pronto) {
		// Any event that is not a ready two-finger press or hold ends the pinch.
		if (!pronto || !doisDedos || !(pressdown || down)) {
			ultDist = -1;
			return;
		}
		float d = (float) Math.hypot(x2 - x, y2 - y);
		// Example: fingers spreading from 100 to 120 px give scaleZoom((100 - 120) * 0.1) = -2.
		// Spreading zooms the same way as the plus button.
		if (ultDist >= 0) ClassContainer.renderer.scaleZoom((ultDist - d) * PINCA);
		ultDist = d;
		// A pinch cancels the drag, so the next one-finger event records a new start and the view
		// does not jump.
		arrastando = false;
	}

	/** p 0 a press (ow) or release, -2 a drag. */
	public void touch(int p, boolean ow, float x, float y) {
		if (p == -2 || ow) {
			// The non-short-circuit | lets every button update its touch state, not just the first
			// one hit.
			boolean botao = fechar.has_touch((int) x, (int) y) | mais.has_touch((int) x, (int) y) | menos.has_touch((int) x, (int) y);
			// A drag moves the view only if the last event was also off the buttons and no pinch
			// is running. Example: a 10 px drag to the right gives moveZoom(-2, 0).
			if (p == -2 && arrastando && ultDist < 0 && !botao) ClassContainer.renderer.moveZoom((ultX - x) * PIXEL, (y - ultY) * PIXEL);
			arrastando = !botao;
			ultX = x;
			ultY = y;
			return;
		}
		arrastando = false;
		if (fechar.soltou()) ClassContainer.renderer.zoom(false);
		// A tap zooms as much as spreading the fingers by getCorrecterTam(10) px; minus does the
		// opposite.
		if (mais.soltou()) ClassContainer.renderer.scaleZoom(-GameConfigs.getCorrecterTam(10) * PINCA);
		if (menos.soltou()) ClassContainer.renderer.scaleZoom(GameConfigs.getCorrecterTam(10) * PINCA);
	}

	public void blit(FrameBuffer fb) {
		AGLFont f = ClassContainer.renderer.glFont2;
		f.blitString(fb, Textos.getString(R.string.ig_mapa), GameConfigs.getCorrecterTam(4), GameConfigs.getCorrecterTam(14), 10, RGBColor.WHITE);
		fechar.blit(fb, r, null, f, 10);
		mais.blit(fb, r, null, f, 10);
		menos.blit(fb, r, null, f, 10);
	}
}
