/*
 * Draws a video-reward button and tracks presses on it. The button is sized from a 44x24 design,
 * scaled by GameConfigs and optionally enlarged. Its kind picks one of ten 16x16 icons. setXY must
 * be called before blit or has_touch, because the hit box and draw position come from it. Callers
 * poll has_touch while the finger is down and soltou on release.
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class Button_video {
	/**
	 * Kind codes passed to the constructor; each selects icon coordinates in the guiad2 texture.
	 */
	public static int COIN = 0;
	public static int BAU = 1;
	public static int ENVIL = 2;
	public static int BLOCO = 3;
	public static int TELEPORTE = 4;
	public static int FORNO = 5;
	public static int SPIN = 6;
	public static int SPINCOIN = 7;
	public static int SPINPRIZE = 8;
	public static int KEEP = 9;
	public int destWidth,destHeight;
	int x_ini,y_ini,x_f,y_f;
	private boolean pressed = false;
	private boolean disponivel = true;
	private Texture guis = TextureManager.getInstance().getTexture("guiad2");
	private Texture guisad = TextureManager.getInstance().getTexture("guiad");
	private int destWHv,destWHs,destWHi;
	private int x_iniv;
	private int y_iniv;
	private int x_inis;
	private int y_inis;
	private int x_inii;
	private int y_inii;
	private int xim,yim;
	
	public Button_video(float fator_aumento,int qual){
		destWidth = GameConfigs.getCorrecterTam(44);
		destHeight = GameConfigs.getCorrecterTam(24);
		// A factor of 1 or less leaves the size unchanged; e.g. 1.5 turns a width of 44 into 66.
		if (fator_aumento>1){
			destWidth = (int) (destWidth*fator_aumento);
			destHeight = (int) (destHeight*fator_aumento);
		}
		// Overlay sizes are fractions of the height; e.g. a height of 24 gives 12, 8 and 14
		// pixels.
		destWHv = (int) (destHeight*12f/24f);
		destWHs = (int) (destHeight*8f/24f);
		destWHi = (int) (destHeight*14f/24f);
		
		int cor1 = GameConfigs.getCorrecterTam(1);
		// Overlay offsets keep the 44x24 design proportions. The first two also move one scaled
		// pixel right.
		x_iniv = destWidth*4/44 + cor1;
		y_iniv = destHeight*6/24;
		x_inis = destWidth*17/44 + cor1;
		y_inis = destHeight*8/24;
		x_inii = destWidth*26/44;
		y_inii = destHeight*5/24;
		// A kind outside 0–9 leaves the icon source at (0,0).
		if (qual==COIN) {xim = 154;yim = 222;}
		if (qual==BAU) {xim = 137;yim = 239;}
		if (qual==ENVIL) {xim = 120;yim = 239;}
		if (qual==BLOCO) {xim = 120;yim = 222;}
		if (qual==TELEPORTE) {xim = 137;yim = 222;}
		if (qual==FORNO) {xim = 154;yim = 239;}
		if (qual==SPIN) {xim = 171;yim = 222;}
		if (qual==SPINCOIN) {xim = 171;yim = 205;}
		if (qual==SPINPRIZE) {xim = 171;yim = 239;}
		if (qual==KEEP) {xim = 120;yim = 205;}
	}

	public void setXY(int x,int y){
		this.x_ini = x;
		this.x_f = x+destWidth;
		this.y_ini = y;
		this.y_f = y+destHeight;
	}

	public void setDisponibilidade(boolean disponivel){
		this.disponivel = disponivel;
	}
	
	/**
	 * Returns true once for a press that was in progress and plays the release sound; later calls
	 * return false until a new press.
	 */
	public boolean soltou(){
		if (pressed){
			ManejaEfeitos.getInstance().press(false);
			pressed = false;
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true while the point is inside the button and it is available. The press sound plays
	 * only on the first contact. A point outside, or an unavailable button, clears the pressed
	 * state.
	 */
	public boolean has_touch(int x, int y) {
		if (disponivel){
			if ((x>=x_ini)&&(x<=x_f)&&(y>=y_ini)&&(y<=y_f)){
				if (!pressed) ManejaEfeitos.getInstance().press(true);
				pressed = true;
				return true;
			}
			else if (pressed){
				pressed = false;
			}
		}
		pressed = false;
		return false;
	}

	public void blit(FrameBuffer ftbuff) {
		// The background comes from guiad when unavailable, or from guiad2 in its pressed or
		// normal frame. The three overlays are drawn on top in every case.
		if (!disponivel){
			ftbuff.blit(guisad, 129f, 0f, x_ini, y_ini, 44f, 24f, destWidth, destHeight, 10, false);
		}
		else{ 
			if (!pressed){
				ftbuff.blit(guis, 76f, 208f, x_ini, y_ini, 44f, 24f, destWidth, destHeight, 10, false);
			}
			else{
				ftbuff.blit(guis, 76f, 232f, x_ini, y_ini, 44f, 24f, destWidth, destHeight, 10, false);
			}
		}
		ftbuff.blit(guis, 76f, 197f, x_ini+x_iniv, y_ini+y_iniv, 11f, 11f,destWHv, destWHv, 10, false);
		ftbuff.blit(guis, 88f, 199f, x_ini+x_inis, y_ini+y_inis, 9f, 9f,destWHs, destWHs, 10, false);
		ftbuff.blit(guis, xim, yim, x_ini+x_inii, y_ini+y_inii, 16f, 16f,destWHi, destWHi, 10, false);
	}
}
