/*
 * Shows a modal closing banner centred on screen: a full-screen backdrop, an offset shadow, two
 * stacked panels, a close button and a line of text. All positions are computed once in the
 * constructor from the framebuffer size. touch keeps a hover flag for the close button, and a
 * release while hovering clears MRenderer.temDialogBanner, MRenderer.temHouseAd and
 * AdControlEspecial.temAlgoProFinal and sets MRenderer.mostroubannerfinal.
 */
package com.cysalia.marcelo.lostminer.menus.adaux;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogBanner {
	private boolean sobreClose=false;
	private String text="THANK YOU FOR PLAYING!";
	private AGLFont glfont;
	private Texture guis;
	private Texture guis2;
	private int H,W,destH,destW,destH2,Xini_Close,Yini_Close,destWClose,destHClose,sombraoffset,destX,destY,destY2,textx,texty;

	/**
	 * The two panels, of heights destH and destH2, are centred together; for example, with a
	 * height of 720 and panels of 63 and 37, destY = 360 - 50 = 310 and destY2 = 373.
	 */
	public DialogBanner(FrameBuffer fb){
		glfont = MRenderer.glFont2;
		H=42;
		W=173;
		destH= GameConfigs.getCorrecterTam(H);
		destW=GameConfigs.getCorrecterTam(W);
		destH2 = GameConfigs.getCorrecterTam(25);
		
		int yaux2=GameConfigs.getCorrecterTam(4);
		// This value is replaced below by the panel's right edge minus the button width.
		Xini_Close =GameConfigs.getCorrecterTam(152);
		Yini_Close=GameConfigs.getCorrecterTam(1);
		destWClose =GameConfigs.getCorrecterTam(14);;
		destHClose=GameConfigs.getCorrecterTam(12);
		sombraoffset=yaux2;
		guis = TextureManager.getInstance().getTexture("guis");
		guis2 = TextureManager.getInstance().getTexture("guis2");
		destX = fb.getWidth()/2 - destW/2;
		destY = fb.getHeight()/2 - (destH+destH2)/2;
		destY2 = destY+ destH;
		Xini_Close = destX +destW - destWClose;
		// Adding destY turns the scaled offset into a screen coordinate just under the panel top.
		Yini_Close += destY;
		
		Rectangle r = new Rectangle();
		glfont.getStringBounds(text, r);
		textx = (fb.getWidth() - r.width)/2;
		// The text is centred horizontally, and vertically within a height reduced by
		// BannerAux.bannerH; r.height/4 shifts the baseline.
		texty = (fb.getHeight()-BannerAux.bannerH)/2-r.height/4;
		
		
	}
	public void blit(FrameBuffer fb){
		// The order matters: the backdrop stretched over the whole buffer, then the shadow offset
		// right and down, then the panels over it.
		fb.blit(guis, 132, 42, 0, 0, 8, 8, fb.getWidth(), fb.getHeight(), 4,false);
		fb.blit(guis2, 61, 216, destX+sombraoffset, destY+sombraoffset, 12, 12, destW, destH+destH2, 4, false);
		fb.blit(guis2, 0, 113, destX, destY, W, H, destW, destH,10, false);
		fb.blit(guis2, 0, 188, destX, destY2, W, 25, destW, destH2,10, false);
		if(sobreClose)
			fb.blit(guis2, 157, 100,Xini_Close,Yini_Close, 14,12, destWClose,destHClose, 10,false);
		else
			fb.blit(guis2, 141, 100,Xini_Close,Yini_Close, 14,12, destWClose,destHClose, 10,false);
		
		glfont.blitString(fb, text,textx, texty,10, RGBColor.BLACK,false);
	}
	/**
	 * A move or press updates the hover state, and pressMini fires only when it changes. A release
	 * closes the banner only if the last touch was over the close button, so a release elsewhere
	 * does nothing.
	 */
	public void touch(boolean moving, boolean touching, float x, float y){
		if(touching||moving){
			if( x>=Xini_Close && x<=Xini_Close+destWClose && y>=Yini_Close && y<=Yini_Close+destHClose){
				if(!sobreClose){
					ManejaEfeitos.pressMini(true);	
					sobreClose = true;
				}
			}
			else{
				if(sobreClose){
					ManejaEfeitos.pressMini(false);
					sobreClose = false;
				}
			}
		}
		else {
			if(!touching){
				if(sobreClose){
					AdControlEspecial.temAlgoProFinal = false;
					MRenderer.temDialogBanner = false;
					MRenderer.temHouseAd = false;
					sobreClose = false;
					MRenderer.mostroubannerfinal = true;
				}
			}
		}
	}

}
