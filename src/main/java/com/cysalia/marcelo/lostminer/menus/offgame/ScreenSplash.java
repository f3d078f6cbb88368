/*
 * Draws the logo centred on screen, then clears m.splashlogo after 3000 ms, or after 300 ms once a
 * touch has been released. Elapsed time is summed from the gaps between frames. intecao is static,
 * so a release seen once shortens every later splash.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class ScreenSplash {
	private boolean iniciou = false;
	private Texture guis = null;

	private static boolean intecao=false;

	private ManagerMenusOffGame m;

	private int logoW;
	private int logoH;


	private int logoX;
	private int logoY;


	private long lastms;

	private long dtaux;

	int fbW;
	int fbH;

	public ScreenSplash(ManagerMenusOffGame m) {
		this.m = m;
		guis = TextureManager.getInstance().getTexture("guis");
		logoW = GameConfigs.getCorrecterTam(106);
		logoH = GameConfigs.getCorrecterTam(25);
	}

	public void blit(FrameBuffer fb) {

		if (!iniciou) {
			fbW = fb.getWidth();
			fbH = fb.getHeight();

			logoX = (fbW / 2)-logoW/2 ;
			// The logo is raised above centre. For example, fbH 480 and logoH 100 give 240-100+25
			// = 165.
			logoY = (fbH / 2)-logoH+(logoH/4) ;

			lastms = System.currentTimeMillis();
			dtaux=0;
			iniciou = true;
		}

		// On the first frame dt is 0, because lastms was just set.
		float dt = System.currentTimeMillis() - lastms;
		lastms = System.currentTimeMillis();

		dtaux += dt;

		fb.blit(guis, 45, 145, logoX, logoY,106,25,logoW,logoH,10,false);

		if(dtaux>=3000 || (intecao && dtaux>=300)){
			m.splashlogo=false;
		}
	}


	public void release() {
		iniciou = false;
	}

	public void touch(int botao, boolean apertou, float x,
			float y) {
		if (!iniciou)
			return;
		if (!apertou && botao != -2) {
			ScreenSplash.intecao=true;
		}
	}
}
