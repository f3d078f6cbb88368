/*
 * Draws a pause screen with a stretched background, a title, a footer line, a four-step animated
 * figure and two buttons, and routes touches to those buttons. The layout is computed on the first
 * blit after construction or after release clears iniciou. touch only acts after blit has drawn a
 * frame with ready set. Releasing on the first button sets saifora, so the next blit calls
 * MRenderer.showPosScreen(false) and returns false; the second button calls MRenderer.sair
 * directly.
 */
package com.cysalia.marcelo.lostminer.menus.adaux;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.menus.Button_aux;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenPosAd {
	Button_aux botao1;
	Button_aux botao2;

	int fbW;
	int fbH;
	private int iniy;
	private int posX;

	private boolean iniciou = false;
	int largBoneco;
	int tamBoneco;

	private Texture guis = null;
	private Texture guis2 = null;
	private Texture guisad = null;
	private boolean ready = false;

	// aux access
	private String tamanho = "You are alive!";

	// auxiliar para animacao!
	private long dt = 0;
	private int anm = 0;
	private String c = "CONTINUE";
	private String e = "EXIT";

	private AGLFont glFont = MRenderer.glFont;
	private AGLFont glFont2 = MRenderer.glFont2;
	private Rectangle r = new Rectangle();

	public ScreenPosAd() {
		guis = TextureManager.getInstance().getTexture("guis");
		guis2 = TextureManager.getInstance().getTexture("guis2");
		guisad = TextureManager.getInstance().getTexture("guiad");

	}

	private boolean saifora = false;

	public boolean blit(FrameBuffer fb) {
		boolean res = true;

		if (saifora) {
			saifora = false;
			MRenderer.showPosScreen(false);
			res = false;
		} else {
			r = glFont.getStringBounds(tamanho, r);
			int desloc2 = r.height / 4;
			r = glFont.getStringBounds(tamanho, r);
			int destWidth = r.width;
			int destHeight = r.height * 2;
			if (!iniciou) {
	
				// The title area is twice the string height plus a quarter.
				iniy = desloc2 + r.height;
				iniy = iniy * 2;
				fbW = fb.getWidth();
				fbH = fb.getHeight();
				tamBoneco = fbH * 2 / 5;
				// Keeps the 49x60 source aspect; with fbH = 600, tamBoneco is 240 and largBoneco
				// is 196.
				largBoneco = tamBoneco * 49 / 60;
				iniciou = true;
				ready = false;

				posX = fb.getWidth() / 2;
				// Places the figure left of centre by half the text width plus 1.25 figure widths.
				posX -= r.width / 2;
				posX -= largBoneco;
				posX -= largBoneco / 4;
				botao1 = new Button_aux(guis, c, fb.getWidth() / 2,
						fb.getHeight() / 2 - destHeight / 2, destWidth,
						destHeight);
				botao2 = new Button_aux(guis, e, fb.getWidth() / 2,
						fb.getHeight() / 2 + destHeight / 2 + r.height / 4,
						destWidth, destHeight);

			}
	
			// Background
			fb.blit(guis2, 53, 96, 0, 0, 10, 5, fb.getWidth(), fb.getHeight(),
					-1, false);
			ready = true;
			r = glFont.getStringBounds("GAME PAUSED!", r);
			glFont.blitString(fb, "GAME PAUSED!", fb.getWidth() / 2 - r.width / 2,
					iniy / 2 + r.height / 4, 10, RGBColor.WHITE);
	
			r = glFont2.getStringBounds("THANK YOU FOR ENJOYING LOSTMINER :)", r);
			int Y = fb.getHeight() - r.height;
			glFont2.blitString(fb, "THANK YOU FOR ENJOYING LOSTMINER :)",
					fb.getWidth() / 2 - r.width / 2, Y, 10, RGBColor.WHITE);
			// Animacao do boneco
			if ((System.currentTimeMillis() - dt) >= 78) {
				dt = System.currentTimeMillis();
				anm++;
				if (anm == 4) {
					anm = 0;
				}
			}
			int x = 0;

			if (anm == 1) {
				x = 49;
			}
			if (anm == 2) {
				x = 98;
			}
			if (anm == 3) {
				x = 49;
			}

			fb.blit(guisad, x, 196, posX, tamBoneco / 2, 49, 60, largBoneco,
					tamBoneco, 10, false);
			botao1.blit(fb, r, guis, glFont, 10);
			botao2.blit(fb, r, guis, glFont, 10);
		}
	
		return res;
	}

	public void release() {
		iniciou = false;
	}

	public void touch(boolean moveu, boolean apertou, float x, float y) {
		if (iniciou && ready) {
			// Presses and moves only update button state; the button is read on release.
			if (!apertou && !moveu) {
				if (botao1.soltou()) {
					saifora = true;
					ready = false;
				}
				if (botao2.soltou()) {
					MRenderer.sair();
				}
			} else {
				botao1.has_touch((int) x, (int) y);
				botao2.has_touch((int) x, (int) y);
			}
		}
	}

}
